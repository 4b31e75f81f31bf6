/*
 * Maps INFO_OFICINA_GRUPO rows and offers three static lookups over a connection owned by the
 * caller: by office name, by office id, and by point. The point lookup first resolves the office
 * id through INFO_PUNTO and INFO_PERSONA_EMPRESA_ROL, then hands off to the id lookup. The name
 * and id lookups match only rows whose estado is "Activo". Each lookup returns a non-null object.
 * When nothing matches, idOficina is 0 and the strings are null, so callers must test the id, not
 * null.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoOficinaGrupo {

    private int idOficina;
    private String empresaId;
    private String nombreOficina;
    private String estado;

    public InfoOficinaGrupo() {

    }

    public InfoOficinaGrupo(
            int idOficina,
            String empresaId,
            String nombreOficina,
            String estado) {
        this.idOficina = idOficina;
        this.empresaId = empresaId;
        this.nombreOficina = nombreOficina;
        this.estado = estado;
    }

    public int getIdOficina() {
        return idOficina;
    }

    public void setIdOficina(int idOficina) {
        this.idOficina = idOficina;
    }

    public String getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(String empresaId) {
        this.empresaId = empresaId;
    }

    public String getNombreOficina() {
        return nombreOficina;
    }

    public void setNombreOficina(String nombreOficina) {
        this.nombreOficina = nombreOficina;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public static InfoOficinaGrupo getOficinaPorNombre(
            String nombreOficina,
            Connection conComercial) throws Exception {
        // There is no explicit reset here; idOficina is 0 by the int default when no row matches.
        InfoOficinaGrupo oficina = new InfoOficinaGrupo();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
            String sql1 = "select id_oficina, empresa_id, estado from info_oficina_grupo "
                    + "where nombre_oficina=? and estado=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, nombreOficina);
            // Inactive offices are filtered out in SQL, so an office that exists but is not
            // "Activo" looks the same as a missing one.
            stmt1.setString(2, "Activo");
            rset1 = stmt1.executeQuery();
            // If several active offices share the name, only the first row returned is used, and
            // the query has no ORDER BY to fix which one that is.
            if (rset1.next()) {
                oficina.setIdOficina(rset1.getInt("id_oficina"));
                oficina.setEmpresaId(rset1.getString("empresa_id"));
                // The query does not select nombre_oficina, so the name is copied from the
                // argument that matched it.
                oficina.setNombreOficina(nombreOficina);
                oficina.setEstado(rset1.getString("estado"));
            }

        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }

        return oficina;
    }

    public static InfoOficinaGrupo getOficinaPorId(
            int idOficina,
            Connection conComercial) throws Exception {
        InfoOficinaGrupo oficina = new InfoOficinaGrupo();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
            String sql1 = "select id_oficina, empresa_id, estado, nombre_oficina from info_oficina_grupo "
                    + "where id_oficina=? and estado=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, idOficina);
            // As in the name lookup, an office that is not "Activo" is reported as not found, with
            // idOficina 0.
            stmt1.setString(2, "Activo");
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                oficina.setIdOficina(rset1.getInt("id_oficina"));
                oficina.setEmpresaId(rset1.getString("empresa_id"));
                // Unlike the name lookup, the stored name is read from the row here.
                oficina.setNombreOficina(rset1.getString("nombre_oficina"));
                oficina.setEstado(rset1.getString("estado"));
            }

        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }

        return oficina;
    }

    public static InfoOficinaGrupo getOficinaPorPunto(
            int puntoId,
            Connection conComercial) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoOficinaGrupo oficina = new InfoOficinaGrupo();
        // The 0 preset is what callers see when the point has no linked INFO_PERSONA_EMPRESA_ROL
        // row.
        oficina.setIdOficina(0);
        try {
            // The point's PERSONA_EMPRESA_ROL_ID leads to the role row, and that row's OFICINA_ID
            // names the office.
            String sql1 = "select PERSONA_EMPRESA_ROL.OFICINA_ID "
                    + "from INFO_PUNTO PUNTO, INFO_PERSONA_EMPRESA_ROL PERSONA_EMPRESA_ROL "
                    + "where PUNTO.ID_PUNTO=? AND PUNTO.PERSONA_EMPRESA_ROL_ID = PERSONA_EMPRESA_ROL.ID_PERSONA_ROL ";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, puntoId);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                // A NULL OFICINA_ID reads as 0 through getInt, and that 0 is then passed to
                // getOficinaPorId.
                int oficinaId = rset1.getInt("OFICINA_ID");
                // The nested lookup runs on the same connection while this result set is still
                // open, and it replaces the preset object. An inactive office therefore also
                // yields id 0. Example: point 15 leads to a role with OFICINA_ID 7, office 7 is
                // not "Activo", so the returned object has idOficina 0.
                oficina = InfoOficinaGrupo.getOficinaPorId(oficinaId, conComercial);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return oficina;
    }

}
