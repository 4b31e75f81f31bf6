/*
 * Maps one ADMI_CANTON row (id, province id and name) and loads it by primary key. A static lookup
 * runs one parameterized query on a connection the caller supplies and closes its statement and
 * result set afterwards.
 */
package ec.telconet.telcos.entity.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class AdmiCanton 
{
    private int idCanton;
    private int provinciaId;
    private String nombreCanton;

    public int getIdCanton() {
        return idCanton;
    }

    public void setIdCanton(int idCanton) {
        this.idCanton = idCanton;
    }

    public int getProvinciaId() {
        return provinciaId;
    }

    public void setProvinciaId(int provinciaId) {
        this.provinciaId = provinciaId;
    }

    public String getNombreCanton() {
        return nombreCanton;
    }

    public void setNombreCanton(String nombreCanton) {
        this.nombreCanton = nombreCanton;
    } 
    
    /**
     * Copies all three columns from the first matching row. When no row matches, the returned
     * object keeps its defaults (idCanton 0, provinciaId 0 and a null name), so callers detect
     * absence by checking the id for 0 rather than for null. Query failures propagate as
     * exceptions.
     */
    public static AdmiCanton getCantonPorId(int idCanton, Connection conGeneral) throws Exception
    {
        AdmiCanton obj = new AdmiCanton();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;

        try
        {
          String sql1 = "SELECT ID_CANTON, PROVINCIA_ID, NOMBRE_CANTON FROM ADMI_CANTON WHERE ID_CANTON = ? ";
          stmt1 = conGeneral.prepareStatement(sql1);
          stmt1.setInt(1, idCanton);
          rset1 = stmt1.executeQuery();
          
          if (rset1.next())
          {    
            obj.setIdCanton(rset1.getInt("ID_CANTON"));
            obj.setProvinciaId(rset1.getInt("PROVINCIA_ID"));
            obj.setNombreCanton(rset1.getString("NOMBRE_CANTON"));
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
