/*
 * Looks up one row of admi_caracteristica by exact description and state, and returns it in a
 * small holder with an int id and two strings. The static finder prepares a query on the
 * connection the caller passes in and fills a new holder from the first matching row. It closes
 * the statement and result set it opened in finally, and leaves the connection open for the
 * caller.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Esta clase contiene las caracteristicas disponibles para el producto
 * @name AdmiCaracteristica
 */
public class AdmiCaracteristica {

    private int idCaracteristica;
    private String descripcionCaracteristica;
    private String estado;

    public int getIdCaracteristica() {
        return idCaracteristica;
    }

    public void setIdCaracteristica(int idCaracteristica) {
        this.idCaracteristica = idCaracteristica;
    }

    public String getDescripcionCaracteristica() {
        return descripcionCaracteristica;
    }

    public void setDescripcionCaracteristica(String descripcionCaracteristica) {
        this.descripcionCaracteristica = descripcionCaracteristica;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * A new holder is returned even when no row matches; it then has id 0 and null strings, so
     * checking getIdCaracteristica() against 0 tells a hit from a miss.
     */
    public static AdmiCaracteristica getCaracteristicaPorNombre(String nombreCaracteristica, String estado, Connection conComercial) throws Exception {

        AdmiCaracteristica caracteristica = new AdmiCaracteristica();
        String sql1;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;

        try {

            sql1 = "select id_caracteristica, descripcion_caracteristica, estado from admi_caracteristica where descripcion_caracteristica=? and estado=?";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, nombreCaracteristica);
            stmt1.setString(2, estado);

            rset1 = stmt1.executeQuery();

            // Only the first row is read; any further rows with the same description and state are
            // ignored.
            if (rset1.next()) {

                caracteristica.setIdCaracteristica(rset1.getInt("id_caracteristica"));
                // The description is copied from the argument, not from the row; the WHERE clause
                // makes the two equal.
                caracteristica.setDescripcionCaracteristica(nombreCaracteristica);
                caracteristica.setEstado(rset1.getString("estado"));

            }

        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }

            if (rset1 != null) {
                rset1.close();
            }

        }


        return caracteristica;



    }
}
