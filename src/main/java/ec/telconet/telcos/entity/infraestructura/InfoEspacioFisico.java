/*
 * Holds the measurements of a physical space tied to an element: a type id, length, width, height
 * and a value. It inserts them as one row of INFO_ESPACIO_FISICO over a connection supplied by the
 * caller. The caller fills the object, including its id, and then calls insertEspacioFisico. The
 * connection is neither committed nor closed here, and the statement is closed in a finally block.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

public class InfoEspacioFisico {

    private int idEspacioFisico;
    private int tipoEspacioFisicoId;
    /**
     * Element the space belongs to; the insert writes it into the NODO_ID column.
     */
    private int elementoId;
    /**
     * The dimensions and the value are floats bound with setFloat, so any rounding to float
     * precision happens before the database sees them.
     */
    private float largo;
    private float ancho;
    private float valor;
    private float alto;

    public InfoEspacioFisico() {
    }

    public InfoEspacioFisico(int idEspacioFisico, int tipoEspacioFisicoId, int elementoId, float largo, float ancho, float valor, float alto) {
        this.idEspacioFisico = idEspacioFisico;
        this.tipoEspacioFisicoId = tipoEspacioFisicoId;
        this.elementoId = elementoId;
        this.largo = largo;
        this.ancho = ancho;
        this.valor = valor;
        this.alto = alto;
    }

    public int getIdEspacioFisico() {
        return idEspacioFisico;
    }

    public void setIdEspacioFisico(int idEspacioFisico) {
        this.idEspacioFisico = idEspacioFisico;
    }

    public int getTipoEspacioFisicoId() {
        return tipoEspacioFisicoId;
    }

    public void setTipoEspacioFisicoId(int tipoEspacioFisicoId) {
        this.tipoEspacioFisicoId = tipoEspacioFisicoId;
    }

    public int getElementoId() {
        return elementoId;
    }

    public void setElementoId(int elementoId) {
        this.elementoId = elementoId;
    }

    public float getLargo() {
        return largo;
    }

    public void setLargo(float largo) {
        this.largo = largo;
    }

    public float getAncho() {
        return ancho;
    }

    public void setAncho(float ancho) {
        this.ancho = ancho;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }

    public float getAlto() {
        return alto;
    }

    public void setAlto(float alto) {
        this.alto = alto;
    }

    /**
     * Binds the ten placeholders in the same order as the column list; changing one side without
     * the other would store values in the wrong columns. USR_CREACION and IP_CREACION are fixed
     * strings, FE_CREACION is the current instant, and SQL errors reach the caller after the
     * statement is closed.
     */
    public static void insertEspacioFisico(InfoEspacioFisico espacioFisico, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_ESPACIO_FISICO "
                    + "(ID_ESPACIO_FISICO, TIPO_ESPACIO_FISICO_ID, "
                    + "NODO_ID, LARGO, "
                    + "ANCHO, VALOR, "
                    + "ALTO, USR_CREACION, "
                    + "FE_CREACION, IP_CREACION) "
                    + "VALUES(?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, espacioFisico.getIdEspacioFisico());
            pstm.setInt(2, espacioFisico.getTipoEspacioFisicoId());
            pstm.setInt(3, espacioFisico.getElementoId());
            pstm.setFloat(4, espacioFisico.getLargo());
            pstm.setFloat(5, espacioFisico.getAncho());
            pstm.setFloat(6, espacioFisico.getValor());
            pstm.setFloat(7, espacioFisico.getAlto());
            pstm.setString(8, "telcos");
            java.util.Date fecha = new java.util.Date();
            // The GMT-5:00 calendar fixes the offset in which the driver writes the creation time,
            // whatever the JVM's default zone is.
            pstm.setTimestamp(9, new java.sql.
                    Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(10, "0.0.0.0");
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }
}
