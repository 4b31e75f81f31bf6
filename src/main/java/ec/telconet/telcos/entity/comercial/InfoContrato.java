/*
 * Reads and updates contracts in INFO_CONTRATO. getInfoContratoPorPersonaEmpresaRol finds the
 * contract in state "Activo" tied to one person-company-role id and returns it in a holder.
 * setEstadoContrato changes the state of a contract by its id and reports how many rows it
 * changed. The id the finder returns is the value the update takes, and an id of 0 means no active
 * contract was found. Both methods use the caller's connection, close only their own statement and
 * result set, and never commit.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Esta clase contiene los contratos
 * @name InfoContrato
 */
public class InfoContrato {

    private int idContrato;
    private String numeroContrato;
    private String estado;
    private int personaEmpresaRolId;
    private int tipoContratoId;

    public int getIdContrato() {
        return idContrato;
    }

    public void setIdContrato(int idContrato) {
        this.idContrato = idContrato;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public int getPersonaEmpresaRolId() {
        return personaEmpresaRolId;
    }

    public void setPersonaEmpresaRolId(int personaEmpresaRolId) {
        this.personaEmpresaRolId = personaEmpresaRolId;
    }

    public int getTipoContratoId() {
        return tipoContratoId;
    }

    public void setTipoContratoId(int tipoContratoId) {
        this.tipoContratoId = tipoContratoId;
    }

    public static InfoContrato getInfoContratoPorPersonaEmpresaRol(int personaEmpresaRol, Connection conComercial) throws Exception {

        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoContrato contrato = new InfoContrato();
        // The explicit 0 is the "no active contract" marker that callers test with
        // getIdContrato(); it stays 0 when the query returns no row.
        contrato.setIdContrato(0);

        try {
            String sql1 = "SELECT ID_CONTRATO, NUMERO_CONTRATO, ESTADO, PERSONA_EMPRESA_ROL_ID, TIPO_CONTRATO_ID FROM "
                    + "INFO_CONTRATO WHERE PERSONA_EMPRESA_ROL_ID=? AND ESTADO=?";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, personaEmpresaRol);
            // Only active contracts are searched, so a person-company-role id whose contracts are
            // all in other states yields id 0.
            stmt1.setString(2, "Activo");
            rset1 = stmt1.executeQuery();

            // If the role has several active contracts, only the first row the database returns is
            // used, and no ordering is requested.
            if (rset1.next()) {
                contrato.setIdContrato(rset1.getInt("ID_CONTRATO"));
                contrato.setNumeroContrato(rset1.getString("NUMERO_CONTRATO"));
                contrato.setEstado(rset1.getString("ESTADO"));
                contrato.setPersonaEmpresaRolId(rset1.getInt("PERSONA_EMPRESA_ROL_ID"));
                contrato.setTipoContratoId(rset1.getInt("TIPO_CONTRATO_ID"));

            }


        }

        finally {
            if (stmt1 != null) {
                stmt1.close();
            }

            if (rset1 != null) {
                rset1.close();
            }

        }

        return contrato;

    }

    /**
     * Returns the executeUpdate row count, so 0 means no contract has that id; for example,
     * passing the 0 from a failed lookup updates nothing and returns 0. The change is not
     * committed here, so the connection's owner decides when it takes effect.
     */
    public static int setEstadoContrato(int idContrato, String estado, Connection conComercial) throws Exception {

        PreparedStatement pstm1 = null;
        int rows_updated1 = 0;

        try {

            String sql1 = "update INFO_CONTRATO set ESTADO=? where ID_CONTRATO =? ";
            pstm1 = conComercial.prepareStatement(sql1);
            pstm1.setString(1, estado);
            pstm1.setInt(2, idContrato);
            rows_updated1 = pstm1.executeUpdate();


        } finally {
            if (pstm1 != null) {
                pstm1.close();
            }
        }
        return rows_updated1;
    }
}
