/*
 * Holds one row of ADMI_USUARIO_ACCESO and resolves a user by name and estado on the caller's
 * connection. getUsuarioAccesoPorNombreEstado only reads from the table and never inserts. When no
 * row matches, it returns a bean whose id stays at the int default 0 and whose name and estado are
 * null, so callers check the id to tell whether the user exists.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Descripción:Clase que contiene los atributos del Usuario Acceso
 */

public class AdmiUsuarioAcceso {

    private int idUsuarioAcceso;
    private String nombreUsuarioAcceso;
    private String estado;

    public int getIdUsuarioAcceso() {
        return idUsuarioAcceso;
    }

    public void setIdUsuarioAcceso(int idUsuarioAcceso) {
        this.idUsuarioAcceso = idUsuarioAcceso;
    }

    public String getNombreUsuarioAcceso() {
        return nombreUsuarioAcceso;
    }

    public void setNombreUsuarioAcceso(String nombreUsuarioAcceso) {
        this.nombreUsuarioAcceso = nombreUsuarioAcceso;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Both the name and the estado must match exactly; only the first matching row is used.
     */
    public static AdmiUsuarioAcceso getUsuarioAccesoPorNombreEstado(String usuario, String estado, Connection conInfraestructura) throws
            Exception {
        // The new bean starts with id 0 and null strings, which is exactly what is returned when
        // no row matches.
        AdmiUsuarioAcceso objeto = new AdmiUsuarioAcceso();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        String sql1 = "";
        try {
            sql1 = "SELECT "
                    + "ID_USUARIO_ACCESO, "
                    + "NOMBRE_USUARIO_ACCESO, "
                    + "ESTADO "
                    + "FROM ADMI_USUARIO_ACCESO WHERE "
                    + "NOMBRE_USUARIO_ACCESO=? AND ESTADO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, usuario);
            stmt1.setString(2, estado);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                objeto.setIdUsuarioAcceso(rset1.getInt("ID_USUARIO_ACCESO"));
                // Name and estado come from the arguments, not from the row; only the id is
                // actually read from the result set.
                objeto.setNombreUsuarioAcceso(usuario);
                objeto.setEstado(estado);
            }
        } finally {
            // Runs on success and on failure, releasing the statement and result set.
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return objeto;
    }

}
