/*
 * Maps rows of the INFO_AUDITORIA_RED table to a mutable bean and offers static JDBC helpers that
 * insert, list and update those rows. Each helper receives a caller-owned Connection, prepares its
 * own statements and closes them in finally blocks, but never closes, commits or rolls back the
 * connection itself. Reads go through the two list methods, which build one fresh object per
 * result row through the setters. Writes go through insertAuditoria for a whole record, and
 * through two update methods that change only the audit state, element index, element profile and
 * action columns of the row with a given ID_AUDITORIA_RED.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Registro de la tabla INFO_AUDITORIA_RED con la informacion utilizada en la auditoria de red.
 *
 */
public class InfoAuditoriaRed 
{
    /**
     * Primary key value; insertAuditoria writes it exactly as set on the object, so a caller that
     * never sets it inserts the primitive default 0.
     */
    private int idAuditoriaRed;
    /**
     * The numeric ids are primitive int, so a NULL column read through getInt arrives as 0, and an
     * unset id is inserted as 0 rather than NULL.
     */
    private int elementoId;
    private int interfaceElementoId;
    private String login;
    private String estadoServicioTelcos;
    private String estadoInterfaceTelcos;
    private String estadoInterfaceElemento;
    private String accionAuditoria;
    /**
     * Filled only by the list methods from FE_CREACION; insertAuditoria ignores this field and
     * stores the time of the call instead.
     */
    private Date feCreacion;
    private String empresaCod;
    private int cantonId;
    private String elementoNombre;
    private String ip;
    private String nombreInterfaceElemento;
    private int servicioId;
    private String nombreCanton;
    
    /**
     * Column filtered by getListadoPorEstadoAuditoriaOrderByElementoId and the only column that
     * setEstadoInfoAuditoria changes.
     */
    private String estadoAuditoria;
    
    /**
     * The Telcos and Elemento values are kept as pairs; setDatosElementoEnInfoAuditoria can
     * rewrite indiceElemento and perfilElemento on an existing row, while the Telcos-side values
     * are written only by insertAuditoria.
     */
    private String indiceTelcos;
    private String indiceElemento;
    private String macOntTelcos;
    private String macOntElemento;
    private String perfilTelcos;
    private String perfilElemento;
    
    /**
     * user, password and enable live only in memory: no query, insert, toString or toStringReporte
     * in this class reads or writes them.
     */
    private String password;
    
    private String enable;
    
    private String user;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getPerfilTelcos() {
        return perfilTelcos;
    }

    public void setPerfilTelcos(String perfilTelcos) {
        this.perfilTelcos = perfilTelcos;
    }

    public String getPerfilElemento() {
        return perfilElemento;
    }

    public void setPerfilElemento(String perfilElemento) {
        this.perfilElemento = perfilElemento;
    }

    public String getMacOntTelcos() {
        return macOntTelcos;
    }

    public void setMacOntTelcos(String macOntTelcos) {
        this.macOntTelcos = macOntTelcos;
    }

    public String getMacOntElemento() {
        return macOntElemento;
    }

    public void setMacOntElemento(String macOntElemento) {
        this.macOntElemento = macOntElemento;
    }
    
    
    /**
     * Leaves every reference field null and every int field 0; the list methods then fill each
     * field through its setter.
     */
    public InfoAuditoriaRed() 
    {

    }

    public String getIndiceTelcos() {
        return indiceTelcos;
    }

    public void setIndiceTelcos(String indiceTelcos) {
        this.indiceTelcos = indiceTelcos;
    }

    public String getIndiceElemento() {
        return indiceElemento;
    }

    public void setIndiceElemento(String indiceElemento) {
        this.indiceElemento = indiceElemento;
    }
    
    public String getEstadoAuditoria() {
        return estadoAuditoria;
    }

    public void setEstadoAuditoria(String estadoAuditoria) {
        this.estadoAuditoria = estadoAuditoria;
    }

    public int getCantonId() {
        return cantonId;
    }

    public void setCantonId(int cantonId) {
        this.cantonId = cantonId;
    }

    public String getElementoNombre() {
        return elementoNombre;
    }

