/*
 * Maps rows of INFO_DETALLE_ELEMENTO, the name/value characteristics attached to an element, and
 * offers static JDBC helpers that run over a Connection owned by the caller. The two insert
 * methods first look for an existing row. They then either insert a new row, with an id drawn
 * through Utilities.obtenerSecuencia from the private Sequence enum, or update DETALLE_VALOR of
 * the row they found; between these two steps an id of 0 means "not found". The three lookup
 * methods return freshly built objects: either a list, or a single object whose id stays 0 when
 * nothing matches. No method here commits or closes the Connection, so transaction control stays
 * with the caller.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clase que contiene encapsulado los metodos de detalles de elemento o "caracteristicas de tecnologia" que llegan cuando se crea un elemento
 */
public class InfoDetalleElemento
{

    /**
     * Primary key; it is 0 until an id is assigned, and it is also 0 in lookup results that found
     * no row.
     */
    private int idDetalleElemento;
    private int elementoId;
    private String detalleNombre;
    private String detalleValor;
    private String detalleDescripcion;
    /**
     * Id of another detalle that this one refers to; when the column is NULL it is read back as 0,
     * because ResultSet.getInt returns 0 for SQL NULL.
     */
    private int refDetalleElementoId;

    /**
     * Sequence constant passed to Utilities.obtenerSecuencia to draw new ID_DETALLE_ELEMENTO
     * values; it is private, so only this class uses it.
     */
    private enum Sequence implements SequenceEnum<Sequence>
    {
        SEQ_INFO_DETALLE_ELEMENTO
    }

    public int getIdDetalleElemento()
    {
        return idDetalleElemento;
    }

    public void setIdDetalleElemento(int idDetalleElemento)
    {
        this.idDetalleElemento = idDetalleElemento;
    }

    public int getElementoId()
    {
        return elementoId;
    }

    public void setElementoId(int elementoId)
    {
        this.elementoId = elementoId;
    }

    public String getDetalleNombre()
    {
        return detalleNombre;
    }

    public void setDetalleNombre(String detalleNombre)
    {
        this.detalleNombre = detalleNombre;
    }

    public String getDetalleValor()
    {
        return detalleValor;
    }

    public void setDetalleValor(String detalleValor)
    {
        this.detalleValor = detalleValor;
    }

    public String getDetalleDescripcion()
    {
        return detalleDescripcion;
    }

    public void setDetalleDescripcion(String detalleDescripcion)
    {
        this.detalleDescripcion = detalleDescripcion;
    }

    public int getRefDetalleElementoId()
    {
        return refDetalleElementoId;
    }

    public void setRefDetalleElementoId(int refDetalleElementoId)
    {
        this.refDetalleElementoId = refDetalleElementoId;
    }

    /**
     * Joins the six fields with ';' in declaration order, and unset strings appear as the text
     * null; for example, id 7, elemento 3 and nombre X with nothing else set give
     * 7;3;X;null;null;0.
     */
    public String toStringInfoDetalleElemento()
    {
        return (this.getIdDetalleElemento() + ";" + this.getElementoId() + ";" + this.getDetalleNombre() + ";" + this.getDetalleValor() + ";" +
                this.getDetalleDescripcion() + ";" + this.getRefDetalleElementoId());
    }

