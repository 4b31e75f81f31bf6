/*
 * Maps one ADMI_DEPARTAMENTO row, holding the department's id, area id, name, state and company
 * code. It loads the row by primary key with one static parameterized query on a connection the
 * caller supplies. The lookup returns an object in every case that does not throw, using id 0 to
 * signal that no row was found.
 */
package ec.telconet.telcos.entity.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class AdmiDepartamento 
{
    private int idDepartamento;
    private int areaId;
    private String nombreDepartamento;
    private String estado;
    private String empresaCod;            
    public int getIdDepartamento() {
        return idDepartamento;
    }

    public void setIdDepartamento(int idDepartamento) {
        this.idDepartamento = idDepartamento;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getNombreDepartamento() {
        return nombreDepartamento;
    }

    public void setNombreDepartamento(String nombreDepartamento) {
        this.nombreDepartamento = nombreDepartamento;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEmpresaCod() {
        return empresaCod;
    }

    public void setEmpresaCod(String empresaCod) {
        this.empresaCod = empresaCod;
    }
    
    /**
     * Reads the first row whose ID_DEPARTAMENTO equals id and copies all five selected columns
     * into the new object.
     */
    public static AdmiDepartamento getDepartamentoPorId(int id, Connection conGeneral) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null; 
        AdmiDepartamento obj = new AdmiDepartamento();
        // Preset to 0 so a missing department is recognisable: with no row, the object keeps id 0,
        // areaId 0 and a null name, state and company code.
        obj.setIdDepartamento (0);
        try
        {
            String sql1 = "SELECT ID_DEPARTAMENTO, AREA_ID, NOMBRE_DEPARTAMENTO, ESTADO, EMPRESA_COD FROM ADMI_DEPARTAMENTO WHERE ID_DEPARTAMENTO=?";
            stmt1 = conGeneral.prepareStatement(sql1);
            stmt1.setInt(1,id);
            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {  
                obj.setIdDepartamento(rset1.getInt("ID_DEPARTAMENTO"));
                obj.setAreaId(rset1.getInt("AREA_ID"));
                obj.setNombreDepartamento(rset1.getString("NOMBRE_DEPARTAMENTO"));
                obj.setEstado(rset1.getString("ESTADO"));
                obj.setEmpresaCod(rset1.getString("EMPRESA_COD"));
            }
        }
        finally
        {
            // The finally block runs both on success and when an exception is thrown. The null
            // checks skip whichever object was never created, for example when prepareStatement
            // itself fails.
            if (stmt1!=null) stmt1.close();
            if (rset1!=null) rset1.close();
        }
        return obj; 
    }
}
