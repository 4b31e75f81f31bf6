/*
 * Holds one INFO_EMPRESA_ROL row (ID_EMPRESA_ROL, EMPRESA_COD, ROL_ID, ESTADO) and loads it by
 * ID_EMPRESA_ROL through a JDBC connection that the caller owns and this code never closes.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoEmpresaRol {

    private int idEmpresaRol;
    private String empresaCod;
    private int rolId;
    private String estado;

    public int getIdEmpresaRol() {
        return idEmpresaRol;
    }

    public void setIdEmpresaRol(int idEmpresaRol) {
        this.idEmpresaRol = idEmpresaRol;
    }

    public String getEmpresaCod() {
        return empresaCod;
    }

    public void setEmpresaCod(String empresaCod) {
        this.empresaCod = empresaCod;
    }

    public int getRolId() {
        return rolId;
    }

    public void setRolId(int rolId) {
        this.rolId = rolId;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public static InfoEmpresaRol getInfoEmpresaRolPorId(
            int id,
            Connection conComercial) throws Exception {
        InfoEmpresaRol obj = new InfoEmpresaRol();
        // The id is preset to 0 so that callers can test getIdEmpresaRol() == 0 to detect that no
        // row matched; in that case empresaCod and estado stay null and rolId stays 0.
        obj.setIdEmpresaRol(0);
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
            String sql1 = "SELECT ID_EMPRESA_ROL, EMPRESA_COD, ROL_ID, ESTADO "
                    + "FROM INFO_EMPRESA_ROL "
                    + "WHERE ID_EMPRESA_ROL=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, id);
            rset1 = stmt1.executeQuery();
            // Only the first row is read. A miss returns the object prepared above rather than
            // null. SQL errors propagate after the finally block closes what was opened.
            if (rset1.next()) {
                obj.setIdEmpresaRol(rset1.getInt("ID_EMPRESA_ROL"));
                obj.setEmpresaCod(rset1.getString("EMPRESA_COD"));
                obj.setRolId(rset1.getInt("ROL_ID"));
                obj.setEstado(rset1.getString("ESTADO"));
            }
        } finally {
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
