/*
 * Carries one DB_SOPORTE.INFO_DETALLE_ASIGNACION row and inserts it through a single static JDBC
 * method. The row records the assignee of a detalle by id and name, a referenced assignee with its
 * own id and name, and a persona empresa rol id. The object is filled through setters and passed
 * with a connection, which the method uses but neither commits nor closes.
 */
package ec.telconet.telcos.entity.soporte;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoDetalleAsignacion 
{
    private int idDetalleAsignacion;
    private int detalleId;
    private int asignadoId;
    private String asignadoNombre;
    private int refAsignadoId;
    private String refAsignadoNombre;  
    private int personaEmpresaRolId;    
        
    public InfoDetalleAsignacion()
    {        
    }
    
    public int getIdDetalleAsignacion() 
    {
        return idDetalleAsignacion;
    }

    public void setIdDetalleAsignacion(int idDetalleAsignacion) 
    {
        this.idDetalleAsignacion = idDetalleAsignacion;
    }

    public int getDetalleId() 
    {
        return detalleId;
    }

    public void setDetalleId(int detalleId) 
    {
        this.detalleId = detalleId;
    }

    public int getAsignadoId() 
    {
        return asignadoId;
    }

    public void setAsignadoId(int asignadoId) 
    {
        this.asignadoId = asignadoId;
    }

    public String getAsignadoNombre() 
    {
        return asignadoNombre;
    }

    public void setAsignadoNombre(String asignadoNombre) 
    {
        this.asignadoNombre = asignadoNombre;
    }

    public int getRefAsignadoId() 
    {
        return refAsignadoId;
    }

    public void setRefAsignadoId(int refAsignadoId) 
    {
        this.refAsignadoId = refAsignadoId;
    }

    public String getRefAsignadoNombre() 
    {
        return refAsignadoNombre;
    }

    public void setRefAsignadoNombre(String refAsignadoNombre) 
    {
        this.refAsignadoNombre = refAsignadoNombre;
    }

    public int getPersonaEmpresaRolId() 
    {
        return personaEmpresaRolId;
    }

    public void setPersonaEmpresaRolId(int personaEmpresaRolId) 
    {
        this.personaEmpresaRolId = personaEmpresaRolId;
    }
    
    /**
     * Binds the ten columns in order. First come the seven fields as set, with any int left unset
     * stored as 0. Then come the fixed creator telcos, the current instant expressed in UTC-5 via
     * the GMT-5:00 calendar (17:00 UTC becomes 12:00), and origin 0.0.0.0. The primary key comes
     * from the caller. Unlike InfoUbicacion, the name strings go straight to setString with no
     * replacement value for null. The statement is closed in finally and any SQL failure reaches
     * the caller.
     */
    public static void insertInfoDetalleAsignacion(InfoDetalleAsignacion obj, Connection conSoporte) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            pstm = conSoporte.prepareStatement("INSERT INTO DB_SOPORTE.INFO_DETALLE_ASIGNACION "
                                               + "(ID_DETALLE_ASIGNACION, DETALLE_ID, ASIGNADO_ID, ASIGNADO_NOMBRE, "
                                               + "REF_ASIGNADO_ID, REF_ASIGNADO_NOMBRE, PERSONA_EMPRESA_ROL_ID, "
                                               + "USR_CREACION, FE_CREACION, IP_CREACION) VALUES"
                                               + "(?,?,?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, obj.getIdDetalleAsignacion());
            pstm.setInt(2, obj.getDetalleId());
            pstm.setInt(3, obj.getAsignadoId());
            pstm.setString(4, obj.getAsignadoNombre());
            pstm.setInt(5, obj.getRefAsignadoId());
            pstm.setString(6, obj.getRefAsignadoNombre());  
            pstm.setInt(7, obj.getPersonaEmpresaRolId());            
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
