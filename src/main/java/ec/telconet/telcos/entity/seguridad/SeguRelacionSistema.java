/*
 * Maps one row of SEGU_RELACION_SISTEMA, which ties an action id to a module, a menu item and a
 * TAREA_INTERFACE_MODELO_TRA_ID value, and looks it up by action through a static JDBC query. The
 * lookup returns either a filled object or, when nothing matches, an object whose id is 0, so
 * callers get an object rather than null unless an exception is thrown.
 */
package ec.telconet.telcos.entity.seguridad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SeguRelacionSistema 
{
    private int idRelacionSistema;
    private int moduloId;
    private int accionId;
    private int itemMenuId;
    private int tareaInterfaceModeloTraId;
    
    public SeguRelacionSistema()
    {        
    }
    
    public int getIdRelacionSistema() 
    {
        return idRelacionSistema;
    }

    public void setIdRelacionSistema(int idRelacionSistema) 
    {
        this.idRelacionSistema = idRelacionSistema;
    }

    public int getModuloId() 
    {
        return moduloId;
    }

    public void setModuloId(int moduloId) 
    {
        this.moduloId = moduloId;
    }

    public int getItemMenuId() 
    {
        return itemMenuId;
    }

    public void setItemMenuId(int itemMenuId) 
    {
        this.itemMenuId = itemMenuId;
    }

    public int getTareaInterfaceModeloTraId() 
    {
        return tareaInterfaceModeloTraId;
    }

    public void setTareaInterfaceModeloTraId(int tareaInterfaceModeloTraId) 
    {
        this.tareaInterfaceModeloTraId = tareaInterfaceModeloTraId;
    }

    public int getAccionId() 
    {
        return accionId;
    }

    public void setAccionId(int accionId) 
    {
        this.accionId = accionId;
    }
    
    /**
     * Binds accion to ACCION_ID and copies only the first matching row. When several rows share
     * the action, the database decides which comes first, since the query has no ORDER BY. The
     * statement and result set are closed in the finally block on every path, and any SQL
     * exception propagates.
     */
    public static SeguRelacionSistema getRelacionSistemaPorAccion(int accion, Connection conSeguridad) throws Exception 
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        SeguRelacionSistema obj = new SeguRelacionSistema();
        // Preset sentinel: if no row matches, the id stays 0 and so do the module, action, menu
        // and task ints.
        obj.setIdRelacionSistema(0); 
        try
        {
            String sql1 = "SELECT ID_RELACION_SISTEMA, MODULO_ID, ACCION_ID, ITEM_MENU_ID, TAREA_INTERFACE_MODELO_TRA_ID "
                          + "FROM SEGU_RELACION_SISTEMA WHERE ACCION_ID=?";
            stmt1 = conSeguridad.prepareStatement(sql1);
            stmt1.setInt(1, accion);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) 
            {
                obj.setIdRelacionSistema(rset1.getInt("ID_RELACION_SISTEMA"));  
                obj.setModuloId(rset1.getInt("MODULO_ID") );  
                obj.setAccionId(rset1.getInt("ACCION_ID"));
                obj.setItemMenuId(rset1.getInt("ITEM_MENU_ID") );  
                obj.setTareaInterfaceModeloTraId(rset1.getInt("TAREA_INTERFACE_MODELO_TRA_ID"));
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
