/*
 * Maps a row of ADMI_CLASE_MEDIDOR to a plain object and provides a find-or-create lookup by name.
 * getClaseMedidorPorNombre queries by exact name. When nothing matches, it draws a new id from the
 * class's sequence, fills the object and passes it to insertClaseMedidor on the same
 * caller-supplied connection. No commit is issued here, so whether a new row persists depends on
 * the connection's commit mode; statements opened here are closed in finally blocks.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AdmiClaseMedidor {

    private int     idClaseMedidor;
    private String  nombreClaseMedidor;
    private String  descripcionClaseMedidor;
    private String  estado;

    /**
     * Its single constant is passed to Utilities.obtenerSecuencia to produce ids for new rows of
     * this table.
     */
    private enum Sequence implements SequenceEnum<Sequence> {
        SEQ_ADMI_CLASE_MEDIDOR();
    }

    public AdmiClaseMedidor() {

    }

    public AdmiClaseMedidor(int idClaseMedidor, String nombreClaseMedidor, String descripcionClaseMedidor, String estado) {
        this.idClaseMedidor = idClaseMedidor;
        this.nombreClaseMedidor = nombreClaseMedidor;
        this.descripcionClaseMedidor = descripcionClaseMedidor;
        this.estado = estado;
    }

    public int getIdClaseMedidor() {
        return idClaseMedidor;
    }

    public void setIdClaseMedidor(int idClaseMedidor) {
        this.idClaseMedidor = idClaseMedidor;
    }

    public String getNombreClaseMedidor() {
        return nombreClaseMedidor;
    }

    public void setNombreClaseMedidor(String nombreClaseMedidor) {
        this.nombreClaseMedidor = nombreClaseMedidor;
    }

    public String getDescripcionClaseMedidor() {
        return descripcionClaseMedidor;
    }

    public void setDescripcionClaseMedidor(String descripcionClaseMedidor) {
        this.descripcionClaseMedidor = descripcionClaseMedidor;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Busca la clase de medidor por nombre; si no existe, la crea con el estado indicado.
     */
    public static AdmiClaseMedidor getClaseMedidorPorNombre(String nombreClaseMedidor, String estado, Connection conInfraestructura)
            throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // Starts with id 0 and null strings, but both branches below fill every field, so the
        // returned object is always populated.
        AdmiClaseMedidor claseMedidor = new AdmiClaseMedidor();
        String sql1 = "";
        int idClaseMedidor = 0;
        try {
            sql1 = "SELECT ID_CLASE_MEDIDOR, NOMBRE_CLASE_MEDIDOR, DESCRIPCION_CLASE_MEDIDOR, ESTADO FROM ADMI_CLASE_MEDIDOR "
                    + "WHERE NOMBRE_CLASE_MEDIDOR = ?";

            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreClaseMedidor);
            rset1 = stmt1.executeQuery();

            // Only the first returned row is read; if several rows share the name, the query has
            // no ORDER BY, so which one comes first is up to the database. A null name matches
            // nothing under SQL comparison and falls through to creation.
            if (rset1.next()) {
                idClaseMedidor = rset1.getInt("ID_CLASE_MEDIDOR");
                claseMedidor.setIdClaseMedidor(idClaseMedidor);
                claseMedidor.setNombreClaseMedidor(rset1.getString("NOMBRE_CLASE_MEDIDOR"));
                claseMedidor.setDescripcionClaseMedidor(rset1.getString("DESCRIPCION_CLASE_MEDIDOR"));
                claseMedidor.setEstado(rset1.getString("ESTADO"));
            } else {
                // On a miss, name "A" with a sequence value of 42 becomes (42, "A", "A", estado).
                // The estado argument is used only here; a row that is found keeps its stored
                // state.
                idClaseMedidor = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_ADMI_CLASE_MEDIDOR);
                claseMedidor.setIdClaseMedidor(idClaseMedidor);
                claseMedidor.setNombreClaseMedidor(nombreClaseMedidor);
                claseMedidor.setDescripcionClaseMedidor(nombreClaseMedidor);
                claseMedidor.setEstado(estado);
                // If the insert throws, the exception propagates and no object is returned, though
                // the finally block still closes the query statement.
                insertClaseMedidor(claseMedidor, conInfraestructura);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }

        return claseMedidor;
    }

    public static void insertClaseMedidor(AdmiClaseMedidor claseMedidor, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.ADMI_CLASE_MEDIDOR "
                    + "(ID_CLASE_MEDIDOR, NOMBRE_CLASE_MEDIDOR, DESCRIPCION_CLASE_MEDIDOR, ESTADO, USR_CREACION, FE_CREACION, USR_ULT_MOD, FE_ULT_MOD) "
                    + "VALUES(?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, claseMedidor.getIdClaseMedidor());
            pstm.setString(2, claseMedidor.getNombreClaseMedidor());
            pstm.setString(3, claseMedidor.getDescripcionClaseMedidor());
            pstm.setString(4, claseMedidor.getEstado());
            // The creating user and the last-modifying user are both the fixed value "telcos".
            pstm.setString(5, "telcos");
            Date fecha = new Date();
            // The GMT-5:00 Calendar makes the driver write the instant as UTC-5 wall-clock time.
            // Both timestamps come from the same Date, so creation and last-modified times are
            // identical on a new row.
            pstm.setTimestamp(6, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(7, "telcos");
            pstm.setTimestamp(8, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.execute();

        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }
}
