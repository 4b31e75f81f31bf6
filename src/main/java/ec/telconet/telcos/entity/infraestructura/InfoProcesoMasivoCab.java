/*
 * Holds an INFO_PROCESO_MASIVO_CAB header row and provides static JDBC helpers to insert a header,
 * find a header id by process type, company and state, count one header's detail rows in a given
 * state, and change a header's state. No constructor is declared, so a new object starts with id
 * 0, company 0 and null strings until the setters are called. Each method closes its own statement
 * and none commits.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 *
 * Entity de INFO_PROCESO_MASIVO_CAB
 *
 */
public class InfoProcesoMasivoCab
{

    private int idProcesoMasivoCab;

    private String tipoProceso;

    private int empresaId;

    private String estado;

    public int getIdProcesoMasivoCab()
    {
        return idProcesoMasivoCab;
    }

    public void setIdProcesoMasivoCab(int idProcesoMasivoCab)
    {
        this.idProcesoMasivoCab = idProcesoMasivoCab;
    }

    public String getTipoProceso()
    {
        return tipoProceso;
    }

    public void setTipoProceso(String tipoProceso)
    {
        this.tipoProceso = tipoProceso;
    }

    public int getEmpresaId()
    {
        return empresaId;
    }

    public void setEmpresaId(int empresaId)
    {
        this.empresaId = empresaId;
    }

    public String getEstado()
    {
        return estado;
    }

    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    /**
     * Metododo que Inserta un proceso masivo cab.
     * @param procesoMasivoCab
     * @param conInfraestructura
     * @throws Exception 
     */
    public static void insertProcesoMasivoCab(InfoProcesoMasivoCab procesoMasivoCab,
            Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            // The id is bound from the object, so the caller must set it first; the audit columns
            // use the same fixed user, GMT-5:00 timestamp and IP as the other inserts.
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_PROCESO_MASIVO_CAB "
                    + "(ID_PROCESO_MASIVO_CAB, TIPO_PROCESO, EMPRESA_ID, ESTADO, "
                    + "USR_CREACION, FE_CREACION, IP_CREACION) VALUES(?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, procesoMasivoCab.getIdProcesoMasivoCab());
            pstm.setString(2, procesoMasivoCab.getTipoProceso());
            pstm.setInt(3, procesoMasivoCab.getEmpresaId());
            pstm.setString(4, procesoMasivoCab.getEstado());
            pstm.setString(5, "telcos");
            Date fecha = new Date();
            pstm.setTimestamp(6, new Timestamp(fecha.getTime()),
                    Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(7, "0.0.0.0");

            pstm.execute();
        } finally
        {
            if (pstm != null)
            {
                pstm.close();
            }
        }
    }

    /**
     * Metododo que Obtiene un proceso masivo cab por tipo y empresaId y estado
     * @param tipo
     * @param empresa
     * @param estado
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static InfoProcesoMasivoCab getCabPorTipoYEmpresaCod(String tipo, int empresa, String estado,
            Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoProcesoMasivoCab obj = new InfoProcesoMasivoCab();
        // The returned object carries only the id; tipo, empresa and estado are not copied into
        // it, and an id of 0 means no header matched.
        obj.setIdProcesoMasivoCab(0);
        try
        {
            String sql1 = "SELECT ID_PROCESO_MASIVO_CAB FROM INFO_PROCESO_MASIVO_CAB WHERE TIPO_PROCESO=? AND EMPRESA_ID=? AND ESTADO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, tipo);
            stmt1.setInt(2, empresa);
            stmt1.setString(3, estado);
            rset1 = stmt1.executeQuery();
            // With several matching headers, the first one returned by the database is used.
            if (rset1.next())
            {
                obj.setIdProcesoMasivoCab(rset1.getInt("ID_PROCESO_MASIVO_CAB"));
            }

        } finally
        {
            if (stmt1 != null)
            {
                stmt1.close();
            }
            if (rset1 != null)
            {
                rset1.close();
            }
        }
        return obj;
    }

    /**
     * Metododo que Obtiene un proceso masivo cab por tipo, id y estado.
     * @param tipo
     * @param cabId
     * @param estado
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static int getCabPorTipoProcesoIdCabYEstado(String tipo, int cabId, String estado,
            Connection conInfraestructura) throws Exception
    {
        int cont = 0;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            // The state filter applies to the detail rows (PROCESOD.ESTADO), not the header, and
            // each matching detail row produces one result row.
            String sql1 = "SELECT PROCESOC.ID_PROCESO_MASIVO_CAB, PROCESOC.TIPO_PROCESO\n"
                    + "FROM INFO_PROCESO_MASIVO_CAB PROCESOC, INFO_PROCESO_MASIVO_DET PROCESOD\n"
                    + "WHERE PROCESOC.ID_PROCESO_MASIVO_CAB = PROCESOD.PROCESO_MASIVO_CAB_ID\n"
                    + "AND PROCESOD.ESTADO =?\n"
                    + "AND PROCESOC.TIPO_PROCESO = ?\n"
                    + "AND PROCESOC.ID_PROCESO_MASIVO_CAB=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, estado);
            stmt1.setString(2, tipo);
            stmt1.setInt(3, cabId);
            rset1 = stmt1.executeQuery();
            // Rows are counted, not read. For example, header 5 of the requested type with three
            // details, two of them in the requested state, returns 2; a wrong type or an unknown
            // id returns 0.
            while (rset1.next())
            {
                cont++;
            }

        } finally
        {
            if (stmt1 != null)
            {
                stmt1.close();
            }
            if (rset1 != null)
            {
                rset1.close();
            }
        }
        return cont;
    }

    /**
     * Metododo que actualiza un estado en InfoProcesoMasivoCab
     * @param id
     * @param estado
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static int setEstadoProcesoMasivoCab(int id, String estado, Connection conInfraestructura) throws Exception
    {
        int rows_updated1 = 0;
        PreparedStatement pstm1 = null;
        try
        {
            // Returns the row count from executeUpdate, which is 0 when no header has that id, so
            // callers can detect a missing header.
            String sql1 = "update INFO_PROCESO_MASIVO_CAB set ESTADO=? where ID_PROCESO_MASIVO_CAB = ?";
            pstm1 = conInfraestructura.prepareStatement(sql1);
            pstm1.setString(1, estado);
            pstm1.setInt(2, id);
            rows_updated1 = pstm1.executeUpdate();
        } finally
        {
            if (pstm1 != null)
            {
                pstm1.close();
            }
        }
        return rows_updated1;
    }
}
