/*
 * Holds one location row of DB_INFRAESTRUCTURA.INFO_UBICACION (parish id, address text, longitude,
 * latitude and height) and maps it to and from the table with static JDBC helpers. insertUbicacion
 * writes a caller-built object with its id as given. getUbicacionPorId reads one row back into a
 * fresh object. setLongitudYLatitudPorObjUbicacion rewrites only the coordinates of an existing
 * row. Each helper uses the connection it is handed and closes its own statement, but never
 * commits or closes the connection itself.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoUbicacion
{
    /**
     * Primary key; getUbicacionPorId leaves it at 0 when no row matches.
     */
    private int idUbicacion;
    private int parroquiaId;
    private String direccionUbicacion;
    /**
     * The three coordinates are float, which keeps only about seven significant digits, so a value
     * such as -79.1234567 is rounded both when held here and when bound with setFloat.
     */
    private float longitudUbicacion;
    private float latitudUbicacion;
    private float alturaSnm;

    /**
     * One-constant enum naming SEQ_INFO_UBICACION, typed through SequenceEnum so it can be passed
     * wherever that interface is expected.
     */
    public enum Sequence implements SequenceEnum<Sequence> { 
        SEQ_INFO_UBICACION };
        
    public InfoUbicacion()
    {        
    }
    
    public InfoUbicacion(int idUbicacion, int parroquiaId, String direccionUbicacion, float longitudUbicacion,
                         float latitudUbicacion, float alturaSnm)
    {
        this.idUbicacion = idUbicacion;
        this.parroquiaId = parroquiaId;
        this.direccionUbicacion = direccionUbicacion;
        this.longitudUbicacion = longitudUbicacion;
        this.latitudUbicacion = latitudUbicacion;
        this.alturaSnm = alturaSnm;
    }

    public int getIdUbicacion()
    {
        return idUbicacion;
    }

    public void setIdUbicacion(int idUbicacion)
    {
        this.idUbicacion = idUbicacion;
    }

    public int getParroquiaId()
    {
        return parroquiaId;
    }

    public void setParroquiaId(int parroquiaId)
    {
        this.parroquiaId = parroquiaId;
    }

    public String getDireccionUbicacion()
    {
        return direccionUbicacion;
    }

    public void setDireccionUbicacion(String direccionUbicacion)
    {
        this.direccionUbicacion = direccionUbicacion;
    }

    public float getLongitudUbicacion()
    {
        return longitudUbicacion;
    }

    public void setLongitudUbicacion(float longitudUbicacion)
    {
        this.longitudUbicacion = longitudUbicacion;
    }

    public float getLatitudUbicacion()
    {
        return latitudUbicacion;
    }

    public void setLatitudUbicacion(float latitudUbicacion)
    {
        this.latitudUbicacion = latitudUbicacion;
    }

    public float getAlturaSnm()
    {
        return alturaSnm;
    }

    public void setAlturaSnm(float alturaSnm)
    {
        this.alturaSnm = alturaSnm;
    }
    
    /**
     * Inserts one row using the id already set on ubicacion, so the caller must fill idUbicacion
     * before calling. An exception from any step propagates after the finally block closes the
     * statement.
     */
    public static void insertUbicacion(InfoUbicacion ubicacion, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_UBICACION "
                                                       + "(ID_UBICACION, PARROQUIA_ID, DIRECCION_UBICACION, LONGITUD_UBICACION, "
                                                       + "LATITUD_UBICACION, ALTURA_SNM,  USR_CREACION, "
                                                       + "FE_CREACION, IP_CREACION) VALUES"
                                                       + "(?,?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
            // Parameter indexes 1 to 9 follow the column list above, so adding a column means
            // renumbering every later setter.
            pstm.setInt(1, ubicacion.getIdUbicacion());
            pstm.setInt(2, ubicacion.getParroquiaId());

            // A null address is written as the literal NA rather than SQL NULL.
            if(ubicacion.getDireccionUbicacion()!= null) 
                pstm.setString(3, ubicacion.getDireccionUbicacion());   
            else
                pstm.setString(3, "NA");
            pstm.setFloat(4, ubicacion.getLongitudUbicacion());
            pstm.setFloat(5, ubicacion.getLatitudUbicacion());
            pstm.setFloat(6, ubicacion.getAlturaSnm());
            pstm.setString(7, "telcos");
            Date fecha = new Date();
            // The GMT-5:00 calendar makes the driver express the current instant in UTC-5 for the
            // column, whatever the JVM's default zone; an instant of 17:00 UTC is stored as 12:00.
            pstm.setTimestamp(8, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0");
            pstm.execute();
        }
        finally
        {
            if(pstm!=null)
                pstm.close();
        }
    }
    
    /**
     * Reads the location with the given id and uses only the first row. The table name is
     * unqualified, so it resolves against the connection's current schema, unlike the
     * schema-qualified insert.
     */
    public static InfoUbicacion getUbicacionPorId(int idUbicacion, Connection conInfraestructura) throws Exception 
    {
        InfoUbicacion ubicacion = new InfoUbicacion();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            String sql1 = "SELECT ID_UBICACION, PARROQUIA_ID, DIRECCION_UBICACION, LONGITUD_UBICACION, "
                         + "LATITUD_UBICACION, ALTURA_SNM FROM INFO_UBICACION WHERE ID_UBICACION=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idUbicacion);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) 
            {
                // Columns are read by label, so the order of the select list does not matter.
                ubicacion.setIdUbicacion(rset1.getInt("ID_UBICACION"));
                ubicacion.setParroquiaId(rset1.getInt("PARROQUIA_ID"));
                ubicacion.setDireccionUbicacion(rset1.getString("DIRECCION_UBICACION"));
                ubicacion.setLongitudUbicacion(rset1.getFloat("LONGITUD_UBICACION"));
                ubicacion.setLatitudUbicacion(rset1.getFloat("LATITUD_UBICACION"));
                ubicacion.setAlturaSnm(rset1.getFloat("ALTURA_SNM"));
            }
            else
            {
                // With no match, the returned object has id 0 and the other fields keep their
                // defaults (0 or null), so a zero id, not null, signals absence.
                ubicacion.setIdUbicacion(0);
            }
        }
        finally
        {
            if (stmt1 != null) 
                stmt1.close();
            if (rset1 != null) 
                rset1.close();
        }  
        return ubicacion;
    }
    
    /**
     * Updates longitude and then latitude of the row whose ID_UBICACION equals ubicacion's id, in
     * two separate UPDATE statements. An id with no row updates nothing and raises no error.
     */
    public static void setLongitudYLatitudPorObjUbicacion(InfoUbicacion ubicacion, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm1 = null;
        try
        {
            String sql1 = "update INFO_UBICACION set LONGITUD_UBICACION=? where ID_UBICACION = ?";

            pstm1 = conInfraestructura.prepareStatement(sql1);
            pstm1.setFloat(1, ubicacion.getLongitudUbicacion());
            pstm1.setInt(2, ubicacion.getIdUbicacion());          
            pstm1.executeUpdate();
        }
        finally
        {
            if(pstm1!=null)
                pstm1.close();
        }
        // This second statement reuses pstm1 after the first was closed, and runs only if the
        // longitude update did not throw.
        try
        {
            String sql1 = "update INFO_UBICACION set LATITUD_UBICACION=? where ID_UBICACION = ?";

            pstm1 = conInfraestructura.prepareStatement(sql1);
            pstm1.setFloat(1, ubicacion.getLatitudUbicacion());
            pstm1.setInt(2, ubicacion.getIdUbicacion());          
            pstm1.executeUpdate();
        }
        finally
        {
            if(pstm1!=null)
                pstm1.close();
        }
    }    
    
    
    
    
}