    public void setElementoNombre(String elementoNombre) {
        this.elementoNombre = elementoNombre;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNombreInterfaceElemento() {
        return nombreInterfaceElemento;
    }

    public void setNombreInterfaceElemento(String nombreInterfaceElemento) {
        this.nombreInterfaceElemento = nombreInterfaceElemento;
    }

    public int getServicioId() {
        return servicioId;
    }

    public void setServicioId(int servicioId) {
        this.servicioId = servicioId;
    }

    public String getNombreCanton() {
        return nombreCanton;
    }

    public void setNombreCanton(String nombreCanton) {
        this.nombreCanton = nombreCanton;
    }

    public int getIdAuditoriaRed() {
        return idAuditoriaRed;
    }

    public void setIdAuditoriaRed(int idAuditoriaRed) {
        this.idAuditoriaRed = idAuditoriaRed;
    }

    public int getElementoId() {
        return elementoId;
    }

    public void setElementoId(int elementoId) {
        this.elementoId = elementoId;
    }

    public int getInterfaceElementoId() {
        return interfaceElementoId;
    }

    public void setInterfaceElementoId(int interfaceElementoId) {
        this.interfaceElementoId = interfaceElementoId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEstadoServicioTelcos() {
        return estadoServicioTelcos;
    }

    public void setEstadoServicioTelcos(String estadoServicioTelcos) {
        this.estadoServicioTelcos = estadoServicioTelcos;
    }

    public String getEstadoInterfaceTelcos() {
        return estadoInterfaceTelcos;
    }

    public void setEstadoInterfaceTelcos(String estadoInterfaceTelcos) {
        this.estadoInterfaceTelcos = estadoInterfaceTelcos;
    }

    public String getEstadoInterfaceElemento() {
        return estadoInterfaceElemento;
    }

    public void setEstadoInterfaceElemento(String estadoInterfaceElemento) {
        this.estadoInterfaceElemento = estadoInterfaceElemento;
    }

    public String getAccionAuditoria() {
        return accionAuditoria;
    }

    public void setAccionAuditoria(String accionAuditoria) {
        this.accionAuditoria = accionAuditoria;
    }

    public Date getFeCreacion() {
        return feCreacion;
    }

    public void setFeCreacion(Date feCreacion) {
        this.feCreacion = feCreacion;
    }

    public String getEmpresaCod() {
        return empresaCod;
    }

    public void setEmpresaCod(String empresaCod) {
        this.empresaCod = empresaCod;
    }
    
    /**
     * Builds one semicolon-separated line of 23 values in the same order as the INSERT column
     * list, with no header, no quoting and no trailing separator; null fields print as the text
     * "null" and feCreacion uses Date.toString. For example id 7, element 3 and interface 12 give
     * a line starting "7;3;12;".
     */
    public String toStringReporte() 
    {
        return this.idAuditoriaRed                  +";"
                +this.elementoId                    +";"
                +this.interfaceElementoId           +";"
                +this.login                         +";"
                +this.estadoServicioTelcos          +";"
                +this.estadoInterfaceTelcos         +";"
                +this.estadoInterfaceElemento       +";"
                +this.accionAuditoria               +";"
                +this.feCreacion                    +";"
                +this.empresaCod                    +";"
                +this.cantonId                      +";"
                +this.elementoNombre                +";"
                +this.ip                            +";"
                +this.nombreInterfaceElemento       +";"
                +this.servicioId                    +";"
                +this.nombreCanton                  +";"
                +this.estadoAuditoria               +";"
                +this.indiceTelcos                  +";"
                +this.indiceElemento                +";"
                +this.macOntTelcos                  +";"
                +this.macOntElemento                +";"
                +this.perfilTelcos                  +";"
                +this.perfilElemento;
    }

    /**
     * Labels every value and uses a different field order from toStringReporte, so the two outputs
     * cannot be parsed the same way; each entry, the last included, ends with ";" before the
     * closing bracket.
     */
    @Override
    public String toString() 
    {
        return "InfoAuditoriaRed ["
                + "idAuditoriaRed: "            + idAuditoriaRed + ";"
                + "elementoId: "                + elementoId + ";"
                + "elementoNombre: "            + elementoNombre + ";"
                + "ip: "                        + ip + ";"
                + "interfaceElementoId: "       + interfaceElementoId + ";"
                + "interfaceElementoNombre: "   + nombreInterfaceElemento + ";"
                + "login: "                     + login + ";"
                + "feCreacion: "                + feCreacion + ";"
                + "cantonId: "                  + cantonId + ";"
                + "cantonNombre: "              + nombreCanton + ";"
                + "servicioId: "                + servicioId + ";"
                + "indiceTelcos: "              + indiceTelcos + ";"
                + "indiceElemento: "            + indiceElemento + ";"
                + "macOntTelcos: "              + macOntTelcos + ";"
                + "macOntElemento: "            + macOntElemento + ";"
                + "perfilTelcos: "              + perfilTelcos + ";"
                + "perfilElemento: "            + perfilElemento + ";"
                + "estadoServicioTelcos: "      + this.estadoServicioTelcos + ";"
                + "estadoInterfaceTelcos: "     + this.estadoInterfaceTelcos + ";"
                + "estadoInterfaceElemento: "   + this.estadoInterfaceElemento + ";"
                + "estadoAuditoria: "           + this.estadoAuditoria + ";"
                + "accionAuditoria: "           + this.accionAuditoria + ";"
                + "]";
    }
    
    /**
     * Metodo para insertar un registro en la tabla INFO_AUDITORIA_RED
     *
     * @param red
     * @param conInfraestructura
     * @throws Exception
     */
    public static void insertAuditoria(InfoAuditoriaRed red, Connection conInfraestructura) throws Exception
    {
        // Declared before the try so the finally block can close it whether prepareStatement, a
        // setter or execute throws; the caller's connection stays open either way.
        PreparedStatement pstm = null;

        try
        { 
            // Placeholder positions 1 to 23 follow this column list one to one, so adding or
            // moving a column means changing the list, the number of placeholders and every
            // following index below.
            pstm = conInfraestructura.prepareStatement(
                    "INSERT INTO DB_INFRAESTRUCTURA.INFO_AUDITORIA_RED (ID_AUDITORIA_RED, ELEMENTO_ID, INTERFACE_ELEMENTO_ID, LOGIN, ESTADO_SERVICIO_TELCOS, ESTADO_INTERFACE_TELCOS, ESTADO_INTERFACE_ELEMENTO, ACCION_AUDITORIA, FE_CREACION, EMPRESA_COD, CANTON_ID, ELEMENTO_NOMBRE, IP, NOMBRE_INTERFACE_ELEMENTO, SERVICIO_ID, NOMBRE_CANTON, ESTADO_AUDITORIA, INDICE_TELCOS, INDICE_ELEMENTO, MAC_ONT_TELCOS, MAC_ONT_ELEMENTO, PERFIL_TELCOS, PERFIL_ELEMENTO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            
            // The key is taken from the object as is; nothing in this method generates or reads
            // back an id.
            pstm.setInt(1, red.getIdAuditoriaRed());
            pstm.setInt(2, red.getElementoId());
            pstm.setInt(3, red.getInterfaceElementoId());
            pstm.setString(4, red.getLogin());
            pstm.setString(5, red.getEstadoServicioTelcos());
            pstm.setString(6, red.getEstadoInterfaceTelcos());
            pstm.setString(7, red.getEstadoInterfaceElemento());
            pstm.setString(8, red.getAccionAuditoria());
            // FE_CREACION is the current time, not red.getFeCreacion(); passing a Calendar fixed
            // at GMT-5 makes the driver express the instant as wall-clock time in that zone
            // instead of the JVM default zone, so an instant of 17:00 UTC is stored as 12:00.
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(9, new Timestamp(fecha.getTime()),
                    Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(10, red.getEmpresaCod());
            pstm.setInt(11, red.getCantonId());
            pstm.setString(12, red.getElementoNombre());
            pstm.setString(13, red.getIp());
            pstm.setString(14, red.getNombreInterfaceElemento());
            pstm.setInt(15, red.getServicioId());
            pstm.setString(16, red.getNombreCanton());
            pstm.setString(17, red.getEstadoAuditoria());
            pstm.setString(18, red.getIndiceTelcos());
            pstm.setString(19, red.getIndiceElemento());
            pstm.setString(20, red.getMacOntTelcos());
            pstm.setString(21, red.getMacOntElemento());
            pstm.setString(22, red.getPerfilTelcos());
            pstm.setString(23, red.getPerfilElemento());
            // The boolean result of execute only tells whether a result set exists and is ignored;
            // success here means only that no SQLException was thrown.
            pstm.execute(); 
        }
        finally
        {
            if(pstm!=null)pstm.close();
        }
    }
    
    /**
     * getListadoPorFecha
     * 
     * Obtiene un listado de los registros de INFO_AUDITORIA_RED creados desde la fecha indicada.
     * 
     * Parametros:
     * 
     * fecha
     * Fecha de corte en formato yyyy/mm/dd.
     * 
     * conInfraestructura
     * Conexion a la base de datos.
     * 
     * return
     * ArrayList<InfoAuditoriaRed> resultado
     */
    public static ArrayList<InfoAuditoriaRed> getListadoPorFecha(String fecha, Connection conInfraestructura) throws Exception
    {
        // The returned list is never null; when no row matches, the caller receives an empty list.
        ArrayList<InfoAuditoriaRed> listado = new ArrayList<>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            // TO_DATE with the mask 'yyyy/mm/dd' turns the string into midnight of that day, so
            // every row created on or after that day is included; a string not matching the mask
            // makes the database reject the query and the SQLException propagates. There is no
            // ORDER BY, so row order is whatever the database returns.
            String sql1 = "SELECT ID_AUDITORIA_RED, ELEMENTO_ID, INTERFACE_ELEMENTO_ID, LOGIN, ESTADO_SERVICIO_TELCOS, ESTADO_INTERFACE_TELCOS, ESTADO_INTERFACE_ELEMENTO, ACCION_AUDITORIA, FE_CREACION, EMPRESA_COD, CANTON_ID, ELEMENTO_NOMBRE, IP, NOMBRE_INTERFACE_ELEMENTO, SERVICIO_ID, NOMBRE_CANTON, INDICE_TELCOS, INDICE_ELEMENTO, MAC_ONT_TELCOS, MAC_ONT_ELEMENTO, ESTADO_AUDITORIA, PERFIL_TELCOS, PERFIL_ELEMENTO \n"
                    + "FROM INFO_AUDITORIA_RED \n"
                    + "WHERE FE_CREACION >= TO_DATE (\n" +
                                    "                ?,\n" +
                                    "                'yyyy/mm/dd'\n" +
                                    ")";
             stmt1 = conInfraestructura.prepareStatement(sql1);
             // The cut-off date is bound as a parameter rather than concatenated into the SQL
             // text, so it reaches TO_DATE only as a value.
             stmt1.setString(1, fecha);
             rset1 = stmt1.executeQuery();
             while (rset1.next())
             {
                InfoAuditoriaRed objeto = new InfoAuditoriaRed();
                // Columns are read by name, so the mapping does not depend on the order of the
                // SELECT list; getInt maps a NULL id to 0.
                objeto.setIdAuditoriaRed(rset1.getInt("ID_AUDITORIA_RED"));
                objeto.setElementoId(rset1.getInt("ELEMENTO_ID"));
                objeto.setInterfaceElementoId(rset1.getInt("INTERFACE_ELEMENTO_ID"));
                objeto.setLogin(rset1.getString("LOGIN"));
                objeto.setEstadoServicioTelcos(rset1.getString("ESTADO_SERVICIO_TELCOS"));
                objeto.setEstadoInterfaceTelcos(rset1.getString("ESTADO_INTERFACE_TELCOS"));
                objeto.setEstadoInterfaceElemento(rset1.getString("ESTADO_INTERFACE_ELEMENTO"));
                objeto.setAccionAuditoria(rset1.getString("ACCION_AUDITORIA"));
                // Read with getDate rather than getTimestamp, so the field receives a
                // java.sql.Date value.
                objeto.setFeCreacion(rset1.getDate("FE_CREACION"));
                objeto.setEmpresaCod(rset1.getString("EMPRESA_COD")); 
                objeto.setCantonId(rset1.getInt("CANTON_ID"));
                objeto.setElementoNombre(rset1.getString("ELEMENTO_NOMBRE"));
                objeto.setIp(rset1.getString("IP"));
                objeto.setNombreInterfaceElemento(rset1.getString("NOMBRE_INTERFACE_ELEMENTO"));
                objeto.setServicioId(rset1.getInt("SERVICIO_ID"));
                objeto.setNombreCanton(rset1.getString("NOMBRE_CANTON"));
                objeto.setIndiceTelcos(rset1.getString("INDICE_TELCOS"));
                objeto.setIndiceElemento(rset1.getString("INDICE_ELEMENTO"));
                objeto.setMacOntTelcos(rset1.getString("MAC_ONT_TELCOS"));
                objeto.setMacOntElemento(rset1.getString("MAC_ONT_ELEMENTO"));
                objeto.setEstadoAuditoria(rset1.getString("ESTADO_AUDITORIA"));
                objeto.setPerfilTelcos(rset1.getString("PERFIL_TELCOS"));
                objeto.setPerfilElemento(rset1.getString("PERFIL_ELEMENTO"));
                // Each row yields a new object; no object is reused or shared between rows.
                listado.add(objeto);
             } 
        }
        finally
        {
            
            // Closing the statement also closes its current result set under JDBC, and closing an
            // already closed result set is a no-op, so the order of these two closes has no
            // effect.
            if(stmt1!=null)
                stmt1.close();
            if(rset1!=null)
                rset1.close();
        }
        
        return listado;
    }
    
    /**
     * getListadoPorEstadoAuditoriaOrderByElementoId
     * @param estadoAuditoria
     * @param conInfraestructura
     * @return ArrayList<InfoAuditoriaRed>
     * @throws Exception 
     */
    public static ArrayList<InfoAuditoriaRed> getListadoPorEstadoAuditoriaOrderByElementoId(
            String estadoAuditoria, Connection conInfraestructura) throws Exception
    {
        // Row mapping matches getListadoPorFecha column for column; only the WHERE clause and the
        // ordering differ.
        ArrayList<InfoAuditoriaRed> listado = new ArrayList<>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            // Ordering by ELEMENTO_ID keeps all records of one element adjacent in the list, so a
            // caller can walk it and handle one element at a time; order among records of the same
            // element is unspecified. Passing null matches no rows, because an equality with NULL
            // is never true in SQL.
            String sql1 = "SELECT ID_AUDITORIA_RED, ELEMENTO_ID, INTERFACE_ELEMENTO_ID, LOGIN, ESTADO_SERVICIO_TELCOS, ESTADO_INTERFACE_TELCOS, ESTADO_INTERFACE_ELEMENTO, ACCION_AUDITORIA, FE_CREACION, EMPRESA_COD, CANTON_ID, ELEMENTO_NOMBRE, IP, NOMBRE_INTERFACE_ELEMENTO, SERVICIO_ID, NOMBRE_CANTON, INDICE_TELCOS, INDICE_ELEMENTO, MAC_ONT_TELCOS, MAC_ONT_ELEMENTO, ESTADO_AUDITORIA, PERFIL_TELCOS, PERFIL_ELEMENTO \n"
                    + "FROM INFO_AUDITORIA_RED \n"
                    + "WHERE ESTADO_AUDITORIA=? ORDER BY ELEMENTO_ID";
             stmt1 = conInfraestructura.prepareStatement(sql1);
             // The state string is compared exactly as given, so case and surrounding spaces must
             // match the stored value.
             stmt1.setString(1, estadoAuditoria);
             rset1 = stmt1.executeQuery();
             while (rset1.next())
             {
                InfoAuditoriaRed objeto = new InfoAuditoriaRed();
                objeto.setIdAuditoriaRed(rset1.getInt("ID_AUDITORIA_RED"));
                objeto.setElementoId(rset1.getInt("ELEMENTO_ID"));
                objeto.setInterfaceElementoId(rset1.getInt("INTERFACE_ELEMENTO_ID"));
                objeto.setLogin(rset1.getString("LOGIN"));
                objeto.setEstadoServicioTelcos(rset1.getString("ESTADO_SERVICIO_TELCOS"));
                objeto.setEstadoInterfaceTelcos(rset1.getString("ESTADO_INTERFACE_TELCOS"));
                objeto.setEstadoInterfaceElemento(rset1.getString("ESTADO_INTERFACE_ELEMENTO"));
                objeto.setAccionAuditoria(rset1.getString("ACCION_AUDITORIA"));
                objeto.setFeCreacion(rset1.getDate("FE_CREACION"));
                objeto.setEmpresaCod(rset1.getString("EMPRESA_COD")); 
                objeto.setCantonId(rset1.getInt("CANTON_ID"));
                objeto.setElementoNombre(rset1.getString("ELEMENTO_NOMBRE"));
                objeto.setIp(rset1.getString("IP"));
                objeto.setNombreInterfaceElemento(rset1.getString("NOMBRE_INTERFACE_ELEMENTO"));
                objeto.setServicioId(rset1.getInt("SERVICIO_ID"));
                objeto.setNombreCanton(rset1.getString("NOMBRE_CANTON"));
                objeto.setIndiceTelcos(rset1.getString("INDICE_TELCOS"));
                objeto.setIndiceElemento(rset1.getString("INDICE_ELEMENTO"));
                objeto.setMacOntTelcos(rset1.getString("MAC_ONT_TELCOS"));
                objeto.setMacOntElemento(rset1.getString("MAC_ONT_ELEMENTO"));
                objeto.setEstadoAuditoria(rset1.getString("ESTADO_AUDITORIA"));
                objeto.setPerfilTelcos(rset1.getString("PERFIL_TELCOS"));
                objeto.setPerfilElemento(rset1.getString("PERFIL_ELEMENTO"));
                listado.add(objeto);
             } 
        }
        finally
        {
            
            if(stmt1!=null)
                stmt1.close();
            if(rset1!=null)
                rset1.close();
        }
        
        return listado;
    }
    
    /**
     * setEstadoInfoAuditoria
     * @param idAuditoria
     * @param estado
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static int setEstadoInfoAuditoria(
            int idAuditoria,
            String estado,
            Connection conInfraestructura) throws Exception 
    {
        // Starts at 0, which is also the result when no row has the given id.
        int rows_updated1 = 0;
        PreparedStatement pstm1 = null;  
        
        try
        {
            // Only ESTADO_AUDITORIA changes; the method returns the row count that executeUpdate
            // reports for this id.
            String sql1 = "update INFO_AUDITORIA_RED set ESTADO_AUDITORIA=? where ID_AUDITORIA_RED = ?";
            pstm1 = conInfraestructura.prepareStatement(sql1);
            pstm1.setString(1, estado);
            pstm1.setInt(2, idAuditoria);
            // Nothing here commits, so whether the change is visible to other sessions depends on
            // the connection's auto-commit mode and on the caller.
            rows_updated1 = pstm1.executeUpdate();
        }
        finally 
        {
            if (pstm1 != null) 
                pstm1.close();
            
        }
        
        return rows_updated1;
    }
    
    /**
     * setDatosElementoEnInfoAuditoria
     * @param auditoria
     * @param conInfraestructura
     * @return
     * @throws Exception 
     */
    public static int setDatosElementoEnInfoAuditoria(
            InfoAuditoriaRed auditoria, 
            Connection conInfraestructura) throws Exception
    {
        // The returned count comes only from the first update; the counts of the other two are
        // discarded.
        int rows_updated1 = 0;
        PreparedStatement pstm1 = null; 
        PreparedStatement pstm2 = null;
        PreparedStatement pstm3 = null;
        
        try
        {
            // Three single-column updates against the same id run in sequence, each statement
            // closed in its own finally before the next is prepared. If one throws, the later
            // updates never run, while the earlier ones stay applied or pending according to the
            // connection's auto-commit setting.
            String sql1 = "update INFO_AUDITORIA_RED set INDICE_ELEMENTO=? where ID_AUDITORIA_RED = ?";
            pstm1 = conInfraestructura.prepareStatement(sql1);
            pstm1.setString(1, auditoria.getIndiceElemento());
            pstm1.setInt(2, auditoria.getIdAuditoriaRed());
            rows_updated1 = pstm1.executeUpdate();
        }
        finally
        {
            if (pstm1 != null) 
                pstm1.close();
        }
        
        try
        {
            // Keyed by the same id as the first update, so it targets the same row; the profile
            // read from the element overwrites the stored one.
            String sql2 = "update INFO_AUDITORIA_RED set PERFIL_ELEMENTO=? where ID_AUDITORIA_RED = ?";
            pstm2 = conInfraestructura.prepareStatement(sql2);
            pstm2.setString(1, auditoria.getPerfilElemento());
            pstm2.setInt(2, auditoria.getIdAuditoriaRed());
            pstm2.executeUpdate();
        }
        finally
        {
            if (pstm2 != null) 
                pstm2.close();
        }
        
        try
        {
            // Overwrites the stored action with the object's value, so the caller must set
            // accionAuditoria even when only the element data changed.
            String sql3 = "update INFO_AUDITORIA_RED set ACCION_AUDITORIA=? where ID_AUDITORIA_RED = ?";
            pstm3 = conInfraestructura.prepareStatement(sql3);
            pstm3.setString(1, auditoria.getAccionAuditoria());
            pstm3.setInt(2, auditoria.getIdAuditoriaRed());
            pstm3.executeUpdate();
            // Closed here and again in finally; under JDBC closing an already closed statement is
            // a no-op, so the second call has no effect.
            pstm3.close();
        }
        finally
        {
            if (pstm3 != null) 
                pstm3.close();
        }
        
        // When the id does not exist, all three updates match nothing and 0 is returned, the same
        // value the caller sees from setEstadoInfoAuditoria in that case.
        return rows_updated1;
    } 
}
