/*
 * Records and queries status-history rows in DB_COMERCIAL INFO_SERVICIO_HISTORIAL for services,
 * using a data holder that mirrors the table. ingresarHistorialDelServicio is the composed path.
 * It draws a new id from the history sequence through Utilities.obtenerSecuencia, copies the
 * service's id and current status, and passes the result to insertServicioHistorial. The date
 * lookups pick either the newest or the oldest history row for a service whose status matches a
 * LIKE pattern. Every method takes the caller's open connection, closes only its own statement,
 * and leaves committing to the caller.
 */
package ec.telconet.telcos.entity.comercial;

import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoServicioHistorial
{
    private int idServicioHistorial;

    private int servicioId;

    private String usrCreacion;

    private String ipCreacion;

    private String estado;

    private int motivoId;

    private String observacion;
    
    /**
     * The enum constant's name is the key handed to Utilities.obtenerSecuencia when a new history
     * id is needed.
     */
    private enum Sequence implements SequenceEnum<Sequence>
    {
        SEQ_INFO_SERVICIO_HISTORIAL;
    }

    public InfoServicioHistorial()
    {}

    public InfoServicioHistorial(int idServicioHistorial, int servicioId, String usrCreacion, Date feCreacion, String ipCreacion, String estado,
            int motivoId, String observacion)
    {
        this.idServicioHistorial = idServicioHistorial;
        this.servicioId = servicioId;
        this.usrCreacion = usrCreacion;
        this.ipCreacion = ipCreacion;
        this.estado = estado;
        this.motivoId = motivoId;
        this.observacion = observacion;
    }

    public int getIdServicioHistorial()
    {
        return idServicioHistorial;
    }

    public void setIdServicioHistorial(int idServicioHistorial)
    {
        this.idServicioHistorial = idServicioHistorial;
    }

    public int getServicioId()
    {
        return servicioId;
    }

    public void setServicioId(int servicioId)
    {
        this.servicioId = servicioId;
    }

    public String getUsrCreacion()
    {
        return usrCreacion;
    }

    public void setUsrCreacion(String usrCreacion)
    {
        this.usrCreacion = usrCreacion;
    }

    public String getIpCreacion()
    {
        return ipCreacion;
    }

    public void setIpCreacion(String ipCreacion)
    {
        this.ipCreacion = ipCreacion;
    }

    public String getEstado()
    {
        return estado;
    }

    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    public int getMotivoId()
    {
        return motivoId;
    }

    public void setMotivoId(int motivoId)
    {
        this.motivoId = motivoId;
    }

    public String getObservacion()
    {
        return observacion;
    }

    public void setObservacion(String observacion)
    {
        this.observacion = observacion;
    }


    /**
     * Inserts one history row with an id the caller supplies. Before calling this directly, set
     * idServicioHistorial from the sequence, as ingresarHistorialDelServicio does. MOTIVO_ID is
     * not part of the column list, so the object's motivoId is not stored.
     */
    public static void insertServicioHistorial(InfoServicioHistorial historial, Connection conComercial) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            String sql = "INSERT INTO DB_COMERCIAL.INFO_SERVICIO_HISTORIAL ("
                       + "ID_SERVICIO_HISTORIAL, "
                       + "SERVICIO_ID, " 
                       + "USR_CREACION, "
                       + "FE_CREACION, " 
                       + "IP_CREACION, " 
                       + "ESTADO, "
                       + "OBSERVACION"
                       + ") VALUES(?,?,?,?,?,?,?)";
            
            pstm = conComercial.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
            
            pstm.setInt(1, historial.getIdServicioHistorial());
            pstm.setInt(2, historial.getServicioId());
            pstm.setString(3, historial.getUsrCreacion());
            java.util.Date fecha = new java.util.Date();
            // The creation time is always the current instant, expressed through a GMT-5:00
            // calendar, the same as in the service insert.
            pstm.setTimestamp(4, new Timestamp(fecha.getTime()), Calendar
                    .getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(5, "0.0.0.0");//ip_creacion
            pstm.setString(6, historial.getEstado());
            pstm.setString(7, historial.getObservacion());

            pstm.execute();
        }
        finally
        {
            if (pstm != null) pstm.close();
        }        
    }
    
    /**
     * Returns all history rows of one service in whatever order the database yields them, because
     * there is no ORDER BY. The result is an empty list when none exist.
     */
    public static ArrayList<InfoServicioHistorial> getHistorialPorServicio(int servicioId, Connection conComercial) throws Exception
    {
        ArrayList<InfoServicioHistorial> listado = new ArrayList<InfoServicioHistorial>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        String sql1 = "";
        try
        {
            sql1 = "select id_servicio_historial, servicio_id, observacion, usr_creacion, estado from info_servicio_historial where servicio_id=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, servicioId);
            rset1 = stmt1.executeQuery();
            while(rset1.next())
            {
                InfoServicioHistorial hist = new InfoServicioHistorial();
                hist.setIdServicioHistorial(rset1.getInt("id_servicio_historial"));
                // The service id is taken from the parameter rather than the column; the two are
                // equal, given the WHERE clause.
                hist.setServicioId(servicioId);
                hist.setObservacion(rset1.getString("observacion"));
                hist.setUsrCreacion(rset1.getString("usr_creacion"));
                hist.setEstado(rset1.getString("estado"));
                listado.add(hist);
            }
        }
        finally
        {
            if(stmt1!=null) stmt1.close();
            if(rset1!=null) rset1.close();
        }
        return listado;
    }
    
    /**
     * Returns the date of the most recent history row whose status starts with the given text, or
     * null when none exists.
     */
    public static Date getUltimaFechaHistorialDatePorServicioYEstado(int servicioId, String estado, Connection conComercial) throws Exception
    {
        Date fecha = null;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            String sql1 = "SELECT ID_SERVICIO_HISTORIAL AS ID, ESTADO, FE_CREACION"
                        + "\nFROM INFO_SERVICIO_HISTORIAL "
                        + "\nWHERE SERVICIO_ID=? "
                        + "\nAND ESTADO LIKE ?"
                        + "\nORDER BY FE_CREACION DESC";
            
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, servicioId);
            // Appending % makes this a prefix match. For example, passing In matches statuses In
            // and Inactivo alike, so a short prefix can pick up unrelated statuses.
            stmt1.setString(2, estado+"%");
            rset1 = stmt1.executeQuery();
            if(rset1.next())
            {
                // ResultSet.getDate yields a java.sql.Date, so callers should not rely on the
                // time-of-day part.
                fecha = rset1.getDate("FE_CREACION");
            }
            else
            {
                fecha = null;
            }
        }
        finally
        {
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        return fecha;
    }
    
    /**
     * Same query as the Date variant, but returns the driver's text form of FE_CREACION, which
     * keeps the time part. The format depends on the JDBC driver.
     */
    public static String getUltimaFechaHistorialStringPorServicioYEstado(int servicioId, String estado, Connection conComercial) throws Exception
    {
        String fecha = "";
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            String sql1 = "SELECT ID_SERVICIO_HISTORIAL AS ID, ESTADO, FE_CREACION"
                        + "\nFROM INFO_SERVICIO_HISTORIAL "
                        + "\nWHERE SERVICIO_ID=? "
                        + "\nAND ESTADO LIKE ?"
                        + "\nORDER BY FE_CREACION DESC";
            
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, servicioId);
            stmt1.setString(2, estado+"%");
            rset1 = stmt1.executeQuery();
            if(rset1.next())
            {
                fecha = rset1.getString("FE_CREACION");
            }
            else
            {
                // No matching row gives null, not the empty string the variable started with, so
                // callers must check for null.
                fecha = null;
            }
        }
        finally
        {
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        return fecha;
    }
    /**
     * Returns the date of the oldest matching history row, because the sort is ascending, or null
     * when none matches.
     */
    public static Date getFechaHistorialPorServicioYEstado(int servicioId, String estado, Connection conComercial) throws Exception
    {
        Date fecha = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            String sql1 = "SELECT ID_SERVICIO_HISTORIAL AS ID, ESTADO, FE_CREACION"
                        + "\nFROM INFO_SERVICIO_HISTORIAL "
                        + "\nWHERE SERVICIO_ID=? "
                        + "\nAND ESTADO LIKE ?"
                        + "\nORDER BY FE_CREACION ASC";
            
            stmt = conComercial.prepareStatement(sql1);
            stmt.setInt(1, servicioId);
            // Unlike the two methods above, no % is appended. The LIKE therefore acts as an exact
            // match unless the caller puts wildcards into estado.
            stmt.setString(2, estado);
            rset = stmt.executeQuery();
            if(rset.next())
            {
                fecha = rset.getDate("FE_CREACION");
            }
            else
            {
                fecha = null;
            }
        }
        finally
        {
            if (stmt != null) stmt.close();
            if (rset != null) rset.close();
        }
        return fecha;
    }

    /**
     * Records the service's current status in its history together with the given note. The
     * sequence value is drawn first, and then the insert runs on the same connection.
     */
    public static void ingresarHistorialDelServicio(InfoServicio servicio, String observacion, Connection conComercial) throws Exception
    {
        InfoServicioHistorial historial = new InfoServicioHistorial();
        // Each call consumes a new sequence value, even if the insert that follows fails.
        int idHistorial = Utilities.obtenerSecuencia(conComercial, Sequence.SEQ_INFO_SERVICIO_HISTORIAL);
        historial.setIdServicioHistorial(idHistorial);
        historial.setServicioId(servicio.getIdServicio());
        historial.setEstado(servicio.getEstado());
        historial.setObservacion(observacion);
        // The creating user is fixed at telcos for entries made through this path, whatever user
        // the service itself carries.
        historial.setUsrCreacion("telcos");
        insertServicioHistorial(historial, conComercial);
    }
}
