/*
 * Records a state or note for an element as one row of INFO_HISTORIAL_ELEMENTO. Objects are built
 * only through the four-argument constructor, with the id already chosen, and are then passed to
 * insertHistorialElemento. That method binds the fields plus fixed audit values, closes its
 * statement in a finally block, and leaves commit and closing the connection to the caller.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

public class InfoHistorialElemento {

    private int idHistorial;
    private int elementoId;
    private String estadoElemento;
    private String observacion;

    /**
     * Single-constant enum exposed through SequenceEnum. Nothing in this class reads it; the
     * insert writes whatever idHistorial holds.
     */
    public enum Sequence implements SequenceEnum<Sequence> {

        SEQ_INFO_HISTORIAL_ELEMENTO;
    }

    public InfoHistorialElemento(int idHistorial, int elementoId, String estadoElemento, String observacion) {
        this.idHistorial = idHistorial;
        this.elementoId = elementoId;
        this.estadoElemento = estadoElemento;
        this.observacion = observacion;
    }

    public int getIdHistorial() {
        return idHistorial;
    }

    public void setIdHistorial(int idHistorial) {
        this.idHistorial = idHistorial;
    }

    public int getElementoId() {
        return elementoId;
    }

    public void setElementoId(int elementoId) {
        this.elementoId = elementoId;
    }

    public String getEstadoElemento() {
        return estadoElemento;
    }

    public void setEstadoElemento(String estadoElemento) {
        this.estadoElemento = estadoElemento;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * Binds id, element, state and note in column order, then the fixed user, the current time and
     * a fixed IP string. Any SQL failure reaches the caller after the statement is closed.
     */
    public static void insertHistorialElemento(InfoHistorialElemento historial, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_HISTORIAL_ELEMENTO "
                    + "(ID_HISTORIAL, ELEMENTO_ID, ESTADO_ELEMENTO, OBSERVACION, "
                    + "USR_CREACION, FE_CREACION, IP_CREACION) "
                    + "VALUES(?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, historial.getIdHistorial());
            pstm.setInt(2, historial.getElementoId());
            pstm.setString(3, historial.getEstadoElemento());
            pstm.setString(4, historial.getObservacion());
            pstm.setString(5, "telcos");
            java.util.Date fecha = new java.util.Date();
            // The fixed GMT-5:00 calendar sets the offset in which the driver writes the current
            // creation time.
            pstm.setTimestamp(6, new java.sql.
                    Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(7, "0.0.0.0");
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }
}
