package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoPersonaEmpresaRolHisto {

    private int idPersonaEmpresaRolHisto;
    private String estado;
    private int personaEmpresaRolId;

    public int getIdPersonaEmpresaRolHisto() {
        return idPersonaEmpresaRolHisto;
    }

    public void setIdPersonaEmpresaRolHisto(int idPersonaEmpresaRolHisto) {
        this.idPersonaEmpresaRolHisto = idPersonaEmpresaRolHisto;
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

    public static void insertHistorial(
            InfoPersonaEmpresaRolHisto personaEmpresaRolHist,
            Connection conComercial) throws Exception {
        PreparedStatement pstm = null;
        try {
            pstm = conComercial.prepareStatement(
                    "INSERT INTO DB_COMERCIAL.INFO_PERSONA_EMPRESA_ROL_HISTO"
                    + " (ID_PERSONA_EMPRESA_ROL_HISTO, ESTADO, PERSONA_EMPRESA_ROL_ID, "
                    + "USR_CREACION, FE_CREACION, IP_CREACION)"
                    + " VALUES(?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

            // The history id comes from the caller; nothing here draws it from a sequence, so it
            // must be set before calling.
            pstm.setInt(1, personaEmpresaRolHist.getIdPersonaEmpresaRolHisto());
            pstm.setString(2, personaEmpresaRolHist.getEstado());
            // The ESTADO and PERSONA_EMPRESA_ROL_ID values are written exactly as the bean holds
            // them, with no check that the role row exists.
            pstm.setInt(3, personaEmpresaRolHist.getPersonaEmpresaRolId());
            pstm.setString(4, "telcos");

            Date fecha = new Date();
            // The GMT-5 Calendar stores the current instant as UTC-5 wall-clock time. Example:
            // 03:10 UTC is stored as 22:10 on the previous day.
            pstm.setTimestamp(
                    5,
                    new Timestamp(fecha.getTime()),
                    Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(6, "0.0.0.0");
            // Failures propagate as exceptions after the finally block closes the statement; the
            // connection stays open for the caller.
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
        }
    }

}
