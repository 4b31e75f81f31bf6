/*
 * Maps a row of ADMI_MARCA_ELEMENTO and provides a find-or-create lookup by name, which
 * AdmiModeloElemento also calls when it has to create a model. getMarcaElementoPorNombre selects
 * by exact name with no state filter. On a miss, it takes a new id from the class's sequence and
 * hands the filled object to insertMarcaElemento on the same connection. No commit is issued here,
 * so persistence follows the connection's commit mode.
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

public class AdmiMarcaElemento {

    private int     idMarcaElemento;
    private String  nombreMarcaElemento;
    private String  descripcionMarcaElemento;
    private String  estado;

    /**
     * Its single constant is what Utilities.obtenerSecuencia receives when a new brand id is
     * needed.
     */
    private enum Sequence implements SequenceEnum<Sequence> {
        SEQ_ADMI_MARCA_ELEMENTO();
    }

    public AdmiMarcaElemento() {

    }

    public AdmiMarcaElemento(int idMarcaElemento, String nombreMarcaElemento, String descripcionMarcaElemento, String estado) {
        this.idMarcaElemento = idMarcaElemento;
        this.nombreMarcaElemento = nombreMarcaElemento;
        this.descripcionMarcaElemento = descripcionMarcaElemento;
        this.estado = estado;
    }

    public int getIdMarcaElemento() {
        return idMarcaElemento;
    }

    public void setIdMarcaElemento(int idMarcaElemento) {
        this.idMarcaElemento = idMarcaElemento;
    }

    public String getNombreMarcaElemento() {
        return nombreMarcaElemento;
    }

    public void setNombreMarcaElemento(String nombreMarcaElemento) {
        this.nombreMarcaElemento = nombreMarcaElemento;
    }

    public String getDescripcionMarcaElemento() {
        return descripcionMarcaElemento;
    }

    public void setDescripcionMarcaElemento(String descripcionMarcaElemento) {
        this.descripcionMarcaElemento = descripcionMarcaElemento;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Busca la marca por nombre; si no existe, la crea en estado Activo.
     */
    public static AdmiMarcaElemento getMarcaElementoPorNombre(String nombreMarca, Connection conInfraestructura) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // Every field is set on both branches below, so callers never receive the default id 0
        // from this method.
        AdmiMarcaElemento marca = new AdmiMarcaElemento();
        String sql1 = "";
        int idMarca = 0;
        try {
            sql1 = "SELECT ID_MARCA_ELEMENTO, NOMBRE_MARCA_ELEMENTO, DESCRIPCION_MARCA_ELEMENTO, ESTADO  FROM ADMI_MARCA_ELEMENTO WHERE NOMBRE_MARCA_ELEMENTO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreMarca);
            rset1 = stmt1.executeQuery();

            // Only the first matching row is used, and without an ORDER BY the choice among
            // duplicates is up to the database. A null name matches no row and leads to creation.
            if (rset1.next()) {
                idMarca = rset1.getInt("ID_MARCA_ELEMENTO");
                marca.setIdMarcaElemento(idMarca);
                marca.setNombreMarcaElemento(rset1.getString("NOMBRE_MARCA_ELEMENTO"));
                marca.setDescripcionMarcaElemento(rset1.getString("DESCRIPCION_MARCA_ELEMENTO"));
                marca.setEstado(rset1.getString("ESTADO"));
            } else {
                // On a miss, a new brand is always created as "Activo" with its description equal
                // to its name. For example, "B" with a sequence value of 7 becomes (7, "B", "B",
                // "Activo").
                idMarca = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_ADMI_MARCA_ELEMENTO);
                marca.setIdMarcaElemento(idMarca);
                marca.setNombreMarcaElemento(nombreMarca);
                marca.setDescripcionMarcaElemento(nombreMarca);
                marca.setEstado("Activo");
                // An exception from the insert propagates to the caller, and the finally block
                // still closes the lookup statement.
                insertMarcaElemento(marca, conInfraestructura);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }

        return marca;

    }

    public static void insertMarcaElemento(AdmiMarcaElemento marca, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.ADMI_MARCA_ELEMENTO "
                    + "(ID_MARCA_ELEMENTO, NOMBRE_MARCA_ELEMENTO, DESCRIPCION_MARCA_ELEMENTO, ESTADO, USR_CREACION, FE_CREACION,"
                    + "USR_ULT_MOD, FE_ULT_MOD) VALUES(?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            // The id is bound explicitly, so it must already hold a sequence value before this
            // method is called.
            pstm.setInt(1, marca.getIdMarcaElemento());
            pstm.setString(2, marca.getNombreMarcaElemento());
            pstm.setString(3, marca.getDescripcionMarcaElemento());
            pstm.setString(4, marca.getEstado());
            pstm.setString(5, "telcos");
            Date fecha = new Date();
            // Binding through a GMT-5:00 Calendar stores the instant as UTC-5 wall-clock time.
            // Creation and last-modified share one Date, so they are equal on insert, and both
            // audit users are "telcos".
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
