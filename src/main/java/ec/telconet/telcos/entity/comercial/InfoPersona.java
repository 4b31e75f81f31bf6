/*
 * Maps INFO_PERSONA and offers three static lookups over a connection owned by the caller: by
 * identification number, by id, and by point. The point lookup resolves PERSONA_ID through
 * INFO_PUNTO and INFO_PERSONA_EMPRESA_ROL, then delegates to the id lookup. Each lookup returns a
 * non-null object with idPersona 0 when nothing matches. The lookups fill different subsets of
 * fields, so callers that need names or an address must use the id or point lookup.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoPersona {

    private int idPersona;
    private String identificacionCliente;
    private String login;
    private String nombres;
    private String apellidos;
    private String razonSocial;
    private String direccion;

    public int getIdPersona() {
        return idPersona;
    }

    public void setIdPersona(int idPersona) {
        this.idPersona = idPersona;
    }

    public String getIdentificacionCliente() {
        return identificacionCliente;
    }

    public void setIdentificacionCliente(String identificacionCliente) {
        this.identificacionCliente = identificacionCliente;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }


    public static InfoPersona getPersonaPorCedula(
            String cedula,
            Connection conComercial) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoPersona persona = new InfoPersona();
        // The 0 preset is the "not found" marker callers test for, since the method never returns
        // null.
        persona.setIdPersona(0);
        try {
            // Only id, identification and login are selected, so nombres, apellidos, razonSocial
            // and direccion stay null on objects from this method.
            String sql1 = "select id_persona, identificacion_cliente, login from info_persona where identificacion_cliente=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, cedula);
            rset1 = stmt1.executeQuery();
            // If the identification number appears on several rows, only the first row returned is
            // used; there is no ORDER BY to fix which one.
            if (rset1.next()) {
                persona.setIdPersona(rset1.getInt("id_persona"));
                persona.setIdentificacionCliente(rset1.getString("identificacion_cliente"));
                persona.setLogin(rset1.getString("login"));
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return persona;
    }

    public static InfoPersona getPersonaPorId(
            int idPersona,
            Connection conComercial) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoPersona persona = new InfoPersona();
        persona.setIdPersona(0);
        try {
            String sql1 = "select id_persona, identificacion_cliente, login, nombres, apellidos, "
                    + "razon_social, direccion from info_persona where id_persona=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, idPersona);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                persona.setIdPersona(rset1.getInt("id_persona"));
                persona.setIdentificacionCliente(rset1.getString("identificacion_cliente"));
                persona.setLogin(rset1.getString("login"));
                // Names and business name are turned from SQL NULL into "", so callers can
                // concatenate them without null checks. Example: a company row with no personal
                // names gets nombres "" and apellidos "" next to its razonSocial.
                if (rset1.getString("nombres") != null) 
                    persona.setNombres(rset1.getString("nombres"));
                else
                    persona.setNombres("");
                if (rset1.getString("apellidos") != null)
                    persona.setApellidos(rset1.getString("apellidos"));
                else
                    persona.setApellidos("");
                if (rset1.getString("razon_social") != null)
                    persona.setRazonSocial(rset1.getString("razon_social"));
                else
                    persona.setRazonSocial("");
                // direccion gets no such treatment and can still be null.
                persona.setDireccion(rset1.getString("direccion"));
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return persona;
    }

    /**
     * Obtiene la persona asociada a un punto.
     *
     * @param idPunto identificador del punto
     * @param conComercial conexion
     * @return InfoPersona persona
     * @throws Exception error
     */
    public static InfoPersona getPersonaPorPunto(
            int idPunto,
            Connection conComercial) throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoPersona persona = new InfoPersona();
        persona.setIdPersona(0);
        try {
            // The point's PERSONA_EMPRESA_ROL_ID leads to the role row, whose PERSONA_ID names the
            // person.
            String sql1 = "select PERSONA_EMPRESA_ROL.PERSONA_ID "
                    + "from INFO_PUNTO PUNTO, INFO_PERSONA_EMPRESA_ROL PERSONA_EMPRESA_ROL "
                    + "where ID_PUNTO=? and PERSONA_EMPRESA_ROL.ID_PERSONA_ROL = PUNTO.PERSONA_EMPRESA_ROL_ID";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, idPunto);
            rset1 = stmt1.executeQuery();
            if (rset1.next()) {
                // A NULL PERSONA_ID reads as 0 through getInt, and that 0 is then passed to
                // getPersonaPorId.
                int personaId = rset1.getInt("PERSONA_ID");
                // The full record from getPersonaPorId replaces the preset object, with its
                // empty-string handling of names. It runs on the same connection while this result
                // set is still open.
                persona = InfoPersona.getPersonaPorId(personaId, conComercial);
            }
        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        return persona;
    }

}
