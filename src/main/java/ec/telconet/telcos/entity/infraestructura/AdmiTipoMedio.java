/*
 * Holds one row of ADMI_TIPO_MEDIO and looks up an active entry by name, without ever inserting.
 * getTipoMedioPorNombre returns a bean in every case: id 0 with null fields when nothing matches,
 * so callers test the id rather than checking for null.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Descripción:Clase que contiene los atributos del Tipo Medio
 */
public class AdmiTipoMedio {

    private int idTipoMedio;
    private String nombreTipoMedio;
    private String estado;

    public AdmiTipoMedio() {
    }

    public AdmiTipoMedio(int idTipoMedio, String nombreTipoMedio, String estado) {
        this.idTipoMedio = idTipoMedio;
        this.nombreTipoMedio = nombreTipoMedio;
        this.estado = estado;
    }

    public int getIdTipoMedio() {
        return idTipoMedio;
    }

    public void setIdTipoMedio(int idTipoMedio) {
        this.idTipoMedio = idTipoMedio;
    }

    public String getNombreTipoMedio() {
        return nombreTipoMedio;
    }

    public void setNombreTipoMedio(String nombreTipoMedio) {
        this.nombreTipoMedio = nombreTipoMedio;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Searches by exact name with estado fixed to Activo, so inactive rows are never returned; if
     * several rows match, only the first one the database returns is used.
     */
    public static AdmiTipoMedio getTipoMedioPorNombre(String nombre, Connection conComercial) throws Exception {
        AdmiTipoMedio obj = new AdmiTipoMedio();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        String sql1 = "";
        // An id of 0 marks not found; the name and estado fields stay null unless a row is read.
        obj.setIdTipoMedio(0);
        try {
            sql1
                    = "SELECT ID_TIPO_MEDIO, NOMBRE_TIPO_MEDIO, ESTADO "
                    + "FROM ADMI_TIPO_MEDIO "
                    + "WHERE NOMBRE_TIPO_MEDIO= ? "
                    + "AND ESTADO= ?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, nombre);
            stmt1.setString(2, "Activo");
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                obj.setIdTipoMedio(rset1.getInt("ID_TIPO_MEDIO"));
                obj.setNombreTipoMedio(rset1.getString("NOMBRE_TIPO_MEDIO"));
                obj.setEstado(rset1.getString("ESTADO"));
            }
        } finally {
            // Runs whether or not the query threw, releasing the statement and result set.
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return obj;
    }

}
