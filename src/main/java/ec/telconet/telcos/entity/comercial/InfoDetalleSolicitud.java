/*
 * Reads and creates request details in INFO_DETALLE_SOLICITUD, each tied to a service and a
 * request type. getDetalleSolicitudPorTipoSolicitud returns the first detail matching a service
 * id, type id and state, with id 0 when none matches. insertDetalleSolicitud writes a
 * caller-filled holder, adding the user "telcos" and the current time. A detail inserted here can
 * later be found by the finder with the same service, type and state. Its id is also the value
 * that InfoDetalleSolCaract and InfoDetalleSolHist take as their detalleSolicitudId. Neither
 * method commits, and each closes only what it opened.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Esta clase contiene el detalle de una solicitud
 * @name InfoDetalleSolicitud
 */
public class InfoDetalleSolicitud {

    /**
     * Primary key; the caller supplies it before inserting, and the finder sets it to 0 when no
     * row matches.
     */
    private int idDetalleSolicitud;
    private int servicioId;
    private int tipoSolicitudId;
    private int motivoId;
    private String tipoDocumento;
    private String observacion;
    private String estado;


    public int getIdDetalleSolicitud() {
        return idDetalleSolicitud;
    }

    public void setIdDetalleSolicitud(int idDetalleSolicitud) {
        this.idDetalleSolicitud = idDetalleSolicitud;
    }

    public int getServicioId() {
        return servicioId;
    }

    public void setServicioId(int servicioId) {
        this.servicioId = servicioId;
    }

    public int getTipoSolicitudId() {
        return tipoSolicitudId;
    }

    public void setTipoSolicitudId(int tipoSolicitudId) {
        this.tipoSolicitudId = tipoSolicitudId;
    }

    public int getMotivoId() {
        return motivoId;
    }

    public void setMotivoId(int motivoId) {
        this.motivoId = motivoId;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
    
    /*
     * Metodo para devolver el detalle de una solicitud por servicio, tipo de solicitud y estado
     */
    public static InfoDetalleSolicitud getDetalleSolicitudPorTipoSolicitud(int servicioId, int tipoSolicitudId, String estado, Connection conComercial) throws Exception {

        InfoDetalleSolicitud obj = new InfoDetalleSolicitud();
        // The explicit 0 marks a miss; the other ints also stay 0 and the strings stay null.
        obj.setIdDetalleSolicitud(0);
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;

        try {

            String sql1 = "SELECT ID_DETALLE_SOLICITUD, SERVICIO_ID, TIPO_SOLICITUD_ID, MOTIVO_ID, TIPO_DOCUMENTO, OBSERVACION, ESTADO FROM "
                    + "INFO_DETALLE_SOLICITUD WHERE SERVICIO_ID=? AND TIPO_SOLICITUD_ID=? AND ESTADO=?";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, servicioId);
            stmt1.setInt(2, tipoSolicitudId);
            stmt1.setString(3, estado);
            rset1 = stmt1.executeQuery();

            // Only the first matching row is read, and no ordering is requested, so with
            // duplicates the detail returned is whichever the database yields first.
            if (rset1.next()) {
                obj.setIdDetalleSolicitud(rset1.getInt("ID_DETALLE_SOLICITUD"));
                obj.setServicioId(rset1.getInt("SERVICIO_ID"));
                obj.setTipoSolicitudId(rset1.getInt("TIPO_SOLICITUD_ID"));
                obj.setMotivoId(rset1.getInt("MOTIVO_ID"));
                obj.setTipoDocumento(rset1.getString("TIPO_DOCUMENTO"));
                obj.setObservacion(rset1.getString("OBSERVACION"));
                obj.setEstado(rset1.getString("ESTADO"));
            }

        }
        finally {
            if (stmt1 != null) {
                stmt1.close();
            }

            if (rset1 != null) {
                rset1.close();
            }

        }

        return obj;
    }


    /*
     * Este metodo permite guardar el detalle de una solicitud
     */
    public static void insertDetalleSolicitud(InfoDetalleSolicitud obj, Connection conComercial) throws Exception {

        PreparedStatement pstm = null;
        try {
            pstm = conComercial.prepareStatement("INSERT INTO DB_COMERCIAL.INFO_DETALLE_SOLICITUD (ID_DETALLE_SOLICITUD, SERVICIO_ID, USR_CREACION, "
                    + "FE_CREACION,  ESTADO, OBSERVACION, TIPO_SOLICITUD_ID) VALUES(?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

            // The key comes from the object, so the caller must choose a new unique id; left
            // unset, 0 is inserted.
            pstm.setInt(1, obj.getIdDetalleSolicitud());
            pstm.setInt(2, obj.getServicioId());
            pstm.setString(3, "telcos");
            java.util.Date fecha = new java.util.Date();
            // The Calendar makes the driver record the current instant as GMT-5:00 wall-clock
            // time; 17:00 UTC is stored as 12:00.
            pstm.setTimestamp(4, new java.sql.Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(5, obj.getEstado());
            pstm.setString(6,obj.getObservacion());
            pstm.setInt(7,obj.getTipoSolicitudId());
            // Any SQL failure, such as a duplicate id, propagates to the caller after the
            // statement is closed in finally.
            pstm.execute();
            
        }
        finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }
}
