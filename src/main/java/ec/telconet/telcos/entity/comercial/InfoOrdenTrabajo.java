/*
 * Carries the fields of a work order and inserts one row into DB_COMERCIAL.INFO_ORDEN_TRABAJO from
 * the bean's id, number, point, type, office and state. The insert itself fills in the creation
 * user, IP and time, using fixed strings and the current clock. Only the statement is closed here.
 * No commit is issued, so whether the row persists depends on the transaction settings of the
 * connection the caller passes.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoOrdenTrabajo {

    private int idOrdenTrabajo;
    private String numeroOrdenTrabajo;
    private int puntoId;
    private String usrCreacion;
    private String ipCreacion;
    private String tipoOrden;
    private int oficinaId;
    private String estado;

    public InfoOrdenTrabajo() {
    }

    public InfoOrdenTrabajo(
            int idOrdenTrabajo,
            String numeroOrdenTrabajo,
            int puntoId,
            Date feCreacion,
            String usrCreacion,
            String ipCreacion,
            String tipoOrden,
            int oficinaId,
            String estado) {

        this.idOrdenTrabajo = idOrdenTrabajo;
        this.numeroOrdenTrabajo = numeroOrdenTrabajo;
        this.puntoId = puntoId;
        this.usrCreacion = usrCreacion;
        this.ipCreacion = ipCreacion;
        this.tipoOrden = tipoOrden;
        this.oficinaId = oficinaId;
        this.estado = estado;
    }

    public int getIdOrdenTrabajo() {
        return idOrdenTrabajo;
    }

    public void setIdOrdenTrabajo(int idOrdenTrabajo) {
        this.idOrdenTrabajo = idOrdenTrabajo;
    }

    public String getNumeroOrdenTrabajo() {
        return numeroOrdenTrabajo;
    }

    public void setNumeroOrdenTrabajo(String numeroOrdenTrabajo) {
        this.numeroOrdenTrabajo = numeroOrdenTrabajo;
    }

    public int getPuntoId() {
        return puntoId;
    }

    public void setPuntoId(int puntoId) {
        this.puntoId = puntoId;
    }

    public String getUsrCreacion() {
        return usrCreacion;
    }

    public void setUsrCreacion(String usrCreacion) {
        this.usrCreacion = usrCreacion;
    }

    public String getIpCreacion() {
        return ipCreacion;
    }

    public void setIpCreacion(String ipCreacion) {
        this.ipCreacion = ipCreacion;
    }

    public String getTipoOrden() {
        return tipoOrden;
    }

    public void setTipoOrden(String tipoOrden) {
        this.tipoOrden = tipoOrden;
    }

    public int getOficinaId() {
        return oficinaId;
    }

    public void setOficinaId(int oficinaId) {
        this.oficinaId = oficinaId;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Inserta una nueva orden de trabajo.
     *
     * @param ordenTrabajo , orden de trabajo a insertar
     * @param conComercial , connection
     * @throws Exception
     *
     */
    public static void insertOrdenTrabajo(InfoOrdenTrabajo ordenTrabajo, Connection conComercial)
            throws Exception {
        // The finally block closes the statement whether the insert succeeds or throws; the
        // connection stays open for the caller.
        PreparedStatement pstm = null;
        try {
            pstm = conComercial.prepareStatement(
                    "INSERT INTO DB_COMERCIAL.INFO_ORDEN_TRABAJO"
                    + " (ID_ORDEN_TRABAJO, NUMERO_ORDEN_TRABAJO, PUNTO_ID, TIPO_ORDEN,"
                    + " OFICINA_ID, ESTADO, USR_CREACION, FE_CREACION, IP_CREACION)"
                    + " VALUES(?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

            // The key value is whatever the caller put in idOrdenTrabajo. Nothing here draws it
            // from a sequence, so the caller must set it before calling.
            pstm.setInt(1, ordenTrabajo.getIdOrdenTrabajo());
            pstm.setString(2, ordenTrabajo.getNumeroOrdenTrabajo());
            pstm.setInt(3, ordenTrabajo.getPuntoId());
            // TIPO_ORDEN and ESTADO are written exactly as given, with no check on their values; a
            // null is sent as SQL NULL.
            pstm.setString(4, ordenTrabajo.getTipoOrden());
            pstm.setInt(5, ordenTrabajo.getOficinaId());
            pstm.setString(6, ordenTrabajo.getEstado());
            // USR_CREACION is always written as the fixed value "telcos".
            pstm.setString(7, "telcos");

            Date fecha = new Date();
            // Passing a Calendar fixed at GMT-5 makes the driver express the current instant as
            // wall-clock time in UTC-5, whatever the JVM's default zone is. Example: an insert at
            // 17:30 UTC is stored as 12:30.
            pstm.setTimestamp(
                    8,
                    new Timestamp(fecha.getTime()),
                    Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0");

            // The boolean result of execute is not used. Failures surface as SQLException, which
            // the method lets through as a declared Exception.
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }

}
