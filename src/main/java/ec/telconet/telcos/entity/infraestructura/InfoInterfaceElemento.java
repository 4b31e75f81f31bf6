/*
 * Represents an interface or port of an element as a row of INFO_INTERFACE_ELEMENTO and groups the
 * JDBC helpers that work on it. They insert a row, fetch one by id or by element and name, list an
 * element's interfaces, and update one interface's state. Every helper uses a Connection owned by
 * the caller, closes only the statements it opens, and lets SQL exceptions reach the caller.
 * Single-row lookups return a fresh object whose idInterfaceElemento stays 0 when nothing matches,
 * so a miss shows as id 0, not null.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class InfoInterfaceElemento {

    private int idInterfaceElemento;
    private int elementoId;
    private String nombreInterfaceElemento;
    private String descripcionInterfaceElemento;
    private String estado;

    /**
     * Single-constant enum exposed through SequenceEnum; the insert below writes whatever id the
     * object already holds.
     */
    public enum Sequence implements SequenceEnum<Sequence> {

        SEQ_INFO_INTERFACE_ELEMENTO;
    }

    public InfoInterfaceElemento() {
    }

    public InfoInterfaceElemento(int idInterfaceElemento, int elementoId, String nombreInterfaceElemento,
            String descripcionInterfaceElemento, String estado) {
        this.idInterfaceElemento = idInterfaceElemento;
        this.elementoId = elementoId;
        this.nombreInterfaceElemento = nombreInterfaceElemento;
        this.descripcionInterfaceElemento = descripcionInterfaceElemento;
        this.estado = estado;
    }

    public int getIdInterfaceElemento() {
        return idInterfaceElemento;
    }

    public void setIdInterfaceElemento(int idInterfaceElemento) {
        this.idInterfaceElemento = idInterfaceElemento;
    }

    public int getElementoId() {
        return elementoId;
    }

    public void setElementoId(int elementoId) {
        this.elementoId = elementoId;
    }

    public String getNombreInterfaceElemento() {
        return nombreInterfaceElemento;
    }

    public void setNombreInterfaceElemento(String nombreInterfaceElemento) {
        this.nombreInterfaceElemento = nombreInterfaceElemento;
    }

    public String getDescripcionInterfaceElemento() {
        return descripcionInterfaceElemento;
    }

    public void setDescripcionInterfaceElemento(String descripcionInterfaceElemento) {
        this.descripcionInterfaceElemento = descripcionInterfaceElemento;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Inserts using the id already set on the object. ESTADO comes from the object, while
     * USR_CREACION, FE_CREACION and IP_CREACION get a fixed user, the current instant in a
     * GMT-5:00 calendar, and a fixed address string.
     */
    public static void insertInterfaceElemento(InfoInterfaceElemento interfaceElemento, Connection conInfraestructura) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_INTERFACE_ELEMENTO "
                    + "(ID_INTERFACE_ELEMENTO, ELEMENTO_ID, NOMBRE_INTERFACE_ELEMENTO, DESCRIPCION_INTERFACE_ELEMENTO, ESTADO, "
                    + "USR_CREACION, FE_CREACION, IP_CREACION) "
                    + "VALUES(?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, interfaceElemento.getIdInterfaceElemento());
            pstm.setInt(2, interfaceElemento.getElementoId());
            pstm.setString(3, interfaceElemento.getNombreInterfaceElemento());
            pstm.setString(4, interfaceElemento.getDescripcionInterfaceElemento());
            pstm.setString(5, interfaceElemento.getEstado());
            pstm.setString(6, "telcos");
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(7, new java.sql.Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(8, "0.0.0.0");
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }

    /**
     * Looks up a port by element id and exact name. Only the id and name are selected; elementoId
     * is copied from the argument, and the description and estado stay null. With no match, every
     * field keeps its default: for element 5 and an absent name "eth0", the result has id 0, a
     * null name and elementoId 0.
     */
    public static InfoInterfaceElemento getInfoInterfaceElementoPorElementoIdYNombrePuerto(int idElemento,
            String nombrePuerto, Connection conInfraestructura) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoInterfaceElemento puerto = new InfoInterfaceElemento();
        try {
            // The table is unqualified here, while the insert names DB_INFRAESTRUCTURA, so this
            // read relies on the connection's default schema or synonyms to resolve it.
            String sql1 = "select id_interface_elemento, "
                    + "nombre_interface_elemento "
                    + "from info_interface_elemento "
                    + "where elemento_id=? "
                    + "and nombre_interface_elemento=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idElemento);
            stmt1.setString(2, nombrePuerto);
            rset1 = stmt1.executeQuery();
            // Only the first matching row is mapped. The query has no ORDER BY, so if one element
            // has two ports with the same name, the database decides which one comes back.
            if (rset1.next()) {
                puerto.setIdInterfaceElemento(rset1.getInt("id_interface_elemento"));
                puerto.setNombreInterfaceElemento(rset1.getString("nombre_interface_elemento"));
                puerto.setElementoId(idElemento);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return puerto;
    }

    /**
     * Fetches by interface id and, unlike the name lookup, reads elemento_id from the row. A
     * missing id leaves the object at its defaults, with idInterfaceElemento 0.
     */
    public static InfoInterfaceElemento getInfoInterfaceElementoPorId(int idInterface, Connection conInfraestructura)
            throws Exception {
        InfoInterfaceElemento puerto = new InfoInterfaceElemento();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
            String sql1 = "select id_interface_elemento, "
                    + "nombre_interface_elemento, elemento_id "
                    + "from info_interface_elemento "
                    + "where id_interface_elemento=? ";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idInterface);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                puerto.setIdInterfaceElemento(rset1.getInt("id_interface_elemento"));
                puerto.setNombreInterfaceElemento(rset1.getString("nombre_interface_elemento"));
                puerto.setElementoId(rset1.getInt("elemento_id"));
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return puerto;
    }

    /**
     * Collects every interface of the given element in the order the database returns them. An
     * element with no interfaces gives an empty list, and a null elemento throws
     * NullPointerException before any query runs. Each entry carries only the id, the name and the
     * element's id.
     */
    public static ArrayList<InfoInterfaceElemento> getInterfacesPorElemento(InfoElemento elemento,
            Connection conInfraestructura) throws Exception {
        ArrayList<InfoInterfaceElemento> lista = new ArrayList<InfoInterfaceElemento>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
            String sql1 = "select id_interface_elemento, "
                    + "nombre_interface_elemento "
                    + "from info_interface_elemento "
                    + "where elemento_id=? ";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, elemento.getIdElemento());
            rset1 = stmt1.executeQuery();
            while (rset1.next()) {
                InfoInterfaceElemento puerto = new InfoInterfaceElemento();
                puerto.setIdInterfaceElemento(rset1.getInt("id_interface_elemento"));
                puerto.setNombreInterfaceElemento(rset1.getString("nombre_interface_elemento"));
                puerto.setElementoId(elemento.getIdElemento());
                lista.add(puerto);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return lista;
    }

    /**
     * Sets ESTADO for one interface and returns the row count from executeUpdate, so 0 means no
     * interface has that id. Nothing is committed here.
     */
    public static int setEstadoInterfaceElemento(int idInterfaceElemento, String estado,
            Connection conInfraestructura) throws Exception {
        PreparedStatement pstm1 = null;
        int rows_updated1 = 0;
        try {
            String sql1 = "update INFO_INTERFACE_ELEMENTO set ESTADO=? where ID_INTERFACE_ELEMENTO = ?";
            pstm1 = conInfraestructura.prepareStatement(sql1);
            pstm1.setString(1, estado);
            pstm1.setInt(2, idInterfaceElemento);
            rows_updated1 = pstm1.executeUpdate();
        } finally {
            if (pstm1 != null) {
                pstm1.close();
            }
        }
        return rows_updated1;
    }
}
