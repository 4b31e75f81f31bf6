/*
 * Maps rows of INFO_ELEMENTO to plain objects and provides static JDBC helpers that read and write
 * them over a connection the caller supplies and keeps open. Readers prepare a query, copy columns
 * into new instances through the setters, and close the statement and result set in finally
 * blocks. The insert helpers build a whole element in a fixed order: look up its model, take an id
 * for the element, insert it through insertElemento, then add a history row, interface rows, a
 * company link and, in some overloads, a location and a location link. Each of these rows gets its
 * own id from Utilities.obtenerSecuencia. No method here calls commit or rollback itself.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.general.AdmiParroquia;
import ec.telconet.telcos.entity.utilities.SequenceEnum;
import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoElemento
{
    /**
     * Primary key ID_ELEMENTO; it stays 0 until set, which is also how finders signal that no row
     * was found.
     */
    private int idElemento;
    /**
     * Id of the model row, joined to ADMI_MODELO_ELEMENTO.ID_MODELO_ELEMENTO in the list queries.
     */
    private int modeloElementoId;
    private String nombreElemento;
    private String descripcionElemento;
    private String serieFisica;
    /**
     * State text such as Activo; the finders compare it exactly, case included.
     */
    private String estado;

    /**
     * Sequence key passed to Utilities.obtenerSecuencia when a helper needs a new element id,
     * before it calls insertElemento.
     */
    public enum Sequence implements SequenceEnum<Sequence>
    {
        SEQ_INFO_ELEMENTO
    }

    /**
     * Empty instance that the finders fill through the setters; int fields stay 0 and strings stay
     * null until set, and a lookup that finds no row returns it in that state.
     */
    public InfoElemento()
    {
    }

    public InfoElemento(int idElemento, int modeloElementoId, String nombreElemento, String descripcionElemento, String serieFisica, String estado)
    {
        this.idElemento = idElemento;
        this.modeloElementoId = modeloElementoId;
        this.nombreElemento = nombreElemento;
        this.descripcionElemento = descripcionElemento;
        this.serieFisica = serieFisica;
        this.estado = estado;
    }

    public int getIdElemento() {
        return idElemento;
    }

    public void setIdElemento(int idElemento) {
        this.idElemento = idElemento;
    }

    public int getModeloElementoId() {
        return modeloElementoId;
    }

    public void setModeloElementoId(int modeloElementoId) {
        this.modeloElementoId = modeloElementoId;
    }

    public String getNombreElemento() {
        return nombreElemento;
    }

    public void setNombreElemento(String nombreElemento) {
        this.nombreElemento = nombreElemento;
    }

    public String getDescripcionElemento() {
        return descripcionElemento;
    }

    public void setDescripcionElemento(String descripcionElemento) {
        this.descripcionElemento = descripcionElemento;
    }

    public String getSerieFisica() {
        return serieFisica;
    }

    public void setSerieFisica(String serieFisica) {
        this.serieFisica = serieFisica;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
    
    /**
     * Writes one INFO_ELEMENTO row from the object's six fields plus fixed audit values. The id is
     * bound from the object as parameter 1, not generated here, so the insert helpers fill it from
     * the sequence before they call this.
     */
    public static void insertElemento(InfoElemento elemento, Connection conInfraestructura) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            //insertar elemento
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_ELEMENTO (ID_ELEMENTO, MODELO_ELEMENTO_ID, NOMBRE_ELEMENTO, DESCRIPCION_ELEMENTO, "
                    + "SERIE_FISICA, ESTADO, USR_CREACION, FE_CREACION, IP_CREACION) VALUES(?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, elemento.getIdElemento());
            pstm.setInt(2, elemento.getModeloElementoId());
            pstm.setString(3, elemento.getNombreElemento());
            pstm.setString(4, elemento.getDescripcionElemento());
            pstm.setString(5, elemento.getSerieFisica());
            pstm.setString(6, elemento.getEstado());
            pstm.setString(7, "telcos");
            Date fecha = new Date();
            // The Calendar set to GMT-5:00 tells the JDBC driver which zone to use when it turns
            // the current instant into the stored timestamp, so FE_CREACION does not depend on the
            // server's default time zone.
            pstm.setTimestamp(8, new Timestamp(fecha.getTime() ) , Calendar.getInstance( TimeZone.getTimeZone("GMT-5:00")) );
            pstm.setString(9, "0.0.0.0");

            //ejecuto el insert
            pstm.execute();
            
        }
        finally
        {
            // The statement is closed even when binding or execute throws; the exception still
            // propagates to the caller.
            if(pstm != null)
            {
                pstm.close();
            }
        }
    }
    
    /**
     * Looks up one element by name and state and returns it with all six fields filled. The column
     * is upper-cased in SQL but the argument is bound as given, so only an upper-case argument can
     * match: caja-1 finds nothing, while CAJA-1 matches stored rows caja-1 and CAJA-1. If several
     * rows match, only the first is read; if none match, the result is an empty instance with id
     * 0, not null.
     */
    public static InfoElemento getElementoPorNombre(String nombreElemento, String estado, Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        int id = 0;
        InfoElemento elemento = new InfoElemento();
        
        try
        {
            String sql1 = "SELECT ID_ELEMENTO, MODELO_ELEMENTO_ID, NOMBRE_ELEMENTO, DESCRIPCION_ELEMENTO, SERIE_FISICA, ESTADO FROM INFO_ELEMENTO WHERE UPPER(NOMBRE_ELEMENTO)=? AND ESTADO=?";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreElemento);
            stmt1.setString(2, estado);
            
            rset1 = stmt1.executeQuery();
            
            // if rather than while: any further matching rows are ignored.
            if(rset1.next())
            {
                id = rset1.getInt("ID_ELEMENTO");
                elemento.setIdElemento(id);
                elemento.setNombreElemento(rset1.getString("NOMBRE_ELEMENTO"));
                elemento.setModeloElementoId(rset1.getInt("MODELO_ELEMENTO_ID"));
                elemento.setDescripcionElemento(rset1.getString("DESCRIPCION_ELEMENTO"));
                elemento.setSerieFisica(rset1.getString("SERIE_FISICA"));
                elemento.setEstado(rset1.getString("ESTADO"));
            }
            
        }
        finally
        {
            // Closes the statement and then the result set, each only if it was created; either
            // can still be null when prepare or execute threw.
            if(stmt1 != null)
            {
                stmt1.close();
            }
            if(rset1 != null)
            {
                rset1.close();
            }
        }
        
        return elemento;
    }
    
    /**
     * Returns the id of the first element whose name matches exactly, case included, and whose
     * state equals estado, or 0 when none does. Unlike getElementoPorNombre, the column is not
     * upper-cased here, so caja-1 and CAJA-1 are different names.
     */
    public static int getIdElementoPorNombreYEstado(String nombreElemento, String estado, Connection conInfraestructura) throws Exception
    {
        int id = 0;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try
        {
            String sql1 = "SELECT ID_ELEMENTO FROM INFO_ELEMENTO WHERE NOMBRE_ELEMENTO=? AND ESTADO=?";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreElemento);
            stmt1.setString(2, estado);
            
            rset1 = stmt1.executeQuery();
            
            if(rset1.next())
            {
                id = rset1.getInt("ID_ELEMENTO");
            }
            
        }
        finally
        {
            if(stmt1 != null)
            {
                stmt1.close();
            }
            if(rset1 != null)
            {
                rset1.close();
            }
        }
        
        return id;
    }
    /**
     * Counts matching rows by stepping through the result set rather than with COUNT, using the
     * same upper-cased name match as getElementoPorNombre, so the argument must be upper case to
     * match anything. A result of 0 means no match, and a result above 1 means
     * getElementoPorNombre would return only one of several rows.
     */
    public static int getNumeroRegistrosInfoElementoPorNombreYEstado(String nombreElemento, String estado, Connection conInfraestructura) throws Exception
    {
        int cont = 0;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try
        {
            String sql1 = "SELECT ID_ELEMENTO FROM INFO_ELEMENTO WHERE UPPER(NOMBRE_ELEMENTO)=? AND ESTADO=?";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, nombreElemento);
            stmt1.setString(2, estado);
            
            rset1 = stmt1.executeQuery();
            
            while(rset1.next())
            {
                cont++;
            }
            
        }
        finally
        {
            if(stmt1 != null)
            {
                stmt1.close();
            }
            if(rset1 != null)
            {
                rset1.close();
            }
        }
        
        return cont;
    }
    
    /**
     * Loads one element by primary key. On a miss, setIdElemento is never reached, so the instance
     * keeps id 0 and every string stays null; callers can test getIdElemento() == 0 to detect
     * this.
     */
    public static InfoElemento getElementoPorId(int idElemento, Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        InfoElemento elemento = new InfoElemento();
        
        try
        {
            String sql1 = "SELECT ID_ELEMENTO, MODELO_ELEMENTO_ID, NOMBRE_ELEMENTO, DESCRIPCION_ELEMENTO, SERIE_FISICA, ESTADO"
                    + " FROM INFO_ELEMENTO WHERE ID_ELEMENTO=? ";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idElemento);
            
            rset1 = stmt1.executeQuery();
            
            if(rset1.next())
            {
                // Taken from the parameter, which equals the row's ID_ELEMENTO because the query
                // filters on it.
                elemento.setIdElemento(idElemento);
                elemento.setNombreElemento(rset1.getString("NOMBRE_ELEMENTO"));
                elemento.setModeloElementoId(rset1.getInt("MODELO_ELEMENTO_ID"));
                elemento.setDescripcionElemento(rset1.getString("DESCRIPCION_ELEMENTO"));
                elemento.setSerieFisica(rset1.getString("SERIE_FISICA"));
                elemento.setEstado(rset1.getString("ESTADO"));
            }
            
        }
        finally
        {
            if(stmt1 != null)
            {
                stmt1.close();
            }
            if(rset1 != null)
            {
                rset1.close();
            }
        }
        
        return elemento;
    }
    
    /**
     * Creates a splitter with numeroPuertos output ports and records it through the sibling
     * helpers. The model name is built from the port count, so 8 looks up SPLITTER 8 with brand
     * GENERICO and type SPLITTER. The element row goes first because every later row reuses
     * idElemento. For 8 ports this writes 1 element, 1 history row, outputs OUT 1 to OUT 8, the
     * input IN 1 and 1 company link, taking 12 ids from the sequences.
     */
    public static InfoElemento insertSplitter(String nombreSplitter, int numeroPuertos, String empresa,  Connection conInfraestructura) throws Exception
    {
        //obtener el modelo
        AdmiModeloElemento modeloTelcos = AdmiModeloElemento.getModeloElementoPorNombre("SPLITTER "+numeroPuertos, "GENERICO", "SPLITTER", "Activo", conInfraestructura);
        
        //secuencia nueva
        int idElemento = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_ELEMENTO);
        
        //insertar elemento en telcos
        InfoElemento elemento = new InfoElemento();
        elemento.setIdElemento(idElemento);
        elemento.setNombreElemento(nombreSplitter);
        // Every splitter gets the fixed description SPLITTER L2 and an empty physical serial,
        // whatever its port count.
        elemento.setDescripcionElemento("SPLITTER L2");
        elemento.setEstado("Activo");
        elemento.setSerieFisica("");
        elemento.setModeloElementoId(modeloTelcos.getIdModeloElemento());
        InfoElemento.insertElemento(elemento, conInfraestructura);
        
        //insertar historial del elemento
        int idHistorial = Utilities.obtenerSecuencia(conInfraestructura, InfoHistorialElemento.Sequence.SEQ_INFO_HISTORIAL_ELEMENTO);
        // The history row records state Activo with the fixed note migracion splitter md, tied to
        // the new element id.
        InfoHistorialElemento historial = new InfoHistorialElemento(idHistorial, idElemento, "Activo", "migracion splitter md");
        InfoHistorialElemento.insertHistorialElemento(historial, conInfraestructura);
        
        //insertar interfaces de salida del elemento
        for(int i=1; i<=numeroPuertos; i++)
        {
            // Each port takes its own id inside the loop, so ids are used in port order. With
            // numeroPuertos of 0 or less the loop does not run, and the splitter gets only its
            // input port.
            int idInterfaceElemento = Utilities.obtenerSecuencia(conInfraestructura, InfoInterfaceElemento.Sequence.SEQ_INFO_INTERFACE_ELEMENTO);
            InfoInterfaceElemento puertoTelcos = new InfoInterfaceElemento();
            puertoTelcos.setIdInterfaceElemento(idInterfaceElemento);
            puertoTelcos.setElementoId(idElemento);
            // Names are 1-based: i runs from 1 to numeroPuertos inclusive, giving OUT 1 … OUT n
            // and the descriptions puerto 1 … puerto n.
            puertoTelcos.setNombreInterfaceElemento("OUT "+i);
            puertoTelcos.setDescripcionInterfaceElemento("puerto "+i);
            // Every new port starts in state not connect.
            puertoTelcos.setEstado("not connect");
            InfoInterfaceElemento.insertInterfaceElemento(puertoTelcos, conInfraestructura);
        }
        
        //insertar la interface de entrada al elamento
        int idInterfaceElemento = Utilities.obtenerSecuencia(conInfraestructura, InfoInterfaceElemento.Sequence.SEQ_INFO_INTERFACE_ELEMENTO);
        // The single input port is added after all outputs, so its id comes after theirs.
        InfoInterfaceElemento puertoTelcos = new InfoInterfaceElemento();
        puertoTelcos.setIdInterfaceElemento(idInterfaceElemento);
        puertoTelcos.setElementoId(idElemento);
        puertoTelcos.setNombreInterfaceElemento("IN 1");
        puertoTelcos.setDescripcionInterfaceElemento("puerto in 1");
        puertoTelcos.setEstado("not connect");
        InfoInterfaceElemento.insertInterfaceElemento(puertoTelcos, conInfraestructura);
        
        
        //insertar info_empresa_elemento
        int idEmpresaElemento = Utilities.obtenerSecuencia(conInfraestructura,  InfoEmpresaElemento.Sequence.SEQ_INFO_EMPRESA_ELEMENTO);
        // Links the element to the company code passed in as empresa, with note migracion md and
        // state Activo.
        InfoEmpresaElemento empresaElemento = new InfoEmpresaElemento(idEmpresaElemento, empresa, idElemento, "migracion md", "Activo");
        InfoEmpresaElemento.insertEmpresaElemento(empresaElemento, conInfraestructura);
        
        
        // Returns the element as inserted, carrying its new id and model id; the interface and
        // link rows are not returned.
        return elemento;
    }
    
    /**
     * Same steps as the other overload, plus a location and a location link. The caller supplies
     * both objects with their other fields set. This method overwrites their ids, and the link's
     * element and location ids, on the caller's own instances.
     */
    public static InfoElemento insertSplitter(String nombreSplitter, 
                                              int numeroPuertos, 
                                              InfoEmpresaElementoUbica empresaElementoUbica,
                                              InfoUbicacion ubicacion,
                                              String empresa,  
                                              Connection conInfraestructura) throws Exception
    {
        //obtener el modelo
        AdmiModeloElemento modeloTelcos = AdmiModeloElemento.getModeloElementoPorNombre("SPLITTER "+numeroPuertos, "GENERICO", "SPLITTER", "Activo", conInfraestructura);
        
        //secuencia nueva
        int idElemento = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_ELEMENTO);
        
        //insertar elemento en telcos
        InfoElemento elemento = new InfoElemento();
        // Up to the company link, these steps match the other overload line for line, including
        // the SPLITTER L2 description and the port naming.
        elemento.setIdElemento(idElemento);
        elemento.setNombreElemento(nombreSplitter);
        elemento.setDescripcionElemento("SPLITTER L2");
        elemento.setEstado("Activo");
        elemento.setSerieFisica("");
        elemento.setModeloElementoId(modeloTelcos.getIdModeloElemento());
        InfoElemento.insertElemento(elemento, conInfraestructura);
        
        //insertar historial del elemento
        int idHistorial = Utilities.obtenerSecuencia(conInfraestructura, InfoHistorialElemento.Sequence.SEQ_INFO_HISTORIAL_ELEMENTO);
        InfoHistorialElemento historial = new InfoHistorialElemento(idHistorial, idElemento, "Activo", "migracion splitter md");
        InfoHistorialElemento.insertHistorialElemento(historial, conInfraestructura);
        
        //insertar interfaces de salida del elemento
        for(int i=1; i<=numeroPuertos; i++)
        {
            int idInterfaceElemento = Utilities.obtenerSecuencia(conInfraestructura, InfoInterfaceElemento.Sequence.SEQ_INFO_INTERFACE_ELEMENTO);
            InfoInterfaceElemento puertoTelcos = new InfoInterfaceElemento();
            puertoTelcos.setIdInterfaceElemento(idInterfaceElemento);
            puertoTelcos.setElementoId(idElemento);
            puertoTelcos.setNombreInterfaceElemento("OUT "+i);
            puertoTelcos.setDescripcionInterfaceElemento("puerto "+i);
            puertoTelcos.setEstado("not connect");
            InfoInterfaceElemento.insertInterfaceElemento(puertoTelcos, conInfraestructura);
        }
        
        //insertar la interface de entrada al elamento
        int idInterfaceElemento = Utilities.obtenerSecuencia(conInfraestructura, InfoInterfaceElemento.Sequence.SEQ_INFO_INTERFACE_ELEMENTO);
        InfoInterfaceElemento puertoTelcos = new InfoInterfaceElemento();
        puertoTelcos.setIdInterfaceElemento(idInterfaceElemento);
        puertoTelcos.setElementoId(idElemento);
        puertoTelcos.setNombreInterfaceElemento("IN 1");
        puertoTelcos.setDescripcionInterfaceElemento("puerto in 1");
        puertoTelcos.setEstado("not connect");
        InfoInterfaceElemento.insertInterfaceElemento(puertoTelcos, conInfraestructura);
        
        
        //insertar info_empresa_elemento
        int idEmpresaElemento = Utilities.obtenerSecuencia(conInfraestructura,  InfoEmpresaElemento.Sequence.SEQ_INFO_EMPRESA_ELEMENTO);
        InfoEmpresaElemento empresaElemento = new InfoEmpresaElemento(idEmpresaElemento, empresa, idElemento, "migracion md", "Activo");
        InfoEmpresaElemento.insertEmpresaElemento(empresaElemento, conInfraestructura);
        
        //insertar info_ubicacion
        int idUbicacion = Utilities.obtenerSecuencia(conInfraestructura, InfoUbicacion.Sequence.SEQ_INFO_UBICACION);
        // Only the id is assigned here; all other location fields are written as the caller set
        // them.
        ubicacion.setIdUbicacion(idUbicacion);
        // The location is inserted before the link so that the link can carry idUbicacion.
        InfoUbicacion.insertUbicacion(ubicacion, conInfraestructura);
        
        //insertar info_Emòresa_elemento_ubica
        int idEmpresaElementoUbica = Utilities.obtenerSecuencia(conInfraestructura,  
                                                                InfoEmpresaElementoUbica.Sequence.SEQ_INFO_EMPRESA_ELEMENTO_UBI);
        // The link points to the location just inserted above, whatever id the caller gave it.
        empresaElementoUbica.setIdEmpresaElementoUbicacion(idEmpresaElementoUbica);
        empresaElementoUbica.setElementoId(idElemento);
        empresaElementoUbica.setUbicacionId(idUbicacion);
        // The link's company code is not set in this method, so it keeps whatever the caller put
        // there; the empresa argument reaches only the company link row above.
        InfoEmpresaElementoUbica.insertEmpresaElementoUbica(empresaElementoUbica, conInfraestructura);
        
        // The returned element is the same one inserted above; the caller's location and link
        // objects now also hold the ids used for them.
        return elemento;
    }
    
    /**
     * Creates a dispersion box with no ports: the fixed model, brand and type CAJA DISPERSION,
     * then the element, a history row noted migracion caja md, and a company link, using three ids
     * in all. Unlike the splitters, it creates no interface rows.
     */
    public static InfoElemento insertCaja(String nombreCaja, String empresa, Connection conInfraestructura) throws Exception
    {
        //obtener el modelo
        AdmiModeloElemento modeloTelcos = AdmiModeloElemento.getModeloElementoPorNombre("SIMELCA", "SIMELCA", "CAJA DISPERSION", "Activo", conInfraestructura);

        //secuencia nueva
        int idElemento = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_ELEMENTO);
        
        //insertar elemento en telcos
        InfoElemento elemento = new InfoElemento();
        elemento.setIdElemento(idElemento);
        elemento.setNombreElemento(nombreCaja);
        // This overload labels the box CAJA L2; the overload that also records a location uses
        // CAJA L1.
        elemento.setDescripcionElemento("CAJA L2");
        elemento.setEstado("Activo");
        elemento.setSerieFisica("");
        elemento.setModeloElementoId(modeloTelcos.getIdModeloElemento());
        InfoElemento.insertElemento(elemento, conInfraestructura);
        
        //insertar historial del elemento
        int idHistorial = Utilities.obtenerSecuencia(conInfraestructura, InfoHistorialElemento.Sequence.SEQ_INFO_HISTORIAL_ELEMENTO);
        InfoHistorialElemento historial = new InfoHistorialElemento(idHistorial, idElemento, "Activo", "migracion caja md");
        InfoHistorialElemento.insertHistorialElemento(historial, conInfraestructura);
        
        
        //insertar info_empresa_elemento
        int idEmpresaElemento = Utilities.obtenerSecuencia(conInfraestructura,  InfoEmpresaElemento.Sequence.SEQ_INFO_EMPRESA_ELEMENTO);
        InfoEmpresaElemento empresaElemento = new InfoEmpresaElemento(idEmpresaElemento, empresa, idElemento, "migracion md", "Activo");
        InfoEmpresaElemento.insertEmpresaElemento(empresaElemento, conInfraestructura);
        
        return elemento;
    }
    
    /**
     * Writes the same three rows as the shorter overload, plus a location built from the text
     * arguments and a link tying element, company and location together. The coordinates are
     * parsed only after the element, history and company inserts have run, so text that is not a
     * number throws NumberFormatException with those three inserts already executed on the
     * connection.
     */
    public static InfoElemento insertCaja(String nombreCaja, String longitud, String latitud, 
                                          String nombreParroquia, String ubicacionCaja, 
                                          String empresa, Connection conInfraestructura) throws Exception
    {
        //obtener el modelo
        AdmiModeloElemento modeloTelcos = AdmiModeloElemento.getModeloElementoPorNombre("SIMELCA", "SIMELCA", "CAJA DISPERSION", "Activo", conInfraestructura);
        
        //secuencia nueva
        int idElemento = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_ELEMENTO);
        
        //insertar elemento en telcos
        InfoElemento elemento = new InfoElemento();
        elemento.setIdElemento(idElemento);
        elemento.setNombreElemento(nombreCaja);
        elemento.setDescripcionElemento("CAJA L1");
        elemento.setEstado("Activo");
        elemento.setSerieFisica("");
        elemento.setModeloElementoId(modeloTelcos.getIdModeloElemento());
        InfoElemento.insertElemento(elemento, conInfraestructura);
        
        //insertar historial del elemento
        int idHistorial = Utilities.obtenerSecuencia(conInfraestructura, InfoHistorialElemento.Sequence.SEQ_INFO_HISTORIAL_ELEMENTO);
        InfoHistorialElemento historial = new InfoHistorialElemento(idHistorial, idElemento, "Activo", "migracion caja md");
        InfoHistorialElemento.insertHistorialElemento(historial, conInfraestructura);
        
        
        //insertar info_empresa_elemento
        int idEmpresaElemento = Utilities.obtenerSecuencia(conInfraestructura,  InfoEmpresaElemento.Sequence.SEQ_INFO_EMPRESA_ELEMENTO);
        InfoEmpresaElemento empresaElemento = new InfoEmpresaElemento(idEmpresaElemento, empresa, idElemento, "migracion md", "Activo");
        InfoEmpresaElemento.insertEmpresaElemento(empresaElemento, conInfraestructura);
        
        
        
        //crear la ubicacion de la caja
        int idUbicacion = Utilities.obtenerSecuencia(conInfraestructura, InfoUbicacion.Sequence.SEQ_INFO_UBICACION);
        InfoUbicacion ubicacion = new InfoUbicacion();
        ubicacion.setIdUbicacion(idUbicacion);
        // Latitude and longitude are stored as float, which keeps about seven significant digits:
        // -79.889 survives as written, but -79.8891234 is rounded.
        ubicacion.setLatitudUbicacion(Float.parseFloat(latitud));
        ubicacion.setLongitudUbicacion(Float.parseFloat(longitud));
        // Height above sea level is fixed at 1 for every box.
        ubicacion.setAlturaSnm(1);
        // The parish is looked up by name on the same connection, and its id becomes the
        // location's parish.
        AdmiParroquia parroquia = AdmiParroquia.getParroquiaPorNombre(nombreParroquia, conInfraestructura);
        ubicacion.setParroquiaId(parroquia.getIdParroquia());
        // ubicacionCaja is free text, stored as the location's address.
        ubicacion.setDireccionUbicacion(ubicacionCaja);
        InfoUbicacion.insertUbicacion(ubicacion, conInfraestructura);
        
        //crear el info_empresa_elemento_ubica
        int idEmpresaElementoUbica = Utilities.obtenerSecuencia(conInfraestructura, InfoEmpresaElementoUbica.Sequence.SEQ_INFO_EMPRESA_ELEMENTO_UBI);
        InfoEmpresaElementoUbica empresaElementoUbica = new InfoEmpresaElementoUbica();
        empresaElementoUbica.setIdEmpresaElementoUbicacion(idEmpresaElementoUbica);
        // Unlike the splitter overload that takes a link object, this method sets the link's
        // company code from empresa.
        empresaElementoUbica.setEmpresaCod(empresa);
        empresaElementoUbica.setElementoId(idElemento);
        empresaElementoUbica.setUbicacionId(idUbicacion);
        InfoEmpresaElementoUbica.insertEmpresaElementoUbica(empresaElementoUbica, conInfraestructura);
        
        return elemento;
    }
    
    /**
     * Creates a WiFi CPE from a caller-given model and brand under type CPE WIFI, with exactly one
     * port. It returns that port, not the element; the port holds the element id set on it below.
     * The physical serial is the fixed 0000, and the port starts online, unlike splitter ports,
     * which start not connect.
     */
    public static InfoInterfaceElemento insertarWifiEnTelcos(String nombre, String modelo, String marca, String empresa, Connection conInfraestructura) throws Exception
    {
        //buscar el modelo
        AdmiModeloElemento modeloTelcos = AdmiModeloElemento.getModeloElementoPorNombre(modelo, marca, "CPE WIFI", "Activo", conInfraestructura);
        
        //obtener una nueva secuencia
        int idElemento = Utilities.obtenerSecuencia(conInfraestructura, Sequence.SEQ_INFO_ELEMENTO);
        
        //insertar el elemento en telcos
        InfoElemento elemento = new InfoElemento();
        elemento.setIdElemento(idElemento);
        elemento.setNombreElemento(nombre);
        elemento.setDescripcionElemento("CPE WIFI MEGADATOS");
        elemento.setEstado("Activo");
        elemento.setSerieFisica("0000");
        elemento.setModeloElementoId(modeloTelcos.getIdModeloElemento());
        InfoElemento.insertElemento(elemento, conInfraestructura);
        
        //insertar info_historial elemento
        int idHistorial = Utilities.obtenerSecuencia(conInfraestructura, InfoHistorialElemento.Sequence.SEQ_INFO_HISTORIAL_ELEMENTO);
        InfoHistorialElemento historial = new InfoHistorialElemento(idHistorial, idElemento, "Activo", "migracion cpe wifi md");
        InfoHistorialElemento.insertHistorialElemento(historial, conInfraestructura);
        
        
        //insertar info_interface_elemento
        int idInterfaceElemento = Utilities.obtenerSecuencia(conInfraestructura, InfoInterfaceElemento.Sequence.SEQ_INFO_INTERFACE_ELEMENTO);
        InfoInterfaceElemento puertoTelcos = new InfoInterfaceElemento();
        puertoTelcos.setIdInterfaceElemento(idInterfaceElemento);
        puertoTelcos.setElementoId(idElemento);
        // The port name is the bare 1, with no IN or OUT prefix.
        puertoTelcos.setNombreInterfaceElemento("1");
        puertoTelcos.setDescripcionInterfaceElemento("puerto 1");
        puertoTelcos.setEstado("online");
        InfoInterfaceElemento.insertInterfaceElemento(puertoTelcos, conInfraestructura);
        
        //insertar info_empresa_elemento
        int idEmpresaElemento = Utilities.obtenerSecuencia(conInfraestructura,  InfoEmpresaElemento.Sequence.SEQ_INFO_EMPRESA_ELEMENTO);
        // The company link is written last, after the port, with the same note and state the other
        // helpers use.
        InfoEmpresaElemento empresaElemento = new InfoEmpresaElemento(idEmpresaElemento, empresa, idElemento, "migracion md", "Activo");
        InfoEmpresaElemento.insertEmpresaElemento(empresaElemento, conInfraestructura);
        
        return puertoTelcos;
    }
    
    /**
     * Lists elements of one type and state whose model name contains modeloElemento anywhere. The
     * argument is wrapped in percent signs, so SPLITTER matches both SPLITTER 8 and SPLITTER 16,
     * and an empty string matches every model of that type; any % or _ inside the argument also
     * acts as a wildcard. Returns an empty list, not null, when nothing matches.
     */
    public static ArrayList<InfoElemento> getElementosPorModeloYTipo(String tipoElemento, String modeloElemento, String estado, Connection conInfraestructura) throws Exception
    {
        ArrayList<InfoElemento> listado = new ArrayList<InfoElemento>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try
        {
            String sql1 = "SELECT ELEMENTO.ID_ELEMENTO, ELEMENTO.NOMBRE_ELEMENTO, ELEMENTO.MODELO_ELEMENTO_ID\n" +
                    "FROM INFO_ELEMENTO ELEMENTO, ADMI_MODELO_ELEMENTO MODELO, ADMI_TIPO_ELEMENTO TIPO\n" +
                    "WHERE ELEMENTO.MODELO_ELEMENTO_ID = MODELO.ID_MODELO_ELEMENTO\n" +
                    "AND TIPO.ID_TIPO_ELEMENTO = MODELO.TIPO_ELEMENTO_ID\n" +
                    "AND TIPO.NOMBRE_TIPO_ELEMENTO = ?\n" +
                    "AND MODELO.NOMBRE_MODELO_ELEMENTO LIKE ?\n" +
                    "AND ELEMENTO.ESTADO = ? ";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, tipoElemento);
            stmt1.setString(2, "%"+modeloElemento+"%");
            stmt1.setString(3, estado);
            
            rset1 = stmt1.executeQuery();
            
            while(rset1.next())
            {
                // Only id, name and model id are selected, so description, serial and state stay
                // null on each result, even though the query filtered by state.
                InfoElemento obj = new InfoElemento();
                obj.setIdElemento(rset1.getInt("ID_ELEMENTO"));
                obj.setNombreElemento(rset1.getString("NOMBRE_ELEMENTO"));
                obj.setModeloElementoId(rset1.getInt("MODELO_ELEMENTO_ID"));
                listado.add(obj);
            }
            
        }
        finally
        {
            if(stmt1 != null)
            {
                stmt1.close();
            }
            if(rset1 != null)
            {
                rset1.close();
            }
        }
        
        return listado;
    }
    
    /**
     * Lists every element whose model belongs to the named type, joining element to model to type.
     * There is no state filter, so rows in any state come back, and the type name must match
     * exactly. Rows arrive in whatever order the database returns them.
     */
    public static ArrayList<InfoElemento> getElementoPorTipo(String tipo, Connection conInfraestructura) throws Exception
    {
        ArrayList<InfoElemento> elementos = new ArrayList<InfoElemento>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try
        {
            String sql1 = "SELECT ELEMENTO.ID_ELEMENTO, ELEMENTO.MODELO_ELEMENTO_ID, ELEMENTO.NOMBRE_ELEMENTO, ELEMENTO.DESCRIPCION_ELEMENTO, ELEMENTO.SERIE_FISICA, ELEMENTO.ESTADO" +
                    " FROM INFO_ELEMENTO ELEMENTO, ADMI_MODELO_ELEMENTO MODELO, ADMI_TIPO_ELEMENTO TIPO" +
                    " WHERE ELEMENTO.MODELO_ELEMENTO_ID = MODELO.ID_MODELO_ELEMENTO" +
                    " AND MODELO.TIPO_ELEMENTO_ID = TIPO.ID_TIPO_ELEMENTO" +
                    " AND TIPO.NOMBRE_TIPO_ELEMENTO = ? ";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, tipo);
            
            rset1 = stmt1.executeQuery();
            
            while(rset1.next())
            {
                // A fresh instance per row, so the list never shares objects between rows.
                InfoElemento elemento = new InfoElemento();
                elemento.setIdElemento(rset1.getInt("ID_ELEMENTO"));
                elemento.setNombreElemento(rset1.getString("NOMBRE_ELEMENTO"));
                elemento.setModeloElementoId(rset1.getInt("MODELO_ELEMENTO_ID"));
                elemento.setDescripcionElemento(rset1.getString("DESCRIPCION_ELEMENTO"));
                elemento.setSerieFisica(rset1.getString("SERIE_FISICA"));
                elemento.setEstado(rset1.getString("ESTADO"));
                elementos.add(elemento);
            }
            
        }
        finally
        {
            if(stmt1 != null)
            {
                stmt1.close();
            }
            if(rset1 != null)
            {
                rset1.close();
            }
        }
        
        return elementos;
    }
    
    /**
     * Lists every element of the model with exactly this name, in any state. Unlike
     * getElementosPorModeloYTipo, the name is matched with = rather than LIKE and the type is not
     * checked, so model rows of different types that share a name are all included.
     */
    public static ArrayList<InfoElemento> getElementoPorModelo(String modelo, Connection conInfraestructura) throws Exception
    {
        ArrayList<InfoElemento> elementos = new ArrayList<InfoElemento>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try
        {
            String sql1 = "SELECT ELEMENTO.ID_ELEMENTO, ELEMENTO.MODELO_ELEMENTO_ID, ELEMENTO.NOMBRE_ELEMENTO, ELEMENTO.DESCRIPCION_ELEMENTO, ELEMENTO.SERIE_FISICA, ELEMENTO.ESTADO" +
                    " FROM INFO_ELEMENTO ELEMENTO, ADMI_MODELO_ELEMENTO MODELO" +
                    " WHERE ELEMENTO.MODELO_ELEMENTO_ID = MODELO.ID_MODELO_ELEMENTO" +
                    " AND MODELO.NOMBRE_MODELO_ELEMENTO = ?";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, modelo);
            
            rset1 = stmt1.executeQuery();
            
            while(rset1.next())
            {
                InfoElemento elemento = new InfoElemento();
                elemento.setIdElemento(rset1.getInt("ID_ELEMENTO"));
                elemento.setNombreElemento(rset1.getString("NOMBRE_ELEMENTO"));
                elemento.setModeloElementoId(rset1.getInt("MODELO_ELEMENTO_ID"));
                elemento.setDescripcionElemento(rset1.getString("DESCRIPCION_ELEMENTO"));
                elemento.setSerieFisica(rset1.getString("SERIE_FISICA"));
                elemento.setEstado(rset1.getString("ESTADO"));
                elementos.add(elemento);
            }
            
        }
        finally
        {
            // Same closing order as the other finders; the list built so far is dropped if the
            // loop throws, because the return is never reached.
            if(stmt1 != null)
            {
                stmt1.close();
            }
            if(rset1 != null)
            {
                rset1.close();
            }
        }
        
        return elementos;
    }
}
