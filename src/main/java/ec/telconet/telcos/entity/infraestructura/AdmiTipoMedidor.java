/*
 * Maps rows of ADMI_TIPO_MEDIDOR to a bean and provides a find-or-create lookup keyed on name and
 * estado. getTipoMedidorPorNombre queries on the caller's connection and, if no row is found, gets
 * an id from Utilities.obtenerSecuencia, fills the bean and calls insertTipoMedidor on the same
 * connection. Unlike the fixed audit users in the neighbouring types, the insert takes both user
 * columns from the bean, so whatever code fills the bean decides who is recorded. The caller owns
 * the connection and its transaction.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class AdmiTipoMedidor {

    private int idTipoMedidor;
    private String nombreTipoMedidor;
    private String descripcionTipoMedidor;
    private String estado;
    private String usrCreacion;
    private String usrUltMod;

    /**
     * The constant is passed to Utilities.obtenerSecuencia when a new row needs an id; because the
     * enum is private, only this class uses it.
     */
    private enum Sequence implements SequenceEnum<Sequence> {

        SEQ_ADMI_TIPO_MEDIDOR;
    }

    public AdmiTipoMedidor() {
    }

    public AdmiTipoMedidor(int idTipoMedidor, String nombreTipoMedidor, String descripcionTipoMedidor,
            String estado, String usrCreacion, java.util.Date feCreacion, String usrUltMod) {
        this.idTipoMedidor = idTipoMedidor;
        this.nombreTipoMedidor = nombreTipoMedidor;
        this.descripcionTipoMedidor = descripcionTipoMedidor;
        this.estado = estado;
        this.usrCreacion = usrCreacion;
        this.usrUltMod = usrUltMod;
    }

    public int getIdTipoMedidor() {
        return idTipoMedidor;
    }

    public void setIdTipoMedidor(int idTipoMedidor) {
        this.idTipoMedidor = idTipoMedidor;
    }

    public String getNombreTipoMedidor() {
        return nombreTipoMedidor;
    }

    public void setNombreTipoMedidor(String nombreTipoMedidor) {
        this.nombreTipoMedidor = nombreTipoMedidor;
    }

    public String getDescripcionTipoMedidor() {
        return descripcionTipoMedidor;
    }

    public void setDescripcionTipoMedidor(String descripcionTipoMedidor) {
        this.descripcionTipoMedidor = descripcionTipoMedidor;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getUsrCreacion() {
        return usrCreacion;
    }

    public void setUsrCreacion(String usrCreacion) {
        this.usrCreacion = usrCreacion;
    }

    public String getUsrUltMod() {
        return usrUltMod;
    }

    public void setUsrUltMod(String usrUltMod) {
        this.usrUltMod = usrUltMod;
    }

    /**
     * Obtiene un tipo de medidor, si no existe entonces lo ingresa en ADMI_TIPO_MEDIDOR
     *
     * @param nombreTipoMedidor, String
     *
     * @param conInfraestructura,Connection
     */
    public static AdmiTipoMedidor getTipoMedidorPorNombre(String nombreTipoMedidor, String estado,
            Connection conInfraestructura) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // A single bean is filled by the branch that runs and is then returned.
        AdmiTipoMedidor tipoMedidor = new AdmiTipoMedidor();
        String sql1 = "";
        int idTipoMedidor = 0;

        try {
            // The row must match both the name and the estado; of the audit columns selected, only
            // the two user columns are copied into the bean.
            sql1
                    = "SELECT ID_TIPO_MEDIDOR, NOMBRE_TIPO_MEDIDOR, DESCRIPCION_TIPO_MEDIDOR, ESTADO, USR_CREACION, FE_CREACION, USR_ULT_MOD, "
                    + "FE_ULT_MOD "
                    + "FROM ADMI_TIPO_MEDIDOR WHERE NOMBRE_TIPO_MEDIDOR = ?"
                    + "AND ESTADO = ?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreTipoMedidor);
            stmt1.setString(2, estado);
            rset1 = stmt1.executeQuery();
            // Found case: the stored values, including both users, replace the search arguments in
            // the result.
            if (rset1.next()) {
                idTipoMedidor = rset1.getInt("ID_TIPO_MEDIDOR");
                tipoMedidor.setIdTipoMedidor(idTipoMedidor);
                tipoMedidor.setNombreTipoMedidor(rset1.getString("NOMBRE_TIPO_MEDIDOR"));
                tipoMedidor.setDescripcionTipoMedidor(rset1.getString("DESCRIPCION_TIPO_MEDIDOR"));
                tipoMedidor.setEstado(rset1.getString("ESTADO"));
                tipoMedidor.setUsrCreacion(rset1.getString("USR_CREACION"));
                tipoMedidor.setUsrUltMod(rset1.getString("USR_ULT_MOD"));
            } else {
                // Not-found case: the id is obtained first, the description repeats the name, and
                // both users are set to telcos before the insert reads them. Example: name X and
                // estado Activo produce a bean with id from the sequence, name and description X,
                // estado Activo and users telcos.
                idTipoMedidor = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_ADMI_TIPO_MEDIDOR);
                tipoMedidor.setIdTipoMedidor(idTipoMedidor);
                tipoMedidor.setNombreTipoMedidor(nombreTipoMedidor);
                tipoMedidor.setDescripcionTipoMedidor(nombreTipoMedidor);
                tipoMedidor.setEstado(estado);
                tipoMedidor.setUsrCreacion("telcos");
                tipoMedidor.setUsrUltMod("telcos");
                insertTipoMedidor(tipoMedidor, conInfraestructura);
            }
        } finally {
            // Runs on success and on failure, so the statement and result set are released either
            // way.
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return tipoMedidor;
    }

    /**
     * Inserts the bean as a row in DB_INFRAESTRUCTURA.ADMI_TIPO_MEDIDOR using its own id and user
     * fields, so the id and both users must be set before the call, or the user columns receive
     * null.
     */
    public static void insertTipoMedidor(AdmiTipoMedidor tipoMedidor, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.ADMI_TIPO_MEDIDOR (ID_TIPO_MEDIDOR, NOMBRE_TIPO_MEDIDOR, "
                    + "DESCRIPCION_TIPO_MEDIDOR, ESTADO, USR_CREACION, FE_CREACION, USR_ULT_MOD, FE_ULT_MOD) "
                    + "VALUES(?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, tipoMedidor.getIdTipoMedidor());
            pstm.setString(2, tipoMedidor.getNombreTipoMedidor());
            pstm.setString(3, tipoMedidor.getDescripcionTipoMedidor());
            pstm.setString(4, tipoMedidor.getEstado());
            pstm.setString(5, tipoMedidor.getUsrCreacion());
            // A single Date supplies both timestamps, so creation and last modification record the
            // same instant, converted through a GMT-5:00 Calendar.
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(6, new java.sql.Timestamp(fecha.getTime()),
                    java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(7, tipoMedidor.getUsrUltMod());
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
