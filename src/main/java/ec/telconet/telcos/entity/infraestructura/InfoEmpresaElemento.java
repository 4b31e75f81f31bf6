/*
 * Holds a link between a company code and an element, stored in INFO_EMPRESA_ELEMENTO, and writes
 * it with a single insert over the caller's Connection. insertEmpresaElemento does not draw an id;
 * it writes whatever getIdEmpresaElemento holds, so the caller must set the id first. The public
 * Sequence enum names a sequence that this class never reads itself.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.SequenceEnum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clase que contiene encapsulado la entidad InfoEmpresaElemento para manejo de base de datos
 */
public class InfoEmpresaElemento
{

    private int idEmpresaElemento;
    private String empresaCod;
    private int elementoId;
    /**
     * Carried on the object only; insertEmpresaElemento does not write it to any column.
     */
    private String observacion;
    private String estado;

    public enum Sequence implements SequenceEnum<Sequence>
    {
        SEQ_INFO_EMPRESA_ELEMENTO
    }

    /**
     * Sets all five fields; this class has no no-arg constructor, so every instance is built
     * through this one.
     */
    public InfoEmpresaElemento(int idEmpresaElemento, String empresaCod, int elementoId, String observacion, String estado)
    {
        this.idEmpresaElemento = idEmpresaElemento;
        this.empresaCod = empresaCod;
        this.elementoId = elementoId;
        this.observacion = observacion;
        this.estado = estado;
    }

    public int getIdEmpresaElemento()
    {
        return idEmpresaElemento;
    }

    public void setIdEmpresaElemento(int idEmpresaElemento)
    {
        this.idEmpresaElemento = idEmpresaElemento;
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

    public String getObservacion()
    {
        return observacion;
    }

    public void setObservacion(String observacion)
    {
        this.observacion = observacion;
    }

    public String getEstado()
    {
        return estado;
    }

    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    public static void insertEmpresaElemento(InfoEmpresaElemento empresaElemento, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_EMPRESA_ELEMENTO (ID_EMPRESA_ELEMENTO, ELEMENTO_ID, EMPRESA_COD, ESTADO, "
                    + "USR_CREACION, FE_CREACION, IP_CREACION) "
                    + "VALUES(?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            // The id is written exactly as set on the object, so an id that was never set goes in
            // as 0.
            pstm.setInt(1, empresaElemento.getIdEmpresaElemento());
            pstm.setInt(2, empresaElemento.getElementoId());
            pstm.setString(3, empresaElemento.getEmpresaCod());
            pstm.setString(4, empresaElemento.getEstado());
            // Audit columns take the fixed user telcos, the current time bound through a UTC-5
            // calendar, and the fixed IP 0.0.0.0.
            pstm.setString(5, "telcos");
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(6, new java.sql.Timestamp(fecha.getTime()),
                    Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(7, "0.0.0.0");
            // The generated keys requested with RETURN_GENERATED_KEYS are not read, and the method
            // returns nothing.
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
