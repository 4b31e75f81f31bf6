/*
 * Resolves a request type by its exact description in ADMI_TIPO_SOLICITUD and returns its id,
 * state, and the task, menu item and process ids stored on the same row. The single static finder
 * binds the description and copies every selected column from the first row into a new holder. It
 * closes its statement and result set in finally and leaves the connection open.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Esta clase contiene los tipos de solicitud
 * @name AdmiTipoSolicitud
 */
 
public class AdmiTipoSolicitud {
    
    
    private int idTipoSolicitud; 	
    private String    descripcionSolicitud;
    private String    estado; 	
    private int tareaId;
    private int itemMenuId;
    private int procesoId;

    public int getIdTipoSolicitud() {
        return idTipoSolicitud;
    }

    public void setIdTipoSolicitud(int idTipoSolicitud) {
        this.idTipoSolicitud = idTipoSolicitud;
    }

    public String getDescripcionSolicitud() {
        return descripcionSolicitud;
    }

    public void setDescripcionSolicitud(String descripcionSolicitud) {
        this.descripcionSolicitud = descripcionSolicitud;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public int getTareaId() {
        return tareaId;
    }

    public void setTareaId(int tareaId) {
        this.tareaId = tareaId;
    }

    public int getItemMenuId() {
        return itemMenuId;
    }

    public void setItemMenuId(int itemMenuId) {
        this.itemMenuId = itemMenuId;
    }

    public int getProcesoId() {
        return procesoId;
    }

    public void setProcesoId(int procesoId) {
        this.procesoId = procesoId;
    }
    
    
    /**
     * Unlike the other finders in this package, this one does not filter by state, so an inactive
     * type is returned too and the caller must read getEstado() if the state matters. When nothing
     * matches, the id is 0 and the strings are null.
     */
    public static AdmiTipoSolicitud getTipoSolicitudPorNombre(String nombreTipo, Connection conComercial) throws Exception{
        
        AdmiTipoSolicitud obj = new AdmiTipoSolicitud();
        String sql1;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try{
            sql1 = "SELECT ID_TIPO_SOLICITUD, DESCRIPCION_SOLICITUD, ESTADO, TAREA_ID, ITEM_MENU_ID, PROCESO_ID FROM ADMI_TIPO_SOLICITUD WHERE DESCRIPCION_SOLICITUD=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, nombreTipo);
            rset1 = stmt1.executeQuery();
            
            if(rset1.next())
            {
                obj.setIdTipoSolicitud(rset1.getInt("ID_TIPO_SOLICITUD"));
                obj.setDescripcionSolicitud(rset1.getString("DESCRIPCION_SOLICITUD"));
                obj.setEstado(rset1.getString("ESTADO"));
                // getInt returns 0 for SQL NULL, so a type with no task, menu item or process
                // reads 0 in these three fields; that can't be told apart from a stored id of 0.
                obj.setTareaId(rset1.getInt("TAREA_ID"));
                obj.setItemMenuId(rset1.getInt("ITEM_MENU_ID"));
                obj.setProcesoId(rset1.getInt("PROCESO_ID"));
            }
        
        }
        finally{
            if(stmt1!=null){stmt1.close();}
            if(rset1!=null){rset1.close();}            
        }       
        
        return obj;
    }          
    
}
