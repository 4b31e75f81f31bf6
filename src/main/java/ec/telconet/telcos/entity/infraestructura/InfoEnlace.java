/*
 * Maps a row of INFO_ENLACE, which joins a start interface (A, stored as
 * INTERFACE_ELEMENTO_INI_ID) to an end interface (B, stored as INTERFACE_ELEMENTO_FIN_ID). The
 * static JDBC helpers insert such a row or read one back by start id, end id or both. Each helper
 * borrows the caller's Connection and never commits or closes it. It closes only its own statement
 * in a finally block, so SQL errors reach the caller. Lookups report no match as an object whose
 * idEnlace is 0.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class InfoEnlace {

    private int idEnlace;
    /**
     * Start-side interface id, read from and written to INTERFACE_ELEMENTO_INI_ID.
     */
    private int interfaceElementoIdA;
    /**
     * End-side interface id, read from and written to INTERFACE_ELEMENTO_FIN_ID.
     */
    private int interfaceElementoIdB;
    private int tipoMedioId;
    /**
     * Free-text state copied as-is to and from the ESTADO column; nothing here checks its value.
     */
    private String estado;

    public InfoEnlace() {
    }

    public InfoEnlace(int idEnlace, int interfaceElementoIdA, int interfaceElementoIdB, int tipoMedioId, String estado) {
        this.idEnlace = idEnlace;
        this.interfaceElementoIdA = interfaceElementoIdA;
        this.interfaceElementoIdB = interfaceElementoIdB;
        this.tipoMedioId = tipoMedioId;
        this.estado = estado;
    }

    public int getIdEnlace() {
        return idEnlace;
    }

    public void setIdEnlace(int idEnlace) {
        this.idEnlace = idEnlace;
    }

    public int getInterfaceElementoIdA() {
        return this.interfaceElementoIdA;
    }

    public void setInterfaceElementoIdA(int interfaceElementoIdA) {
        this.interfaceElementoIdA = interfaceElementoIdA;
    }

    public int getInterfaceElementoIdB() {
        return interfaceElementoIdB;
    }

    public void setInterfaceElementoIdB(int interfaceElementoIdB) {
        this.interfaceElementoIdB = interfaceElementoIdB;
    }

    public int getTipoMedioId() {
        return tipoMedioId;
    }

    public void setTipoMedioId(int tipoMedioId) {
        this.tipoMedioId = tipoMedioId;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Writes one row using the id already held in enlace, so the caller must set idEnlace before
     * calling; this insert does not ask the database for an id. TIPO_ENLACE, USR_CREACION and
     * IP_CREACION get fixed values rather than fields of the object. Whether the row is committed
     * depends on the connection, not on this method.
     */
    public static void insertInfoEnlace(InfoEnlace enlace, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_ENLACE "
                    + "(ID_ENLACE, INTERFACE_ELEMENTO_INI_ID, "
                    + "INTERFACE_ELEMENTO_FIN_ID, TIPO_MEDIO_ID, "
                    + "TIPO_ENLACE, ESTADO, "
                    + "USR_CREACION, FE_CREACION, IP_CREACION) "
                    + "VALUES(?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, enlace.getIdEnlace());
            pstm.setInt(2, enlace.getInterfaceElementoIdA());
            pstm.setInt(3, enlace.getInterfaceElementoIdB());
            pstm.setInt(4, enlace.getTipoMedioId());
            // Every link inserted here is typed PRINCIPAL, since the object has no field for
            // another type.
            pstm.setString(5, "PRINCIPAL");
            pstm.setString(6, enlace.getEstado());
            pstm.setString(7, "telcos");
            java.util.Date fecha = new java.util.Date();
            // The calendar set to GMT-5:00 tells the driver to express the current instant in that
            // fixed offset rather than the JVM's default zone, so FE_CREACION does not shift with
            // the server's zone setting.
            pstm.setTimestamp(8, new java.sql.
                    Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0");
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }

    /**
     * Finds the link whose start and end interfaces both match and maps only the first row
     * returned. TIPO_MEDIO_ID is not selected, so tipoMedioId is always 0 on the result. Example:
     * ids 10 and 20 with no matching row give an object with idEnlace 0 and a null estado.
     */
    public static InfoEnlace getEnlacePorPuertoIdInicioYPuertoIdFin(int interfaceElementoIniId, int interfaceElementoFinId,
            Connection conInfraestructura) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoEnlace enlace = new InfoEnlace();
        try {
            // The table is unqualified here, unlike DB_INFRAESTRUCTURA.INFO_ENLACE in the insert,
            // so the connection's current schema or synonyms resolve it.
            String sql1 = "SELECT ID_ENLACE, "
                    + "INTERFACE_ELEMENTO_INI_ID, "
                    + "INTERFACE_ELEMENTO_FIN_ID, ESTADO "
                    + "FROM INFO_ENLACE "
                    + "WHERE INTERFACE_ELEMENTO_INI_ID=? AND INTERFACE_ELEMENTO_FIN_ID=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, interfaceElementoIniId);
            stmt1.setInt(2, interfaceElementoFinId);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                enlace.setIdEnlace(rset1.getInt("ID_ENLACE"));
                enlace.setInterfaceElementoIdA(rset1.getInt("INTERFACE_ELEMENTO_INI_ID"));
                enlace.setInterfaceElementoIdB(rset1.getInt("INTERFACE_ELEMENTO_FIN_ID"));
                enlace.setEstado(rset1.getString("ESTADO"));
            } else {
                // Marks no match. The field already starts at 0, so 0 is the not-found value and
                // cannot be told apart from a stored id of 0.
                enlace.setIdEnlace(0);
            }
        } finally {
            // Runs on success and on failure, so the statement opened above is released while the
            // connection stays open for the caller.
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return enlace;
    }

    /**
     * Same lookup keyed only on the end interface. When several links end on that interface, only
     * the first row returned is mapped; with no match, idEnlace is 0.
     */
    public static InfoEnlace getEnlacePorIdFin(int interfaceElementoFinId, Connection conInfraestructura) throws Exception {
        InfoEnlace enlace = new InfoEnlace();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
            String sql1 = "SELECT ID_ENLACE, "
                    + "INTERFACE_ELEMENTO_INI_ID, "
                    + "INTERFACE_ELEMENTO_FIN_ID, ESTADO "
                    + "FROM INFO_ENLACE "
                    + "WHERE INTERFACE_ELEMENTO_FIN_ID=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, interfaceElementoFinId);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                enlace.setIdEnlace(rset1.getInt("ID_ENLACE"));
                enlace.setInterfaceElementoIdA(rset1.getInt("INTERFACE_ELEMENTO_INI_ID"));
                enlace.setInterfaceElementoIdB(rset1.getInt("INTERFACE_ELEMENTO_FIN_ID"));
                enlace.setEstado(rset1.getString("ESTADO"));
            } else {
                enlace.setIdEnlace(0);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return enlace;
    }

    /**
     * Mirror of getEnlacePorIdFin keyed on the start interface, with the same first-row-only and
     * idEnlace 0 rules.
     */
    public static InfoEnlace getEnlacePorIdInicio(int interfaceElementoIniId, Connection conInfraestructura) throws Exception {
        InfoEnlace enlace = new InfoEnlace();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
            String sql1 = "SELECT ID_ENLACE, INTERFACE_ELEMENTO_INI_ID, INTERFACE_ELEMENTO_FIN_ID, ESTADO "
                    + "FROM INFO_ENLACE "
                    + "WHERE INTERFACE_ELEMENTO_INI_ID=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, interfaceElementoIniId);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                enlace.setIdEnlace(rset1.getInt("ID_ENLACE"));
                enlace.setInterfaceElementoIdA(rset1.getInt("INTERFACE_ELEMENTO_INI_ID"));
                enlace.setInterfaceElementoIdB(rset1.getInt("INTERFACE_ELEMENTO_FIN_ID"));
                enlace.setEstado(rset1.getString("ESTADO"));
            } else {
                enlace.setIdEnlace(0);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return enlace;
    }
}
