/*
 * Maps a row of ADMI_MODELO_ELEMENTO, which ties a model name to a brand id and an element-type
 * id, and offers three database operations on a caller-supplied connection.
 * getModeloElementoPorNombre looks for an "Activo" model by model, brand and type names. On a
 * miss, it resolves the brand through AdmiMarcaElemento, which creates the brand if absent, and
 * the type id through AdmiTipoElemento, then inserts the new model with insertModeloElemento.
 * getModeloElementoPorId reads a single row by primary key. No commit is issued here, so
 * persistence follows the connection's commit mode.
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

public class AdmiModeloElemento {

    private int     idModeloElemento;
    /**
     * This field and the next hold the ids of the brand and element-type rows. They are read from
     * the joined query or, on creation, taken from the brand and type lookups.
     */
    private int     marcaElementoId;
    private int     tipoElementoId;
    private String  nombreModeloElemento;
    private String  descripcionModeloElemento;
    private String  estado;

    /**
     * Its single constant is passed to Utilities.obtenerSecuencia to obtain new model ids.
     */
    private enum Sequence implements SequenceEnum<Sequence> {
        SEQ_ADMI_MODELO_ELEMENTO();
    }

    public AdmiModeloElemento() {

    }

    public AdmiModeloElemento(int idModeloElemento, int marcaElementoId, int tipoElementoId, String nombreModeloElemento,
            String descripcionModeloElemento, String estado) {
        this.idModeloElemento = idModeloElemento;
        this.marcaElementoId = marcaElementoId;
        this.tipoElementoId = tipoElementoId;
        this.nombreModeloElemento = nombreModeloElemento;
        this.descripcionModeloElemento = descripcionModeloElemento;
        this.estado = estado;
    }

    public int getIdModeloElemento() {
        return idModeloElemento;
    }

    public void setIdModeloElemento(int idModeloElemento) {
        this.idModeloElemento = idModeloElemento;
    }

    public int getMarcaElementoId() {
        return marcaElementoId;
    }

    public void setMarcaElementoId(int marcaElementoId) {
        this.marcaElementoId = marcaElementoId;
    }

    public int getTipoElementoId() {
        return tipoElementoId;
    }

    public void setTipoElementoId(int tipoElementoId) {
        this.tipoElementoId = tipoElementoId;
    }

    public String getNombreModeloElemento() {
        return nombreModeloElemento;
    }

    public void setNombreModeloElemento(String nombreModeloElemento) {
        this.nombreModeloElemento = nombreModeloElemento;
    }

    public String getDescripcionModeloElemento() {
        return descripcionModeloElemento;
    }

    public void setDescripcionModeloElemento(String descripcionModeloElemento) {
        this.descripcionModeloElemento = descripcionModeloElemento;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Inserts every field plus the audit columns. The id must already be set, because it is bound
     * explicitly rather than produced by the insert. The SQL column order differs from the
     * constructor's parameter order, so the bind indexes below follow the SQL column list.
     */
    public static void insertModeloElemento(AdmiModeloElemento modelo, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.ADMI_MODELO_ELEMENTO "
                    + "(ID_MODELO_ELEMENTO, NOMBRE_MODELO_ELEMENTO, DESCRIPCION_MODELO_ELEMENTO, MARCA_ELEMENTO_ID, TIPO_ELEMENTO_ID, "
                    + "ESTADO, USR_CREACION, FE_CREACION,USR_ULT_MOD, FE_ULT_MOD) VALUES(?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, modelo.getIdModeloElemento());
            pstm.setString(2, modelo.getNombreModeloElemento());
            pstm.setString(3, modelo.getDescripcionModeloElemento());
            // Indexes 4 and 5 carry the brand id and the type id, matching MARCA_ELEMENTO_ID and
            // TIPO_ELEMENTO_ID in the column list.
            pstm.setInt(4, modelo.getMarcaElementoId());
            pstm.setInt(5, modelo.getTipoElementoId());
            pstm.setString(6, modelo.getEstado());
            pstm.setString(7, "telcos");
            Date fecha = new Date();
            // The GMT-5:00 Calendar makes the driver store the instant as UTC-5 wall-clock time.
            // Both audit timestamps come from one Date, and both audit users are "telcos".
            pstm.setTimestamp(8, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "telcos");
            pstm.setTimestamp(10, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.execute();

        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }

    /**
     * Busca un modelo activo por nombre, marca y tipo; si no existe, lo crea
     * (creando también la marca si hace falta).
     */
    public static AdmiModeloElemento getModeloElementoPorNombre(String nombreModeloElemento, String nombreMarcaElemento,
            String nombreTipoElemento, String estado, Connection conInfraestructura) throws Exception {

        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        AdmiModeloElemento modelo = new AdmiModeloElemento();
        String sql1 = "";
        int idModelo = 0;
        try {
            // These are inner joins, so a model is found only if its brand and type rows exist.
            // The model must be "Activo". The brand and type are matched by name alone, with no
            // state check.
            sql1 = "SELECT ADMI_MODELO_ELEMENTO.ID_MODELO_ELEMENTO, ADMI_MODELO_ELEMENTO.MARCA_ELEMENTO_ID, ADMI_MODELO_ELEMENTO.TIPO_ELEMENTO_ID,"
                    + " ADMI_MODELO_ELEMENTO.NOMBRE_MODELO_ELEMENTO, ADMI_MODELO_ELEMENTO.DESCRIPCION_MODELO_ELEMENTO, "
                    + "ADMI_MODELO_ELEMENTO.ESTADO  FROM ADMI_MODELO_ELEMENTO, ADMI_TIPO_ELEMENTO, ADMI_MARCA_ELEMENTO"
                    + "\n WHERE ADMI_MODELO_ELEMENTO.TIPO_ELEMENTO_ID = ADMI_TIPO_ELEMENTO.ID_TIPO_ELEMENTO\n "
                    + "AND ADMI_MODELO_ELEMENTO.MARCA_ELEMENTO_ID = ADMI_MARCA_ELEMENTO.ID_MARCA_ELEMENTO\n "
                    + "AND ADMI_MODELO_ELEMENTO.NOMBRE_MODELO_ELEMENTO = ?\n "
                    + "AND ADMI_MODELO_ELEMENTO.ESTADO = ?\n "
                    + "AND ADMI_MARCA_ELEMENTO.NOMBRE_MARCA_ELEMENTO = ?\n "
                    + "AND ADMI_TIPO_ELEMENTO.NOMBRE_TIPO_ELEMENTO = ?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreModeloElemento);
            // The state is bound as the literal "Activo", so only active models are matched.
            stmt1.setString(2, "Activo");
            stmt1.setString(3, nombreMarcaElemento);
            stmt1.setString(4, nombreTipoElemento);
            rset1 = stmt1.executeQuery();

            // Only the first row is read; without an ORDER BY, which of several matching active
            // models comes first is up to the database. Any null name matches nothing in SQL and
            // leads to the create branch.
            if (rset1.next()) {
                idModelo = rset1.getInt("ID_MODELO_ELEMENTO");
                modelo.setIdModeloElemento(idModelo);
                modelo.setMarcaElementoId(rset1.getInt("MARCA_ELEMENTO_ID"));
                modelo.setTipoElementoId(rset1.getInt("TIPO_ELEMENTO_ID"));
                modelo.setNombreModeloElemento(rset1.getString("NOMBRE_MODELO_ELEMENTO"));
                modelo.setDescripcionModeloElemento(rset1.getString("DESCRIPCION_MODELO_ELEMENTO"));
                modelo.setEstado(rset1.getString("ESTADO"));
            } else {
                // The brand and type are resolved before the sequence is read, so their ids are
                // ready for the insert. The brand lookup ignores state, so an inactive brand with
                // this name is reused rather than created again; the query above, like the brand
                // and type lookups, does not filter on the brand's state.
                AdmiMarcaElemento marca = AdmiMarcaElemento.getMarcaElementoPorNombre(nombreMarcaElemento, conInfraestructura);
                AdmiTipoElemento tipo = AdmiTipoElemento.getTipoElementoPorNombre(nombreTipoElemento, conInfraestructura);
                // The sequence is read only after both lookups return, so if either lookup throws,
                // no model id is drawn and nothing is inserted for the model.
                idModelo = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_ADMI_MODELO_ELEMENTO);
                // Example of a miss: model "M1", brand "B" resolving to id 7, type "T" resolving
                // to id 3, and sequence value 55 produce (55, 7, 3, "M1", "MODELO T", "Activo").
                modelo.setIdModeloElemento(idModelo);
                modelo.setNombreModeloElemento(nombreModeloElemento);
                modelo.setDescripcionModeloElemento("MODELO " + nombreTipoElemento);
                modelo.setMarcaElementoId(marca.getIdMarcaElemento());
                modelo.setTipoElementoId(tipo.getIdTipoElemento());
                // A created model is always "Activo", so a later lookup with the same three names
                // finds it while the brand and type names still match.
                modelo.setEstado("Activo");
                // If the insert throws, the exception propagates after the brand, and possibly the
                // type, may already have been inserted on this connection. Undoing them is left to
                // the caller's transaction handling.
                insertModeloElemento(modelo, conInfraestructura);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }

        return modelo;
    }

    /**
     * Reads one model by primary key. When no row matches, the object keeps its defaults: id 0,
     * brand and type ids 0, and null strings. Callers can therefore test getIdModeloElemento() ==
     * 0 to detect a miss.
     */
    public static AdmiModeloElemento getModeloElementoPorId(int idModelo, Connection conInfraestructura)
            throws Exception {

        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        AdmiModeloElemento modelo = new AdmiModeloElemento();
        String sql1 = "";
        try {
            sql1 = "SELECT ID_MODELO_ELEMENTO, NOMBRE_MODELO_ELEMENTO, MARCA_ELEMENTO_ID, TIPO_ELEMENTO_ID, ESTADO "
                    + "FROM ADMI_MODELO_ELEMENTO WHERE ID_MODELO_ELEMENTO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idModelo);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                // The id is copied from the argument rather than read from the column; the WHERE
                // clause guarantees they are equal.
                modelo.setIdModeloElemento(idModelo);
                modelo.setNombreModeloElemento(rset1.getString("NOMBRE_MODELO_ELEMENTO"));
                modelo.setTipoElementoId(rset1.getInt("TIPO_ELEMENTO_ID"));
                modelo.setMarcaElementoId(rset1.getInt("MARCA_ELEMENTO_ID"));
                modelo.setEstado(rset1.getString("ESTADO"));
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return modelo;
    }
}