    /**
     * Metodo que inserta un detalle de elemento; si ya existe uno igual solo actualiza su valor,
     * para evitar crear caracteristicas duplicadas
     */
    public static InfoDetalleElemento insertDetalleElemento(InfoDetalleElemento detalle, Connection conInfraestructura) throws Exception
    {
        // Result object kept separate from the argument; only its id is ever set, so a caller that
        // needs nombre or valor must read them from detalle.
        InfoDetalleElemento objeto = new InfoDetalleElemento();

        PreparedStatement stmt2 = null;
        PreparedStatement pstm = null;
        ResultSet rset2 = null;

        // 0 means that no row matched; the SELECT replaces it with the existing id, and the
        // insert-or-update branch below tests for this marker.
        int idDetalleElemento = 0;
        try
        {
            // A row matches when elemento, nombre and descripcion are equal; its valor is then
            // updated. Under SQL equality a null nombre or descripcion never matches, so such a
            // detalle is always inserted.
            String sql = "SELECT ID_DETALLE_ELEMENTO FROM INFO_DETALLE_ELEMENTO WHERE " +
                         "ELEMENTO_ID=? AND DETALLE_NOMBRE=? AND DETALLE_DESCRIPCION=? ";
            stmt2 = conInfraestructura.prepareStatement(sql);

            stmt2.setInt(1, detalle.getElementoId());
            stmt2.setString(2, detalle.getDetalleNombre());
            stmt2.setString(3, detalle.getDetalleDescripcion());
            rset2 = stmt2.executeQuery();
            // If several rows share elemento, nombre and descripcion, only the first one read is
            // used, and the query does not order them.
            if (rset2.next())
            {
                idDetalleElemento = rset2.getInt("ID_DETALLE_ELEMENTO");
                objeto.setIdDetalleElemento(idDetalleElemento);
            }

        }
        finally
        {
            if (stmt2 != null)
            {
                stmt2.close();
            }
            if (rset2 != null)
            {
                rset2.close();
            }
        }
        // No match was found, so a new row is inserted; refDetalleElementoId is not among the
        // columns written by this insert.
        if (idDetalleElemento == 0)
        {
            try
            {
                pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_DETALLE_ELEMENTO (ID_DETALLE_ELEMENTO, ELEMENTO_ID, DETALLE_NOMBRE, DETALLE_VALOR, DETALLE_DESCRIPCION, "
                                                         + " USR_CREACION, FE_CREACION, IP_CREACION) "
                                                         + " VALUES(?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

                // The id is drawn from the sequence before binding, so it can be written
                // explicitly as ID_DETALLE_ELEMENTO and handed back to the caller.
                idDetalleElemento = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_DETALLE_ELEMENTO);

                objeto.setIdDetalleElemento(idDetalleElemento);
                // The caller's detalle also receives the new id, so after an insert it matches the
                // stored row; the update branch leaves detalle's id as it was.
                detalle.setIdDetalleElemento(idDetalleElemento);

                pstm.setInt(1, idDetalleElemento);
                pstm.setInt(2, detalle.getElementoId());
                pstm.setString(3, detalle.getDetalleNombre());
                pstm.setString(4, detalle.getDetalleValor());
                pstm.setString(5, detalle.getDetalleDescripcion());
                java.util.Date fecha = new java.util.Date();
                // Audit columns take the fixed user telcos and, further down, the fixed IP
                // 0.0.0.0.
                pstm.setString(6, "telcos");
                // The current instant is bound through a calendar fixed at UTC-5, so the driver
                // uses that offset rather than the JVM default zone.
                pstm.setTimestamp(7, new java.sql.Timestamp(fecha.getTime()),
                                  Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
                pstm.setString(8, "0.0.0.0");
                // The generated keys requested with RETURN_GENERATED_KEYS are not read, because
                // the id is already known from the sequence.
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
        else
        {
            // A match was found, so only DETALLE_VALOR is overwritten; nombre, descripcion and the
            // audit columns keep their stored values.
            try
            {
                String sql1 = "update INFO_DETALLE_ELEMENTO set DETALLE_VALOR=? "
                            + "where ID_DETALLE_ELEMENTO=?";
                pstm = conInfraestructura.prepareStatement(sql1);
                pstm.setString(1, detalle.getDetalleValor());
                pstm.setInt(2, idDetalleElemento);
                pstm.executeUpdate();
                objeto.setIdDetalleElemento(idDetalleElemento);
            }
            finally
            {
                if (pstm != null)
                {
                    pstm.close();
                }
            }
        }
        return objeto;
    }

    /**
     * Looks for a detalle of elemento named nombre that points to detallePerfil through
     * REF_DETALLE_ELEMENTO_ID, and inserts it when missing. valor is used for both DETALLE_VALOR
     * and DETALLE_DESCRIPCION. The returned object is a fresh one carrying only the id of the row
     * found or inserted.
     */
    public static InfoDetalleElemento insertDetalleElementoConRef(InfoElemento elemento, InfoDetalleElemento detallePerfil, String nombre,
                                                                  String valor, Connection conInfraestructura) throws Exception
    {

        PreparedStatement stmt2 = null;
        ResultSet rset2 = null;
        // Fresh result object that carries only the id when it is returned.
        InfoDetalleElemento detalle = new InfoDetalleElemento();
        int idDetalleElemento = 0;
        try
        {
            // All five columns must be equal for a match, so the same nombre with a different
            // valor, or one linked to a different detallePerfil, leads to a new row.
            String sql = "SELECT ID_DETALLE_ELEMENTO FROM INFO_DETALLE_ELEMENTO WHERE " +
                    "ELEMENTO_ID=? AND DETALLE_NOMBRE=? AND DETALLE_DESCRIPCION=? AND "
                    + "DETALLE_VALOR=? AND REF_DETALLE_ELEMENTO_ID=?";
            stmt2 = conInfraestructura.prepareStatement(sql);

            stmt2.setInt(1, elemento.getIdElemento());
            stmt2.setString(2, nombre);
            // valor is bound twice because this method stores it as both descripcion and valor.
            stmt2.setString(3, valor);
            stmt2.setString(4, valor);
            stmt2.setInt(5, detallePerfil.getIdDetalleElemento());
            rset2 = stmt2.executeQuery();
            if (rset2.next())
            {
                idDetalleElemento = rset2.getInt("ID_DETALLE_ELEMENTO");
            }

        }
        finally
        {
            if (stmt2 != null)
            {
                stmt2.close();
            }
            if (rset2 != null)
            {
                rset2.close();
            }
        }
        // No exact match was found, so a row is inserted, with detallePerfil's id written into
        // REF_DETALLE_ELEMENTO_ID to link the new row to it.
        if (idDetalleElemento == 0)
        {
            PreparedStatement pstm = null;
            try
            {
                idDetalleElemento = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_DETALLE_ELEMENTO);

                pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_DETALLE_ELEMENTO (ID_DETALLE_ELEMENTO, ELEMENTO_ID, DETALLE_NOMBRE, "+
                                                         "DETALLE_VALOR, DETALLE_DESCRIPCION, REF_DETALLE_ELEMENTO_ID, USR_CREACION, FE_CREACION, IP_CREACION) "
                                                         + "VALUES(?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);

                pstm.setInt(1, idDetalleElemento);
                pstm.setInt(2, elemento.getIdElemento());
                pstm.setString(3, nombre);
                pstm.setString(4, valor);
                pstm.setString(5, valor);
                // The reference is bound with setInt, so it is never NULL; a detallePerfil that
                // has not been persisted has id 0, and 0 is written.
                pstm.setInt(6, detallePerfil.getIdDetalleElemento());
                // Audit user differs from insertDetalleElemento: rows created here are marked
                // root.
                pstm.setString(7, "root");
                java.util.Date fecha = new java.util.Date();
                pstm.setTimestamp(8, new java.sql.Timestamp(fecha.getTime()),
                                  Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
                pstm.setString(9, "0.0.0.0");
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
        else
        {
            // A match was found, so DETALLE_VALOR of that row is set to valor and its id is what
            // the caller receives.
            PreparedStatement pstm = null;
            try
            {
                String sql1 = "update INFO_DETALLE_ELEMENTO set DETALLE_VALOR=? "
                            + "where ID_DETALLE_ELEMENTO=?";
                pstm = conInfraestructura.prepareStatement(sql1);
                pstm.setString(1, valor);
                pstm.setInt(2, idDetalleElemento);
                pstm.executeUpdate();
            }
            finally
            {
                if (pstm != null)
                {
                    pstm.close();
                }
            }
        }
        // Both branches reach this point, so the id is either that of the existing row or the
        // sequence value just inserted.
        detalle.setIdDetalleElemento(idDetalleElemento);
        return detalle;
    }

    /**
     * Metodo que obtiene el detalle de un elemento de acuerdo a su caracteristica(nombre)
     *
     * @param idElemento         int Id del elemento
     * @param caracteristica     String nombre de la caracteristica
     * @param conInfraestructura Connection
     * @return ArrayList<InfoDetalleElemento> lista de caracteristicas del elemento
     *
     * @throws Exception
     */
    public static ArrayList<InfoDetalleElemento> getDetalleElementoPorCaracteristica(int idElemento,
                                                                                     String caracteristica,
                                                                                     Connection conInfraestructura)
                                                                                     throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        // Empty, never null, when the element has no unreferenced detalle with that name.
        ArrayList<InfoDetalleElemento> detalles = new ArrayList<InfoDetalleElemento>();
        try
        {
            // The join keeps only detalles whose element row exists; REF_DETALLE_ELEMENTO_ID IS
            // NULL excludes every row made by insertDetalleElementoConRef, because that method
            // always writes a reference.
            String sql1 = "SELECT DETALLE.ID_DETALLE_ELEMENTO,DETALLE.DETALLE_VALOR FROM "
                        + "INFO_ELEMENTO ELEMENTO, INFO_DETALLE_ELEMENTO DETALLE WHERE "
                        + "ELEMENTO.ID_ELEMENTO = DETALLE.ELEMENTO_ID AND DETALLE.DETALLE_NOMBRE = ?"
                        + "AND DETALLE.REF_DETALLE_ELEMENTO_ID IS NULL "
                        + "AND ELEMENTO.ID_ELEMENTO=?";

            stmt1                   = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, caracteristica);
            stmt1.setInt(2, idElemento);
            rset1 = stmt1.executeQuery();
            while (rset1.next())
            {
                // Each object holds id, elemento, nombre and valor; descripcion stays null and the
                // reference stays 0.
                InfoDetalleElemento detalle = new InfoDetalleElemento();
                int idDetalle = rset1.getInt("ID_DETALLE_ELEMENTO");
                String valor = rset1.getString("DETALLE_VALOR");

                detalle.setIdDetalleElemento(idDetalle);
                detalle.setElementoId(idElemento);
                detalle.setDetalleNombre(caracteristica);
                detalle.setDetalleValor(valor);

                detalles.add(detalle);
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
        return detalles;
    }

    /**
     * Metodo que obtiene el detalle de un elemento que coincida con el valor
     * y el campo de referencia sea null
     *
     * @param idElemento         int Id del elemento
     * @param valor              String valor del detalle
     * @param conInfraestructura Connection
     * @return objeto con los datos obtenidos
     *
     * @throws Exception
     */
    public static InfoDetalleElemento getDetalleElementoPorElementoValorRefNull(int idElemento,
                                                                                String valor,
                                                                                Connection conInfraestructura)
                                                                                throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoDetalleElemento detalle = new InfoDetalleElemento();
        // A non-null object is always returned, so callers test for id 0 to detect that nothing
        // matched.
        detalle.setIdDetalleElemento(0);
        try
        {
            // Searches by valor rather than nombre and returns the name of the characteristic
            // holding that value; when several rows match, only the first row read is used, in no
            // guaranteed order.
            String sql1 = "SELECT DETALLE.ID_DETALLE_ELEMENTO,DETALLE.DETALLE_NOMBRE FROM "
                        + "INFO_ELEMENTO ELEMENTO, INFO_DETALLE_ELEMENTO DETALLE WHERE "
                        + "ELEMENTO.ID_ELEMENTO = DETALLE.ELEMENTO_ID AND DETALLE.DETALLE_VALOR = ?"
                        + "AND DETALLE.REF_DETALLE_ELEMENTO_ID IS NULL "
                        + "AND ELEMENTO.ID_ELEMENTO=?";

            stmt1                   = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, valor);
            stmt1.setInt(2, idElemento);
            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {
                int idDetalle = rset1.getInt("ID_DETALLE_ELEMENTO");
                String caracteristica = rset1.getString("DETALLE_NOMBRE");

                detalle.setIdDetalleElemento(idDetalle);
                detalle.setElementoId(idElemento);
                detalle.setDetalleNombre(caracteristica);
                detalle.setDetalleValor(valor);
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
        return detalle;
    }

    /**
     * Metodo que devuelve el detalle y su referencia dado el id de elemento,
     * nombre del detalle y su valor
     * @param idElemento int id del elemento
     * @param nombreDetalle String nombre del detalle
     * @param valor String valor del detalle
     * @param conInfraestructura Connection
     * @return InfoDetalleElemento objeto con los datos obtenidos
     * @throws Exception
     */
    public static InfoDetalleElemento getDetalleElementoPorElementoNombreValor(int idElemento,
                                                                               String nombreDetalle,
                                                                               String valor,
                                                                               Connection conInfraestructura)
                                                                               throws Exception {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoDetalleElemento detalle = new InfoDetalleElemento();
        // Same convention as the previous lookup: id 0 in the returned object means no row
        // matched.
        detalle.setIdDetalleElemento(0);
        try
        {
            // Unlike the RefNull lookup, there is no join with INFO_ELEMENTO and no filter on the
            // reference, so both referenced and unreferenced rows match.
            String sql1 = "SELECT DETALLE.ID_DETALLE_ELEMENTO,DETALLE.DETALLE_NOMBRE, DETALLE.REF_DETALLE_ELEMENTO_ID FROM "
                        + "INFO_DETALLE_ELEMENTO DETALLE WHERE DETALLE.ELEMENTO_ID=? "
                        + "AND DETALLE.DETALLE_VALOR = ? AND DETALLE.DETALLE_NOMBRE = ? ";

            stmt1                   = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idElemento);
            stmt1.setString(2, valor);
            stmt1.setString(3, nombreDetalle);

            rset1 = stmt1.executeQuery();
            if (rset1.next())
            {
                int idDetalle = rset1.getInt("ID_DETALLE_ELEMENTO");
                String caracteristica = rset1.getString("DETALLE_NOMBRE");

                detalle.setIdDetalleElemento(idDetalle);
                detalle.setElementoId(idElemento);
                detalle.setDetalleNombre(caracteristica);
                detalle.setDetalleValor(valor);
                // A NULL reference is read back as 0, so 0 here means either an unreferenced row
                // or no row at all; check the id to tell the two apart.
                detalle.setRefDetalleElementoId(rset1.getInt("REF_DETALLE_ELEMENTO_ID"));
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
        return detalle;
    }

}
