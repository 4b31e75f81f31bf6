/*
 * Maps a row of SIST_ACCION (id, name, state) and finds an action by its exact name with a static
 * JDBC query. When the name is not found it returns an object whose id is 0.
 */
package ec.telconet.telcos.entity.seguridad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SistAccion 
{
    private int idAccion;
    private String nombreAccion;
    private String estado;
    
    public SistAccion()
    {        
    }
    
    public int getIdAccion() 
    {
        return idAccion;
    }

    public void setIdAccion(int idAccion) 
    {
        this.idAccion = idAccion;
    }

    public String getNombreAccion() 
    {
        return nombreAccion;
    }

    public void setNombreAccion(String nombreAccion) 
    {
        this.nombreAccion = nombreAccion;
    }

    public String getEstado() 
    {
        return estado;
    }

    public void setEstado(String estado) 
    {
        this.estado = estado;
    }

    
    /**
     * Only the first matching row is copied. In the not-found case the returned object has id 0,
     * and nombreAccion and estado stay null. The statement and result set are closed in finally,
     * and exceptions propagate.
     */
    public static SistAccion getSistAccionPorNombre(String accion, Connection conSeguridad) throws Exception 
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        SistAccion obj = new SistAccion();
        obj.setIdAccion(0); 
        try
        {
            String sql1 = "SELECT ID_ACCION, NOMBRE_ACCION, ESTADO FROM SIST_ACCION WHERE NOMBRE_ACCION=?";
            stmt1 = conSeguridad.prepareStatement(sql1);
            stmt1.setString(1, accion);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) 
            {
                obj.setIdAccion(rset1.getInt("ID_ACCION"));
                obj.setNombreAccion(rset1.getString("NOMBRE_ACCION"));  
                obj.setEstado(rset1.getString("ESTADO") );  
            }
        }
        finally
        {
            if (stmt1 != null) 
                stmt1.close();
            if (rset1 != null) 
                rset1.close();
        }
        return obj;
    }
    
}
