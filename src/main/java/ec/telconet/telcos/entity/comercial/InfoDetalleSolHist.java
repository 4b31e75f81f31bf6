/*
 * Holds one history entry for a request detail and writes it to
 * DB_COMERCIAL.INFO_DETALLE_SOL_HIST. The caller sets the id, detail id, state and observation on
 * the holder before calling the static insert. The insert adds a fixed user, the current time in
 * GMT-5:00 and a fixed IP address. motivoId is held by the object, but the insert does not write
 * it. The statement is closed in finally; committing is left to the owner of the connection.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Esta clase contiene el historial del detalle de una solicitud
 * @name InfoDetalleSolHist
 */
public class InfoDetalleSolHist {

    private int idSolicitudHistorial;
    private int detalleSolicitudId;
    private String estado;
    private String observacion;
    private int motivoId;

    public int getIdSolicitudHistorial() {
        return idSolicitudHistorial;
    }

    public void setIdSolicitudHistorial(int idSolicitudHistorial) {
        this.idSolicitudHistorial = idSolicitudHistorial;
    }

    public int getDetalleSolicitudId() {
        return detalleSolicitudId;
    }

    public void setDetalleSolicitudId(int detalleSolicitudId) {
        this.detalleSolicitudId = detalleSolicitudId;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public int getMotivoId() {
        return motivoId;
    }

    public void setMotivoId(int motivoId) {
        this.motivoId = motivoId;
    }
    
    /*
     * Metodo para insertar datos en la entidad InfoDetalleSolHist
     */

    public static void insertInfoDetalleSolicitudHistorial(InfoDetalleSolHist obj, Connection conComercial) throws Exception {

        PreparedStatement pstm = null;
        try {
            pstm = conComercial.prepareStatement("INSERT INTO DB_COMERCIAL.INFO_DETALLE_SOL_HIST (ID_SOLICITUD_HISTORIAL, DETALLE_SOLICITUD_ID, "
                    + "USR_CREACION, FE_CREACION, IP_CREACION, ESTADO, OBSERVACION) VALUES(?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

            // The primary key comes from the object, so the caller must supply a new unique id
            // before inserting.
            pstm.setInt(1, obj.getIdSolicitudHistorial());
            pstm.setInt(2, obj.getDetalleSolicitudId());
            pstm.setString(3, "telcos");
            java.util.Date fecha = new java.util.Date();
            // The Calendar makes the driver store the instant as GMT-5:00 wall-clock time; 17:00
            // UTC becomes 12:00.
            pstm.setTimestamp(4, new java.sql.Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(5, "0.0.0.0");
            pstm.setString(6, obj.getEstado());
            pstm.setString(7,obj.getObservacion());
            pstm.execute();

        }

        finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }
}
