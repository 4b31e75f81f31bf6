/*
 * Maps rows of ADMI_TIPO_ELEMENTO to a plain bean and offers a find-or-create step for it.
 * getTipoElementoPorNombre queries by exact name on the caller's connection; when nothing matches,
 * it builds a bean with an id from Utilities.obtenerSecuencia and fixed defaults, then passes it
 * to insertTipoElemento on the same connection. Neither method commits, rolls back or closes the
 * connection, so the caller owns it and decides when a new row is made permanent. On normal return
 * the bean carries an id, either read from the table or obtained just before the insert.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class AdmiTipoElemento {

    private int idTipoElemento;
    private String nombreTipoElemento;
    private String descripcionTipoElemento;
    private String claseTipoElemento;
    private String estado;
    private String esDe;

    /**
     * The constant is the argument given to Utilities.obtenerSecuencia when a new row needs its
     * id; this enum is public, so other code can pass it too.
     */
    public enum Sequence implements SequenceEnum<Sequence> {

        SEQ_ADMI_TIPO_ELEMENTO;
    }

    public AdmiTipoElemento() {
    }

    /**
     * Copies every argument straight into the fields without checks, so nulls and any id value are
     * kept as given.
     */
    public AdmiTipoElemento(int idTipoElemento, String nombreTipoElemento, String descripcionTipoElemento,
            String claseTipoElemento, String estado, String esDe) {
        this.idTipoElemento = idTipoElemento;
        this.nombreTipoElemento = nombreTipoElemento;
        this.descripcionTipoElemento = descripcionTipoElemento;
        this.claseTipoElemento = claseTipoElemento;
        this.estado = estado;
        this.esDe = esDe;
    }

    public int getIdTipoElemento() {
        return idTipoElemento;
    }

    public void setIdTipoElemento(int idTipoElemento) {
        this.idTipoElemento = idTipoElemento;
    }

    public String getNombreTipoElemento() {
        return nombreTipoElemento;
    }

    public void setNombreTipoElemento(String nombreTipoElemento) {
        this.nombreTipoElemento = nombreTipoElemento;
    }

    public String getDescripcionTipoElemento() {
        return descripcionTipoElemento;
    }

    public void setDescripcionTipoElemento(String descripcionTipoElemento) {
        this.descripcionTipoElemento = descripcionTipoElemento;
    }

    public String getClaseTipoElemento() {
        return claseTipoElemento;
    }

    public void setClaseTipoElemento(String claseTipoElemento) {
        this.claseTipoElemento = claseTipoElemento;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEsDe() {
        return esDe;
    }

    public void setEsDe(String esDe) {
        this.esDe = esDe;
    }

    /**
     * Obtiene un tipo de elemento, si no existe entonces lo ingresa en ADMI_TIPO_ELEMENTO
     *
     * @param nombreTipo, String
     *
     * @param conInfraestructura,Connection
     */
    public static AdmiTipoElemento getTipoElementoPorNombre(String nombreTipo, Connection conInfraestructura) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // A single bean is created up front so that both branches below fill the same object,
        // which is the one returned.
        AdmiTipoElemento tipo = new AdmiTipoElemento();
        String sql1 = "";
        int idTipo = 0;

        try {
            // The name must match exactly; if several rows share it, only the first row the
            // database returns is used, with no ORDER BY deciding which.
            sql1
                    = "SELECT "
                    + "ID_TIPO_ELEMENTO, "
                    + "NOMBRE_TIPO_ELEMENTO, "
                    + "DESCRIPCION_TIPO_ELEMENTO, "
                    + "CLASE_TIPO_ELEMENTO, "
                    + "ESTADO, "
                    + "ES_DE "
                    + "FROM "
                    + "ADMI_TIPO_ELEMENTO "
                    + "WHERE NOMBRE_TIPO_ELEMENTO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreTipo);
            rset1 = stmt1.executeQuery();
            // Found case: every field comes from the stored row, so the result reflects the table
            // rather than the defaults used for new rows.
            if (rset1.next()) {
                idTipo = rset1.getInt("ID_TIPO_ELEMENTO");
                tipo.setIdTipoElemento(idTipo);
                tipo.setNombreTipoElemento(rset1.getString("NOMBRE_TIPO_ELEMENTO"));
                tipo.setDescripcionTipoElemento(rset1.getString("DESCRIPCION_TIPO_ELEMENTO"));
                tipo.setClaseTipoElemento(rset1.getString("CLASE_TIPO_ELEMENTO"));
                tipo.setEstado(rset1.getString("ESTADO"));
                tipo.setEsDe(rset1.getString("ES_DE"));
            } else {
                // Not-found case: the id is obtained before the insert so the row is written with
                // an explicit key. Example: a name absent from the table yields a bean with that
                // name, description TIPO DE ELEMENTO, class ACTIVO, estado Activo and esDe
                // BACKBONE, inserted immediately.
                idTipo = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_ADMI_TIPO_ELEMENTO);
                tipo.setIdTipoElemento(idTipo);
                tipo.setNombreTipoElemento(nombreTipo);
                tipo.setDescripcionTipoElemento("TIPO DE ELEMENTO");
                tipo.setClaseTipoElemento("ACTIVO");
                tipo.setEstado("Activo");
                tipo.setEsDe("BACKBONE");
                // If the insert throws, the exception leaves the method after the finally block
                // and the bean is not returned.
                insertTipoElemento(tipo, conInfraestructura);
            }
        } finally {
            // Runs on success and on failure alike, so the statement and result set are released
            // even when the query or insert throws.
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return tipo;
    }

    /**
     * Writes the bean as one new row in the schema-qualified
     * DB_INFRAESTRUCTURA.ADMI_TIPO_ELEMENTO; the id is read from the bean, so it must be set
     * before the call.
     */
    public static void insertTipoElemento(AdmiTipoElemento tipo, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.ADMI_TIPO_ELEMENTO (ID_TIPO_ELEMENTO, NOMBRE_TIPO_ELEMENTO, "
                    + "DESCRIPCION_TIPO_ELEMENTO, CLASE_TIPO_ELEMENTO, ES_DE, ESTADO, USR_CREACION, FE_CREACION,USR_ULT_MOD, FE_ULT_MOD) "
                    + "VALUES(?,?,?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            // Parameters follow the column list, where ES_DE takes slot 5 and ESTADO slot 6, the
            // reverse of the bean's field order.
            pstm.setInt(1, tipo.getIdTipoElemento());
            pstm.setString(2, tipo.getNombreTipoElemento());
            pstm.setString(3, tipo.getDescripcionTipoElemento());
            pstm.setString(4, tipo.getClaseTipoElemento());
            pstm.setString(5, tipo.getEsDe());
            pstm.setString(6, tipo.getEstado());
            // Both the creating user and the last-modifying user are fixed to root for rows
            // written here.
            pstm.setString(7, "root");
            // One Date supplies both audit timestamps, so FE_CREACION and FE_ULT_MOD hold the same
            // instant; the GMT-5:00 Calendar tells the driver which zone to use when converting
            // that instant for storage.
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(8, new java.sql.Timestamp(fecha.getTime()),
                    java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "root");
            pstm.setTimestamp(10, new java.sql.Timestamp(fecha.getTime()),
                    java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }

}
