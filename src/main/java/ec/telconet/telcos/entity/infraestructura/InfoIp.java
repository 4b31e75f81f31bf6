/*
 * Maps a row of DB_INFRAESTRUCTURA.INFO_IP to a plain data holder and provides static JDBC helpers
 * that insert or look up such rows on a connection the caller supplies. The two inserts store an
 * IP against either an element (ELEMENTO_ID) or a service (SERVICIO_ID), and each stamps fixed
 * audit columns. The lookups return the first row matching a service and state, the first "Activo"
 * row of an element, or a joined view of point, login, plan and previous IP for one address. Each
 * helper closes the statements it opens, leaves the connection open and never commits.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Entity de INFO_IP
 *
 */
public class InfoIp
{

    /**
     * Primary key written to ID_IP; the inserts take it from the caller rather than letting the
     * database assign it.
     */
    private int idIp;

    /**
     * Written only by insertIpElemento; it stays 0 when built through the service constructor.
     */
    private int elementoId;

    private String ip;

    private String estado;

    /**
     * No query in this class reads or writes it, and the same holds for gateway below; the value
     * lives only in memory.
     */
    private String mascara;

    private String gateway;

    private String tipoIp;

    private String versionIp;

    /**
     * Written only by insertIpServicio; it stays 0 when built through the element constructor.
     */
    private int servicioId;

    public InfoIp()
    {
    }

    public InfoIp(int idIp, int elementoId, String ip, String estado, String mascara, String gateway, String tipoIp, String versionIp, int servicioId)
    {
        this.idIp = idIp;
        this.elementoId = elementoId;
        this.ip = ip;
        this.estado = estado;
        this.mascara = mascara;
        this.gateway = gateway;
        this.tipoIp = tipoIp;
        this.versionIp = versionIp;
        this.servicioId = servicioId;
    }

    /**
     * Sets exactly the fields that insertIpElemento binds; mascara, gateway and servicioId keep
     * their defaults (null, null, 0).
     */
    public InfoIp(int idIp, int elementoId, String ip, String estado, String tipoIp, String versionIp)
    {
        this.idIp = idIp;
        this.elementoId = elementoId;
        this.ip = ip;
        this.estado = estado;
        this.tipoIp = tipoIp;
        this.versionIp = versionIp;
    }

    /**
     * Sets every field that insertIpServicio binds, plus mascara and gateway; elementoId stays 0.
     */
    public InfoIp(int idIp, String ip, String estado, String mascara, String gateway, String tipoIp, String versionIp, int servicioId)
    {
        this.idIp = idIp;
        this.ip = ip;
        this.estado = estado;
        this.mascara = mascara;
        this.gateway = gateway;
        this.tipoIp = tipoIp;
        this.versionIp = versionIp;
        this.servicioId = servicioId;
    }

    public int getIdIp()
    {
        return idIp;
    }

    public void setIdIp(int idIp)
    {
        this.idIp = idIp;
    }

    public int getElementoId()
    {
        return elementoId;
    }

