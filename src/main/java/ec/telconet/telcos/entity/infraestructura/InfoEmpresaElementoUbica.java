/*
 * Holds a row of INFO_EMPRESA_ELEMENTO_UBICA, which ties an element to a company code and a
 * location id. The class has one static insert and one lookup by element, both using a Connection
 * supplied by the caller. The insert writes the id the caller set, since it never reads the public
 * Sequence enum, along with fixed audit values. The lookup always returns an object built with the
 * no-arg constructor, so an element without a row yields id 0, ubicacion 0 and a null empresaCod
 * rather than null.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.TimeZone;

public class InfoEmpresaElementoUbica
{

    private int idEmpresaElementoUbicacion;
    private String empresaCod;
    private int elementoId;
    private int ubicacionId;

    public enum Sequence implements SequenceEnum<Sequence>
    {
        SEQ_INFO_EMPRESA_ELEMENTO_UBI
    }

    /**
     * Used by the lookup so that a missing row still produces an object with default values.
     */
    public InfoEmpresaElementoUbica()
    {
    }

    /**
     * Sets every field; the id must already be chosen at this point, because the insert writes it
     * as given.
     */
    public InfoEmpresaElementoUbica(int idEmpresaElementoUbicacion,
                                    String empresaCod,
                                    int elementoId,
                                    int ubicacionId)
    {
        this.idEmpresaElementoUbicacion = idEmpresaElementoUbicacion;
        this.empresaCod = empresaCod;
        this.elementoId = elementoId;
        this.ubicacionId = ubicacionId;
    }

    public int getIdEmpresaElementoUbicacion()
    {
        return idEmpresaElementoUbicacion;
    }

    public void setIdEmpresaElementoUbicacion(int idEmpresaElementoUbicacion)
    {
        this.idEmpresaElementoUbicacion = idEmpresaElementoUbicacion;
    }

    public String getEmpresaCod()
    {
        return empresaCod;
    }

    public void setEmpresaCod(String empresaCod)
    {
        this.empresaCod = empresaCod;
    }

    public int getElementoId()
    {
        return elementoId;
    }

    public void setElementoId(int elementoId)
    {
        this.elementoId = elementoId;
    }

    public int getUbicacionId()
    {
        return ubicacionId;
    }

    public void setUbicacionId(int ubicacionId)
    {
        this.ubicacionId = ubicacionId;
    }

    /**
     * Metodo que inserta la empresa y la ubicacion de un elemento
     * @param empresaElementoUbica
     * @param conInfraestructura
     * @throws Exception 
     */
    public static void insertEmpresaElementoUbica(InfoEmpresaElementoUbica empresaElementoUbica, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_EMPRESA_ELEMENTO_UBICA (ID_EMPRESA_ELEMENTO_UBICACION, "+
                                                            "EMPRESA_COD, ELEMENTO_ID, UBICACION_ID, "
                                                            + " USR_CREACION, FE_CREACION, IP_CREACION) "
                                                            + "VALUES(?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            // Binding order follows the column list: id, then empresa, then elemento, then
            // ubicacion.
            pstm.setInt(1, empresaElementoUbica.getIdEmpresaElementoUbicacion());
            pstm.setString(2, empresaElementoUbica.getEmpresaCod());
            pstm.setInt(3, empresaElementoUbica.getElementoId());
            pstm.setInt(4, empresaElementoUbica.getUbicacionId());
            // Audit values are the same as in InfoEmpresaElemento: user telcos, the current time
            // in a UTC-5 calendar, and IP 0.0.0.0.
            pstm.setString(5, "telcos");
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(6, new java.sql.Timestamp(fecha.getTime()),
                              Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(7, "0.0.0.0");
            // The generated keys requested with RETURN_GENERATED_KEYS are not read; the stored id
            // is the one set on the object.
            pstm.execute();

        }
        finally
        {
            if (pstm != null)
            {
                pstm.close();
            }

        }
    }

    /**
     * Metodo que devuelve los datos filtrando por el id de elemento
     * @param elementoId
     * @param conInfraestructura
     * @return InfoEmpresaElementoUbica objeto con los datos obtenidos
     * @throws Exception 
     */
    public static InfoEmpresaElementoUbica getEmpresaElementoUbicaPorElementoId(int elementoId, Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // Default object returned unchanged when the element has no row, so callers check for id
        // 0.
        InfoEmpresaElementoUbica empresaElementoUbica = new InfoEmpresaElementoUbica();
        try
        {
            // The query has no ORDER BY and only the first row is read, so when an element has
            // several rows the database decides which one is returned.
            String sql1 = "SELECT ID_EMPRESA_ELEMENTO_UBICACION, EMPRESA_COD, ELEMENTO_ID, UBICACION_ID "
                        + "FROM INFO_EMPRESA_ELEMENTO_UBICA WHERE ELEMENTO_ID=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, elementoId);
            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {
                empresaElementoUbica.setIdEmpresaElementoUbicacion(rset1.getInt("ID_EMPRESA_ELEMENTO_UBICACION"));
                empresaElementoUbica.setEmpresaCod(rset1.getString("EMPRESA_COD"));
                // ELEMENTO_ID is read from the row; the WHERE clause makes it equal to the
                // argument.
                empresaElementoUbica.setElementoId(rset1.getInt("ELEMENTO_ID"));
                empresaElementoUbica.setUbicacionId(rset1.getInt("UBICACION_ID"));
            }
        }
        finally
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
        return empresaElementoUbica;
    }
}
