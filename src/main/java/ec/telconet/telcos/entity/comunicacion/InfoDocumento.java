/*
 * Holds one INFO_DOCUMENTO row (id, task-interface key, message and state) and loads it through
 * two static lookups. Each lookup runs one parameterized query on a connection the caller
 * supplies. Each copies the first matching row into a new object and returns that object even when
 * nothing matches, so callers test getIdDocumento() for 0 rather than checking for null. The
 * connection is neither opened nor closed here; only the statement and result set are released in
 * a finally block.
 */
package ec.telconet.telcos.entity.comunicacion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoDocumento 
{
    private int idDocumento;
    private int tareaInterfaceModeloTraId;
    private String mensaje;
    private String estado;
    
    public int getIdDocumento() 
    {
        return idDocumento;
    }

    public void setIdDocumento(int idDocumento) 
    {
        this.idDocumento = idDocumento;
    }

    public int getTareaInterfaceModeloTraId() 
    {
        return tareaInterfaceModeloTraId;
    }

    public void setTareaInterfaceModeloTraId(int tareaInterfaceModeloTraId) 
    {
        this.tareaInterfaceModeloTraId = tareaInterfaceModeloTraId;
    }

    public String getMensaje() 
    {
        return mensaje;
    }

    public void setMensaje(String mensaje) 
    {
        this.mensaje = mensaje;
    }
    
    public String getEstado()
    {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
        
    /**
     * Looks up by the task-interface key and fills only the id and message. The query does not
     * select ESTADO, so estado stays null, and tareaInterfaceModeloTraId is not set on the result
     * either. If several rows share the key, only the first row returned is used.
     */
    public static InfoDocumento getDocumentoPorTareaInterfaceModeloTraId(int tareaInterfaceModeloTraId, Connection conComunicacion) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null; 
        InfoDocumento obj = new InfoDocumento();
        // Setting 0 marks "not found": with no row, the object comes back with this id and a null
        // message.
        obj.setIdDocumento(0);
        try
        {
            String sql1 = "SELECT ID_DOCUMENTO, MENSAJE FROM INFO_DOCUMENTO WHERE TAREA_INTERFACE_MODELO_TRA_ID=?";
            stmt1 = conComunicacion.prepareStatement(sql1);
            stmt1.setInt(1, tareaInterfaceModeloTraId);
            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {   
                obj.setIdDocumento(rset1.getInt("ID_DOCUMENTO"));
                obj.setMensaje(rset1.getString("MENSAJE"));
            }                
        }
        finally
        {
                if (stmt1!=null) stmt1.close();
                if (rset1!=null) rset1.close();
        }
        return obj;        
    }
    
    /**
     * Looks up by primary key and fills estado and mensaje. The id is copied from the argument,
     * not the column, and only when a row exists. A missing document therefore comes back with id
     * 0 (the int default) and null strings.
     */
    public static InfoDocumento getInfoDocumentoPorId(int idDocumento, Connection conComunicacion) throws Exception
    {
        InfoDocumento doc = new InfoDocumento();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null; 

        try
        {
            String sql1 = "SELECT ID_DOCUMENTO, ESTADO, MENSAJE FROM INFO_DOCUMENTO WHERE ID_DOCUMENTO=?";
            stmt1 = conComunicacion.prepareStatement(sql1);
            stmt1.setInt(1,idDocumento);
            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {
                doc.setEstado(rset1.getString("ESTADO"));
                doc.setIdDocumento(idDocumento);
                doc.setMensaje(rset1.getString("MENSAJE"));
            }
        }
        finally
        {
                if (stmt1!=null) stmt1.close();
                if (rset1!=null) rset1.close();
        }
        return doc;        
    }
}