    public void setElementoId(int elementoId)
    {
        this.elementoId = elementoId;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getEstado()
    {
        return estado;
    }

    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    public String getMascara()
    {
        return mascara;
    }

    public void setMascara(String mascara)
    {
        this.mascara = mascara;
    }

    public String getGateway()
    {
        return gateway;
    }

    public void setGateway(String gateway)
    {
        this.gateway = gateway;
    }

    public String getTipoIp()
    {
        return tipoIp;
    }

    public void setTipoIp(String tipoIp)
    {
        this.tipoIp = tipoIp;
    }

    public String getVersionIp()
    {
        return versionIp;
    }

    public void setVersionIp(String versionIp)
    {
        this.versionIp = versionIp;
    }

    public int getServicioId()
    {
        return servicioId;
    }

    public void setServicioId(int servicioId)
    {
        this.servicioId = servicioId;
    }

    /**
     * Metododo que Inserta una ip en INFO_IP.
     * @param ip
     * @param conInfraestructura
     * @throws Exception 
     */
    public static void insertIpElemento(InfoIp ip, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            // ELEMENTO_ID is bound and SERVICIO_ID is left out, which ties the new row to an
            // element.
            pstm = conInfraestructura.prepareStatement(
                    "INSERT INTO DB_INFRAESTRUCTURA.INFO_IP (ID_IP, ELEMENTO_ID, IP, ESTADO, TIPO_IP, "
                    + "VERSION_IP, USR_CREACION, FE_CREACION, IP_CREACION) VALUES(?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, ip.getIdIp());
            pstm.setInt(2, ip.getElementoId());
            pstm.setString(3, ip.getIp());
            pstm.setString(4, ip.getEstado());
            pstm.setString(5, ip.getTipoIp());
            pstm.setString(6, ip.getVersionIp());
            pstm.setString(7, "telcos");
            Date fecha = new Date();
            // The Calendar fixes the zone the driver uses to turn the instant into a date and
            // time, so the stored value is GMT-5:00 wall-clock time whatever the JVM default zone
            // is.
            pstm.setTimestamp(8, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0");

            pstm.execute();
        } finally
        {
            // The statement is closed even when execute throws, and the SQLException still reaches
            // the caller.
            if (pstm != null)
            {
                pstm.close();
            }
        }
    }

    /**
     * Metododo que Inserta una ip en INFO_IP por servicio.
     * @param ip
     * @param conInfraestructura
     * @throws Exception 
     */
    public static void insertIpServicio(InfoIp ip, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            // The same as insertIpElemento except that SERVICIO_ID replaces ELEMENTO_ID, so the
            // row belongs to a service.
            pstm = conInfraestructura.prepareStatement(
                    "INSERT INTO DB_INFRAESTRUCTURA.INFO_IP (ID_IP, SERVICIO_ID, IP, ESTADO, TIPO_IP, "
                    + "VERSION_IP, USR_CREACION, FE_CREACION, IP_CREACION) VALUES(?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, ip.getIdIp());
            pstm.setInt(2, ip.getServicioId());
            pstm.setString(3, ip.getIp());
            pstm.setString(4, ip.getEstado());
            pstm.setString(5, ip.getTipoIp());
            pstm.setString(6, ip.getVersionIp());
            pstm.setString(7, "telcos");
            Date fecha = new Date();
            pstm.setTimestamp(8, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0");

            pstm.execute();
        } finally
        {
            if (pstm != null)
            {
                pstm.close();
            }
        }
    }

    /**
     * Metododo que Obtiene una ip en INFO_IP por servicio y estado
     * @param idServicio
     * @param estado
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static int getIpFijaPorServicioIdYEstado(int idServicio, String estado, Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // 0 is the "not found" value returned when no row matches.
        int id = 0;
        try
        {
            String sql1 = "SELECT ID_IP FROM INFO_IP WHERE SERVICIO_ID=? AND ESTADO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idServicio);
            stmt1.setString(2, estado);
            rset1 = stmt1.executeQuery();
            // There is no ORDER BY, so when several rows match, the first one the database returns
            // decides the id.
            if (rset1.next())
            {
                id = rset1.getInt("ID_IP");
            }

        } finally
        {
            if (stmt1 != null)
            {
                stmt1.close();
            }
            if (rset1 != null)
            {
                rset1.close();
            }
        }
        return id;
    }

    /**
     * Metododo que Obtiene una ip en INFO_IP por elemento y estado
     * @param idElemento
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static InfoIp getIpPorElemento(int idElemento, Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoIp objeto = new InfoIp();
        // An idIp of 0 signals that no active IP exists; ip and estado then stay null.
        objeto.setIdIp(0);
        try
        {
            String sql1 = "SELECT ID_IP, IP, ESTADO FROM INFO_IP WHERE ELEMENTO_ID=? AND ESTADO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idElemento);
            // The state is fixed to "Activo", and callers cannot pick another.
            stmt1.setString(2, "Activo");
            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {
                objeto.setIdIp(rset1.getInt("ID_IP"));
                objeto.setIp(rset1.getString("IP"));
                objeto.setEstado(rset1.getString("ESTADO"));
            }

        } finally
        {
            if (stmt1 != null)
            {
                stmt1.close();
            }
            if (rset1 != null)
            {
                rset1.close();
            }
        }
        return objeto;
    }

    /**
     * Metodo que obtiene la informacion referente a la IP. Ej. Punto, Plan, Login.
     *
     * @param parametros
     * @param conInfraestructura
     * @return Arreglo con la informacion de la IP.
     */
    public static String[] getIpInformacion(HashMap<String, String> parametros, Connection conInfraestructura) throws SQLException
    {
        //declaramos la sentencia
        PreparedStatement psIpInformacion = null;
        ResultSet rsIpInformacion = null;
        //declaramos variables

        String[] resultado = new String[10];




        //sentencia sql
        String sqlIpInformacion = "SELECT IPT.ID_PUNTO,\n"
                + "  IPT.LOGIN,\n"
                + "  IP.IP,\n"
                + "  CASE\n"
                + "    WHEN ISR.PLAN_ID IS NOT NULL\n"
                + "    THEN\n"
                + "      (SELECT IPC.NOMBRE_PLAN\n"
                + "      FROM DB_COMERCIAL.INFO_PLAN_CAB IPC\n"
                + "      WHERE IPC.ID_PLAN = ISR.PLAN_ID\n"
                + "      )\n"
                + "    ELSE\n"
                + "      (SELECT AP.DESCRIPCION_PRODUCTO\n"
                + "      FROM ADMI_PRODUCTO AP\n"
                + "      WHERE AP.ID_PRODUCTO = ISR.PRODUCTO_ID\n"
                + "      )\n"
                + "  END NOMBRE_PLAN,\n"
                + "(SELECT IPD.PLAN_ID\n"
                + "  FROM INFO_PLAN_DET IPD\n"
                + "  WHERE EXISTS\n"
                + "    (SELECT NULL\n"
                + "    FROM ADMI_PRODUCTO AP\n"
                + "    WHERE AP.ID_PRODUCTO  = IPD.PRODUCTO_ID\n"
                + "    AND AP.NOMBRE_TECNICO = 'INTERNET'\n"
                + "    )\n"
                + "  AND IPD.PLAN_ID = ISR.PLAN_ID\n"
                + "  ) ID_PLAN, " // PLAN_ID DEL PRODUCTO INTERNET
                + " ISR.PLAN_ID,\n"
                + "  ISR.PRODUCTO_ID,\n"
                + "  IP.REF_IP_ID,\n"
                + "  P.IP IP_ANTERIOR,\n"
                + "  ISR.ESTADO ESTADO_SERV\n"
                + "FROM INFO_IP IP LEFT JOIN INFO_IP P ON IP.REF_IP_ID = P.ID_IP,\n"
                + "  INFO_PUNTO IPT,\n"
                + "  INFO_SERVICIO ISR\n"
                + "WHERE IP.SERVICIO_ID = ISR.ID_SERVICIO\n"
                + "AND ISR.PUNTO_ID     = IPT.ID_PUNTO\n"
                + "AND IP.ESTADO        = ?\n"
                + "AND IP.IP            = ?";
        // The query starts from the IP with the given state and address, joins its service and
        // point, and left-joins INFO_IP again through REF_IP_ID, so IP_ANTERIOR is the referenced
        // address or null. NOMBRE_PLAN is the plan name when the service has a PLAN_ID and
        // otherwise the product description. ID_PLAN is the plan id only when that plan contains a
        // product whose technical name is INTERNET.
        try
        {

            //asignamos los parametros para el qry
            psIpInformacion = conInfraestructura.prepareStatement(sqlIpInformacion);

            // Both map keys must be present; a missing key binds SQL NULL, which an equality test
            // never matches, so the result stays all null.
            psIpInformacion.setString(1, parametros.get("estado"));
            psIpInformacion.setString(2, parametros.get("ip"));

            //se obtiene el resultado.
            rsIpInformacion = psIpInformacion.executeQuery();

            // Only the first matching row is copied; with no match, all ten slots stay null.
            if (rsIpInformacion.next())
            {
                //se guarda la informacion recuperada en un vector
                resultado[0] = String.valueOf(rsIpInformacion.getInt("ID_PUNTO"));
                resultado[1] = rsIpInformacion.getString("LOGIN");
                resultado[2] = rsIpInformacion.getString("IP");
                resultado[3] = rsIpInformacion.getString("NOMBRE_PLAN");
                // getInt returns 0 for SQL NULL, so this slot and the next three hold "0" and
                // never null. For example, a service with no plan and PRODUCTO_ID 7 yields
                // [4]="0", [5]="0", [6]="7".
                resultado[4] = String.valueOf(rsIpInformacion.getInt("ID_PLAN"));
                resultado[5] = String.valueOf(rsIpInformacion.getInt("PLAN_ID"));
                resultado[6] = String.valueOf(rsIpInformacion.getInt("PRODUCTO_ID"));
                resultado[7] = String.valueOf(rsIpInformacion.getInt("REF_IP_ID"));
                // Slot 8 is read as a string, so it stays null when REF_IP_ID points to no row.
                resultado[8] = rsIpInformacion.getString("IP_ANTERIOR");
                resultado[9] = rsIpInformacion.getString("ESTADO_SERV");
            }
        } catch (SQLException e)
        {
            // SQL errors are printed and rethrown, so the caller can tell them from "no match".
            System.out.println(e.getMessage());
            throw e;
        } finally
        {
            // Each close is guarded on its own and a close failure is only logged, so it neither
            // hides the rethrown query error nor replaces the result.
            if (psIpInformacion != null)
            {
                try
                {
                    psIpInformacion.close();
                } catch (SQLException ex)
                {
                    Logger.getLogger(InfoIp.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (rsIpInformacion != null)
            {
                try
                {
                    rsIpInformacion.close();
                } catch (SQLException ex)
                {
                    Logger.getLogger(InfoIp.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        // The array always has ten slots, and callers index it by position.
        return resultado;
    }
}
