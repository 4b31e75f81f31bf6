/*
 * Maps a row of ADMI_TAREA (task id, process id, name, state) and fetches a task by its process id
 * through a static JDBC query on the connection passed in. When no task belongs to that process,
 * it returns an object with id 0.
 */
package ec.telconet.telcos.entity.soporte;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class AdmiTarea 
{
    private int idTarea;
    private int procesoId;
    private String nombreTarea;
    private String estado;

    public AdmiTarea()
    {        
    }
    
    public int getIdTarea() 
    {
        return idTarea;
    }

    public void setIdTarea(int idTarea) 
    {
        this.idTarea = idTarea;
    }

    public int getProcesoId() 
    {
        return procesoId;
    }

    public void setProcesoId(int procesoId) 
    {
        this.procesoId = procesoId;
    }

    public String getNombreTarea() 
    {
        return nombreTarea;
    }

    public void setNombreTarea(String nombreTarea) 
    {
        this.nombreTarea = nombreTarea;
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
     * A process with several tasks yields only the first row the database returns, since there is
     * no ORDER BY. The id is preset to 0, so an empty result shows as getIdTarea() == 0 while name
     * and state stay null. Resources are closed in finally, and any exception propagates.
     */
    public static AdmiTarea getTareaPorProceso(int procesoId, Connection conComercial) throws Exception 
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        AdmiTarea obj = new AdmiTarea();
        obj.setIdTarea(0); 
        try
        {
            String sql1 = "SELECT ID_TAREA, PROCESO_ID, NOMBRE_TAREA, ESTADO "
                          + "FROM ADMI_TAREA WHERE PROCESO_ID=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, procesoId);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) 
            {
                obj.setIdTarea(rset1.getInt("ID_TAREA"));
                obj.setProcesoId(rset1.getInt("PROCESO_ID"));  
                obj.setNombreTarea(rset1.getString("NOMBRE_TAREA"));  
                obj.setEstado(rset1.getString("ESTADO"));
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
