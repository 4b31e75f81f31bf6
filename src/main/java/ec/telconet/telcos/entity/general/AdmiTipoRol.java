/*
 * Maps one ADMI_TIPO_ROL row (id, description and state) and loads it by primary key with a single
 * static parameterized query on a connection the caller supplies.
 */
package ec.telconet.telcos.entity.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class AdmiTipoRol 
{    
    private int idTipoRol;
    private String descripcionTipoRol;
    private String estado;

    public int getIdTipoRol() {
        return idTipoRol;
    }

    public void setIdTipoRol(int idTipoRol) {
        this.idTipoRol = idTipoRol;
    }

    public String getDescripcionTipoRol() {
        return descripcionTipoRol;
    }

    public void setDescripcionTipoRol(String descripcionTipoRol) {
        this.descripcionTipoRol = descripcionTipoRol;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
    
    /**
     * Copies the first matching row, reading the DESCRIPCION_ROL column into descripcionTipoRol.
     * The id is preset to 0, so a missing role type comes back as an object with id 0 and a null
     * description and state rather than as null. Query errors propagate to the caller after the
     * finally block closes the statement and result set.
     */
    public static AdmiTipoRol getAdmiTipoRolPorId(int id, Connection conGeneral) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null; 
        AdmiTipoRol obj = new AdmiTipoRol();
        obj.setIdTipoRol(0);
        try
        {
            String sql1 = "SELECT ID_TIPO_ROL, DESCRIPCION_ROL, ESTADO FROM ADMI_TIPO_ROL WHERE ID_TIPO_ROL=?";
            stmt1 = conGeneral.prepareStatement(sql1);
            stmt1.setInt(1,id);
            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {   
                obj.setIdTipoRol(rset1.getInt("ID_TIPO_ROL"));
                obj.setDescripcionTipoRol(rset1.getString("DESCRIPCION_ROL"));
                obj.setEstado(rset1.getString("ESTADO"));
            }                
        }
        finally
        {
            if (stmt1!=null) stmt1.close();
            if (rset1!=null) rset1.close();
        }
        return obj; 
    }
}
