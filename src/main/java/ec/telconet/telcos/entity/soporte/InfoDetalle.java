/*
 * Carries the values of one DB_SOPORTE.INFO_DETALLE row and inserts it with one static JDBC
 * method. The row links a task id to coordinates, a budgeted weight and value, and a detalle
 * solicitud id. The caller builds the object through the setters, primary key included, then
 * passes it with a connection; nothing here reads rows back.
 */
package ec.telconet.telcos.entity.soporte;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoDetalle
{
    private int idDetalle;
    private int tareaId;
    private float longitud;
    private float latitud;
    /**
     * Budget amounts are float, so decimal values such as 0.1 are held only approximately before
     * they are bound with setFloat.
     */
    private float pesoPresupuestado;
    private float valorPresupuestado;
    private int detalleSolicitudId;

    public InfoDetalle()
    {        
    }
    
    public int getIdDetalle() 
    {
        return idDetalle;
    }

    public void setIdDetalle(int idDetalle) 
    {
        this.idDetalle = idDetalle;
    }

    public int getTareaId() 
    {
        return tareaId;
    }

    public void setTareaId(int tareaId) 
    {
        this.tareaId = tareaId;
    }

    public float getLongitud() 
    {
        return longitud;
    }

    public void setLongitud(float longitud) 
    {
        this.longitud = longitud;
    }

    public float getLatitud() 
    {
        return latitud;
    }

    public void setLatitud(float latitud) 
    {
        this.latitud = latitud;
    }

    public float getPesoPresupuestado() 
    {
        return pesoPresupuestado;
    }

    public void setPesoPresupuestado(float pesoPresupuestado) 
    {
        this.pesoPresupuestado = pesoPresupuestado;
    }

    public float getValorPresupuestado() 
    {
        return valorPresupuestado;
    }

    public void setValorPresupuestado(float valorPresupuestado) 
    {
        this.valorPresupuestado = valorPresupuestado;
    }

    public int getDetalleSolicitudId() 
    {
        return detalleSolicitudId;
    }

    public void setDetalleSolicitudId(int detalleSolicitudId) 
    {
        this.detalleSolicitudId = detalleSolicitudId;
    }
    
    /**
     * Writes every field exactly as set, with no defaults: an unset int such as detalleSolicitudId
     * is stored as 0, not NULL, and the caller must choose the id beforehand. Audit columns are
     * fixed to telcos and 0.0.0.0. The creation time is the current instant expressed in UTC-5
     * through the GMT-5:00 calendar, so 17:00 UTC is stored as 12:00. The statement is closed in
     * finally and any failure propagates.
     */
    public static void insertInfoDetalle(InfoDetalle obj, Connection conSoporte) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            pstm = conSoporte.prepareStatement("INSERT INTO DB_SOPORTE.INFO_DETALLE "
                                               + "(ID_DETALLE, TAREA_ID, LONGITUD, LATITUD, PESO_PRESUPUESTADO, VALOR_PRESUPUESTADO, "
                                               + "DETALLE_SOLICITUD_ID, USR_CREACION, FE_CREACION, IP_CREACION) VALUES"
                                               + "(?,?,?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, obj.getIdDetalle());
            pstm.setInt(2, obj.getTareaId());
            pstm.setFloat(3, obj.getLongitud());
            pstm.setFloat(4, obj.getLatitud());
            pstm.setFloat(5, obj.getPesoPresupuestado());
            pstm.setFloat(6, obj.getValorPresupuestado());
            pstm.setInt(7, obj.getDetalleSolicitudId());
            pstm.setString(8, "telcos");
            Date fecha = new Date();
            pstm.setTimestamp(9, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(10, "0.0.0.0");
            pstm.execute();
        }
        finally
        {
            if(pstm!=null)
                pstm.close();
        }
    }
}
