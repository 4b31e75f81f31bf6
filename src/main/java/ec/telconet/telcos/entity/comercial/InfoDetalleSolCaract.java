/*
 * Holds one characteristic value attached to a request detail and writes it to
 * DB_COMERCIAL.INFO_DETALLE_SOL_CARACT. The caller fills the holder through the setters, including
 * the primary key, and passes it to the static insert, which adds the creating user and the
 * current time itself. The insert runs on the caller's connection and neither commits nor rolls
 * back, so grouping it with the other writes of a request is up to whoever owns that connection.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Esta clase contiene las caracteristicas del detalle de una solicitud
 * @name InfoDetalleSolCaract
 */
public class InfoDetalleSolCaract {

    private int idSolicitudCaracteristica;
    private int caracteristicaId;
    private String valor;
    private int detalleSolicitudId;
    private String estado;

    public int getIdSolicitudCaracteristica() {
        return idSolicitudCaracteristica;
    }

    public void setIdSolicitudCaracteristica(int idSolicitudCaracteristica) {
        this.idSolicitudCaracteristica = idSolicitudCaracteristica;
    }

    public int getCaracteristicaId() {
        return caracteristicaId;
    }

    public void setCaracteristicaId(int caracteristicaId) {
        this.caracteristicaId = caracteristicaId;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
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
    
    /*
     * Metodo para insertar en la entidad InfoDetalleSolCaract
     */
    public static void insertDetalleSolicitudCaracteristicas(InfoDetalleSolCaract obj, Connection conComercial) throws Exception {

        PreparedStatement pstm = null;

        try {
            pstm = conComercial.prepareStatement("INSERT INTO DB_COMERCIAL.INFO_DETALLE_SOL_CARACT (ID_SOLICITUD_CARACTERISTICA, CARACTERISTICA_ID, VALOR, DETALLE_SOLICITUD_ID, "
                                + "ESTADO, USR_CREACION, FE_CREACION) VALUES(?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            
            
            // The id column is written from the object, so the caller must set a new unique value
            // first; if it is left unset, 0 is inserted.
            pstm.setInt(1, obj.getIdSolicitudCaracteristica());
            pstm.setInt(2,obj.getCaracteristicaId());
            pstm.setString(3, obj.getValor());
            pstm.setInt(4, obj.getDetalleSolicitudId());
            pstm.setString(5, obj.getEstado());
            // Every row is recorded with the fixed creating user "telcos", whoever triggered the
            // call.
            pstm.setString(6,"telcos");
            java.util.Date fecha = new java.util.Date();
            // The Calendar tells the driver to express the current instant in GMT-5:00, so a
            // moment of 17:00 UTC is stored as 12:00, whatever the JVM's default zone is.
            pstm.setTimestamp(7, new java.sql.Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.execute();
            
        }

        finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }
}
