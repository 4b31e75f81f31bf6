/*
 * Maps INFO_PERSONA_EMPRESA_ROL rows, which carry PERSONA_ID, EMPRESA_ROL_ID, OFICINA_ID,
 * DEPARTAMENTO_ID and ESTADO. It offers two static reads and one state update over a connection
 * owned by the caller. Both reads return a non-null object whose idPersonaRol is 0 when nothing
 * matches. The update reports the affected row count instead.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoPersonaEmpresaRol {

    private int idPersonaRol;
    private int personaId;
    private int empresaRolId;
    private int oficinaId;
    private int departamentoId;
    private String estado;

    public int getIdPersonaRol() {
        return idPersonaRol;
    }

    public void setIdPersonaRol(int idPersonaRol) {
        this.idPersonaRol = idPersonaRol;
    }

    public int getPersonaId() {
        return personaId;
    }

    public void setPersonaId(int personaId) {
        this.personaId = personaId;
    }

    public int getEmpresaRolId() {
        return empresaRolId;
    }

    public void setEmpresaRolId(int empresaRolId) {
        this.empresaRolId = empresaRolId;
    }

    public int getOficinaId() {
        return oficinaId;
    }

    public void setOficinaId(int oficinaId) {
        this.oficinaId = oficinaId;
    }

    public int getDepartamentoId() {
        return departamentoId;
    }

    public void setDepartamentoId(int departamentoId) {
        this.departamentoId = departamentoId;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public static InfoPersonaEmpresaRol getInfoPersonaEmpresaRolPorId(
            int personaEmpresaRol,
            Connection conComercial) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoPersonaEmpresaRol obj = new InfoPersonaEmpresaRol();
        // The 0 preset tells callers that no row had this ID_PERSONA_ROL.
        obj.setIdPersonaRol(0);        
        try {
            String sql1 = "SELECT ID_PERSONA_ROL, PERSONA_ID, EMPRESA_ROL_ID, OFICINA_ID, DEPARTAMENTO_ID, ESTADO "
                    + "FROM INFO_PERSONA_EMPRESA_ROL "
                    + "WHERE ID_PERSONA_ROL=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, personaEmpresaRol);
            rset1 = stmt1.executeQuery();
            // Numeric columns read through getInt become 0 when they are NULL, so an oficinaId or
            // departamentoId of 0 can stand for a NULL column.
            if (rset1.next()) {
                obj.setIdPersonaRol(rset1.getInt("ID_PERSONA_ROL"));
                obj.setPersonaId(rset1.getInt("PERSONA_ID"));
                obj.setEmpresaRolId(rset1.getInt("EMPRESA_ROL_ID"));
                obj.setOficinaId(rset1.getInt("OFICINA_ID"));
                obj.setDepartamentoId(rset1.getInt("DEPARTAMENTO_ID"));
                obj.setEstado(rset1.getString("ESTADO"));
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return obj;        
    }

    public static InfoPersonaEmpresaRol getInfoPersonaEmpresaRolPorPersonaId(
            int idPersona,
            Connection conComercial) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoPersonaEmpresaRol obj = new InfoPersonaEmpresaRol();
        obj.setIdPersonaRol(0);        
        try {
            // Only rows with ESTADO "Activo" and a non-null DEPARTAMENTO_ID qualify. A person
            // whose only active role has no department counts as not found.
            String sql1 = "SELECT ID_PERSONA_ROL, PERSONA_ID, EMPRESA_ROL_ID, OFICINA_ID, DEPARTAMENTO_ID, ESTADO "
                    + "FROM INFO_PERSONA_EMPRESA_ROL "
                    + "WHERE PERSONA_ID=? AND ESTADO=? AND DEPARTAMENTO_ID IS NOT NULL";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, idPersona);
            stmt1.setString(2, "Activo");
            rset1 = stmt1.executeQuery();
            // If a person has several qualifying roles, the first row returned wins, and the query
            // has no ORDER BY to decide which.
            if (rset1.next()) {
                obj.setIdPersonaRol(rset1.getInt("ID_PERSONA_ROL"));
                obj.setPersonaId(rset1.getInt("PERSONA_ID"));
                obj.setEmpresaRolId(rset1.getInt("EMPRESA_ROL_ID"));
                obj.setOficinaId(rset1.getInt("OFICINA_ID"));
                obj.setDepartamentoId(rset1.getInt("DEPARTAMENTO_ID"));
                obj.setEstado(rset1.getString("ESTADO"));
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return obj;        
    }
    
    /**
     * Returns the executeUpdate count, so 0 means no row had that ID_PERSONA_ROL. The estado
     * string is written as given, with no check against values such as "Activo".
     */
    public static int setEstadoPersonaEmpresaRol(
            int id,
            String estado,
            Connection conComercial) throws Exception {
        PreparedStatement pstm1 = null;
        int rows_updated1 = 0;
        try {
            String sql1 = "update INFO_PERSONA_EMPRESA_ROL set ESTADO=? where ID_PERSONA_ROL = ?";
            pstm1 = (conComercial.prepareStatement(sql1));            
            pstm1.setString(1, estado);
            pstm1.setInt(2, id);
            // No commit is issued here; when the change becomes visible depends on the auto-commit
            // setting of the connection the caller passes.
            rows_updated1 = pstm1.executeUpdate();
            pstm1.close();
        } finally {
            if (pstm1 != null) {
                pstm1.close();
            }
        }
        return rows_updated1;
    }

}
