/*
 * Holds an INFO_MEDIDOR row and offers a find-or-create lookup keyed by node, meter type and meter
 * class. When no row matches, the lookup takes a new id from the SEQ_INFO_MEDIDOR sequence, fills
 * in defaults and inserts the row through insertMedidor on the same connection. So, unless an
 * exception is thrown, the caller gets a fully populated object whose id has a row in the table.
 * Neither method commits.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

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
 * Entity de INFO_medidor
 *
 */
public class InfoMedidor
{

    private int idMedidor;

    private int nodoId;

    private int tipoMedidorId;

    private int claseMedidorId;

    /**
     * Kept as text; rows created by the lookup get "0".
     */
    private String numeroMedidor;

    /**
     * Bound with setFloat; rows created by the lookup get 0.00.
     */
    private float valorGarantia;

    /**
     * Names the sequence handed to Utilities.obtenerSecuencia; the number it returns becomes the
     * new ID_MEDIDOR.
     */
    public enum Sequence implements SequenceEnum<Sequence>
    {
        SEQ_INFO_MEDIDOR
    }

    public InfoMedidor()
    {

    }

    public InfoMedidor(int idMedidor, int nodoId, int tipoMedidorId, int claseMedidorId, String numeroMedidor, float valorGarantia)
    {
        this.idMedidor = idMedidor;
        this.nodoId = nodoId;
        this.tipoMedidorId = tipoMedidorId;
        this.claseMedidorId = claseMedidorId;
        this.numeroMedidor = numeroMedidor;
        this.valorGarantia = valorGarantia;
    }

    public int getIdMedidor()
    {
        return idMedidor;
    }

    public void setIdMedidor(int idMedidor)
    {
        this.idMedidor = idMedidor;
    }

    public int getNodoId()
    {
        return nodoId;
    }

    public void setNodoId(int nodoId)
    {
        this.nodoId = nodoId;
    }

    public int getTipoMedidorId()
    {
        return tipoMedidorId;
    }

    public void setTipoMedidorId(int tipoMedidorId)
    {
        this.tipoMedidorId = tipoMedidorId;
    }

    public int getClaseMedidorId()
    {
        return claseMedidorId;
    }

    public void setClaseMedidorId(int claseMedidorId)
    {
        this.claseMedidorId = claseMedidorId;
    }

    public String getNumeroMedidor()
    {
        return numeroMedidor;
    }

    public void setNumeroMedidor(String numeroMedidor)
    {
        this.numeroMedidor = numeroMedidor;
    }

    public float getValorGarantia()
    {
        return valorGarantia;
    }

    public void setValorGarantia(float valorGarantia)
    {
        this.valorGarantia = valorGarantia;
    }

    /**
     * Metododo que Obtiene un medidor en infomedidor por nodoId y tipoMedidorId y claseMedidorId
     * @param nodo
     * @param tipoMedidor
     * @param claseMedidor
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static InfoMedidor getMedidorPorTipoMedidorClaseMedidorNodo(InfoElemento nodo, AdmiTipoMedidor tipoMedidor,
                                                                       AdmiClaseMedidor claseMedidor, Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoMedidor medidor = new InfoMedidor();
        int idMedidor = 0;
        try
        {
            String sql1 = "SELECT ID_MEDIDOR, NODO_ID, TIPO_MEDIDOR_ID, CLASE_MEDIDOR_ID, NUMERO_MEDIDOR, VALOR_GARANTIA "
                    + "FROM INFO_MEDIDOR WHERE NODO_ID=? AND TIPO_MEDIDOR_ID=? AND CLASE_MEDIDOR_ID=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            // Only the ids of the three argument objects are used, and a null argument fails here
            // with a NullPointerException.
            stmt1.setInt(1, nodo.getIdElemento());
            stmt1.setInt(2, tipoMedidor.getIdTipoMedidor());
            stmt1.setInt(3, claseMedidor.getIdClaseMedidor());
            rset1 = stmt1.executeQuery();
            // Only the first matching row is used when several exist.
            if (rset1.next())
            {
                idMedidor = rset1.getInt("ID_MEDIDOR");
                medidor.setIdMedidor(idMedidor);
                medidor.setNodoId(rset1.getInt("NODO_ID"));
                medidor.setClaseMedidorId(rset1.getInt("CLASE_MEDIDOR_ID"));
                medidor.setTipoMedidorId(rset1.getInt("TIPO_MEDIDOR_ID"));
                medidor.setNumeroMedidor(rset1.getString("NUMERO_MEDIDOR"));
                medidor.setValorGarantia(rset1.getFloat("VALOR_GARANTIA"));
            } else
            {
                // When nothing matches, an id is allocated, defaults are filled in and the row is
                // inserted before returning, so a repeat call with the same three ids on this
                // connection finds the new row.
                idMedidor = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_MEDIDOR);
                float valor = 0.00f;
                medidor.setIdMedidor(idMedidor);
                medidor.setNodoId(nodo.getIdElemento());
                medidor.setClaseMedidorId(claseMedidor.getIdClaseMedidor());
                medidor.setTipoMedidorId(tipoMedidor.getIdTipoMedidor());
                medidor.setNumeroMedidor("0"); //medidor por defecto.
                medidor.setValorGarantia(valor);//valor de garantia por defecto.
                // This runs while the lookup's statement and result set are still open;
                // insertMedidor prepares and closes its own statement.
                insertMedidor(medidor, conInfraestructura);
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
        return medidor;
    }

    /**
     * Metododo que Inserta un medidor en infomedidor.
     * @param medidor
     * @param conInfraestructura
     * @throws Exception 
     */
    public static void insertMedidor(InfoMedidor medidor, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            pstm = conInfraestructura.prepareStatement(
                    "INSERT INTO DB_INFRAESTRUCTURA.INFO_MEDIDOR (ID_MEDIDOR, NODO_ID, CLASE_MEDIDOR_ID, "
                    + "TIPO_MEDIDOR_ID, NUMERO_MEDIDOR, VALOR_GARANTIA, USR_CREACION, FE_CREACION, IP_CREACION) VALUES(?,?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            // The bind order follows the column list, with CLASE_MEDIDOR_ID at index 3 before
            // TIPO_MEDIDOR_ID at index 4, which differs from the field order.
            pstm.setInt(1, medidor.getIdMedidor());
            pstm.setInt(2, medidor.getNodoId());
            pstm.setInt(3, medidor.getClaseMedidorId());
            pstm.setInt(4, medidor.getTipoMedidorId());
            pstm.setString(5, medidor.getNumeroMedidor());
            pstm.setFloat(6, medidor.getValorGarantia());
            pstm.setString(7, "telcos");
            Date fecha = new Date();
            // The timestamp is stored as GMT-5:00 wall-clock time through the given Calendar, the
            // same as in the INFO_IP inserts.
            pstm.setTimestamp(8, new Timestamp(fecha.getTime()), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0");

            pstm.execute();
        } finally
        {
            if (pstm != null)
            {
                pstm.close();
            }
        }
    }
}
