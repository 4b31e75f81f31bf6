/*
 * Maps rows of ADMI_TIPO_ESPACIO to a bean and provides a find-or-create lookup keyed on name and
 * estado together. getTipoEspacioPorNombre queries on the caller's connection; if no row matches,
 * it takes an id from Utilities.obtenerSecuencia, fills the bean from its arguments and writes it
 * through insertTipoEspacio. The connection is never committed or closed here, so the caller
 * controls the transaction. The audit columns are written on insert but are never loaded into the
 * bean.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class AdmiTipoEspacio {

    private int idTipoEspacio;
    private String nombreTipoEspacio;
    private String descripcionTipoEspacio;
    private String estado;

    /**
     * The constant is passed to Utilities.obtenerSecuencia to obtain the id for a new row; because
     * the enum is private, only this class uses it.
     */
    private enum Sequence implements SequenceEnum<Sequence> {

        SEQ_ADMI_TIPO_ESPACIO;
    }

    public AdmiTipoEspacio() {
    }

    public AdmiTipoEspacio(int idTipoEspacio, String nombreTipoEspacio, String descripcionTipoEspacio, String estado) {
        this.idTipoEspacio = idTipoEspacio;
        this.nombreTipoEspacio = nombreTipoEspacio;
        this.descripcionTipoEspacio = descripcionTipoEspacio;
        this.estado = estado;
    }

    public int getIdTipoEspacio() {
        return idTipoEspacio;
    }

    public void setIdTipoEspacio(int idTipoEspacio) {
        this.idTipoEspacio = idTipoEspacio;
    }

    public String getNombreTipoEspacio() {
        return nombreTipoEspacio;
    }

    public void setNombreTipoEspacio(String nombreTipoEspacio) {
        this.nombreTipoEspacio = nombreTipoEspacio;
    }

    public String getDescripcionTipoEspacio() {
        return descripcionTipoEspacio;
    }

    public void setDescripcionTipoEspacio(String descripcionTipoEspacio) {
        this.descripcionTipoEspacio = descripcionTipoEspacio;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Obtiene un tipo de espacio, si no existe entonces lo ingresa en ADMI_TIPO_ESPACIO
     *
     * @param nombreTipoEspacio, String
     *
     * @param conInfraestructura,Connection
     */
    public static AdmiTipoEspacio getTipoEspacioPorNombre(String nombreTipoEspacio, String estado,
            Connection conInfraestructura) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // A single bean is filled by whichever branch runs and is then returned.
        AdmiTipoEspacio tipoEspacio = new AdmiTipoEspacio();
        String sql1 = "";
        int idTipoEspacio = 0;

        try {
            // Both name and estado must match, so an existing row with the same name but another
            // estado is not found, and a further row with that name is inserted.
            sql1
                    = "SELECT ID_TIPO_ESPACIO, NOMBRE_TIPO_ESPACIO, DESCRIPCION_TIPO_ESPACIO, ESTADO, USR_CREACION, FE_CREACION, USR_ULT_MOD, FE_ULT_MOD "
                    + "FROM ADMI_TIPO_ESPACIO WHERE NOMBRE_TIPO_ESPACIO = ? AND ESTADO= ?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreTipoEspacio);
            stmt1.setString(2, estado);
            rset1 = stmt1.executeQuery();
            // Only the id, name, description and estado columns are copied, although the select
            // also returns the audit columns.
            if (rset1.next()) {
                idTipoEspacio = rset1.getInt("ID_TIPO_ESPACIO");
                tipoEspacio.setIdTipoEspacio(idTipoEspacio);
                tipoEspacio.setNombreTipoEspacio(rset1.getString("NOMBRE_TIPO_ESPACIO"));
                tipoEspacio.setDescripcionTipoEspacio(rset1.getString("DESCRIPCION_TIPO_ESPACIO"));
                tipoEspacio.setEstado(rset1.getString("ESTADO"));
            } else {
                // For a new row the description is simply the name, and the estado is the value
                // the caller searched for.
                idTipoEspacio = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_ADMI_TIPO_ESPACIO);
                tipoEspacio.setIdTipoEspacio(idTipoEspacio);
                tipoEspacio.setNombreTipoEspacio(nombreTipoEspacio);
                tipoEspacio.setDescripcionTipoEspacio(nombreTipoEspacio);
                tipoEspacio.setEstado(estado);
                insertTipoEspacio(tipoEspacio, conInfraestructura);
            }
        } finally {
            // Runs whether or not the query or insert threw, releasing the statement and result
            // set.
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return tipoEspacio;
    }

    /**
     * Inserts the bean as a new row in DB_INFRAESTRUCTURA.ADMI_TIPO_ESPACIO with the id it already
     * carries, so the id must be set before the call.
     */
    public static void insertTipoEspacio(AdmiTipoEspacio tipoEspacio, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.ADMI_TIPO_ESPACIO (ID_TIPO_ESPACIO, NOMBRE_TIPO_ESPACIO, "
                    + "DESCRIPCION_TIPO_ESPACIO, "
                    + "ESTADO, USR_CREACION, FE_CREACION, USR_ULT_MOD, FE_ULT_MOD) "
                    + "VALUES(?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, tipoEspacio.getIdTipoEspacio());
            pstm.setString(2, tipoEspacio.getNombreTipoEspacio());
            pstm.setString(3, tipoEspacio.getDescripcionTipoEspacio());
            pstm.setString(4, tipoEspacio.getEstado());
            // The creating user and the last-modifying user are both fixed to telcos, whatever
            // code called the method.
            pstm.setString(5, "telcos");
            // One Date feeds both timestamps, so creation and last modification record the same
            // instant, converted using a GMT-5:00 Calendar.
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(6, new java.sql.Timestamp(fecha.getTime()),
                    java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(7, "telcos");
            pstm.setTimestamp(8, new java.sql.Timestamp(fecha.getTime()),
                    java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }

}
