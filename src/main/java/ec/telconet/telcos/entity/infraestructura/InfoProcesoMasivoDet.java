/*
 * Models one detail row of a bulk process in INFO_PROCESO_MASIVO_DET and supplies static JDBC
 * helpers to insert such rows, change their state and read them back. Each helper works on a
 * Connection passed in by the caller. It closes only the statements and result sets it opens, so
 * the connection's lifetime and any transaction stay with the caller.
 * getListadoDetallePorCabIdYEmpresa joins pending details to their service, element, port, IP and
 * the service's index characteristic, and splits the result into one list per element.
 * getListadoDetallePorCabYEstado reads only the plain detail columns. Fields a query does not fill
 * keep their defaults, 0 or null.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

public class InfoProcesoMasivoDet {
    private int idProcesoMasivoDet;
    private int procesoMasivoCabId;
    private int puntoId;
    private String estado;
    private int servicioId;
    private String observacion;
    /**
     * This field and the four below are filled only by getListadoDetallePorCabIdYEmpresa;
     * insertProcesoMasivoDet does not write them, and getListadoDetallePorCabYEstado leaves them
     * unset.
     */
    private int elementoId;
    private int interfaceElementoId;
    /**
     * Holds the VALOR of the service's product characteristic whose description is "INDICE
     * CLIENTE", as selected by the join query.
     */
    private String indice;
    private String ip;
    private String nombreInterfaceElemento;

    public InfoProcesoMasivoDet() { }

    public int getIdProcesoMasivoDet() {
        return idProcesoMasivoDet;
    }

    public void setIdProcesoMasivoDet(int idProcesoMasivoDet) {
        this.idProcesoMasivoDet = idProcesoMasivoDet;
    }

    public int getProcesoMasivoCabId() {
        return procesoMasivoCabId;
    }

    public void setProcesoMasivoCabId(int procesoMasivoCabId) {
        this.procesoMasivoCabId = procesoMasivoCabId;
    }

    public int getPuntoId() {
        return puntoId;
    }

    public void setPuntoId(int puntoId) {
        this.puntoId = puntoId;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public int getServicioId() {
        return servicioId;
    }

    public void setServicioId(int servicioId) {
        this.servicioId = servicioId;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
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

    public String getIndice() {
        return indice;
    }

    public void setIndice(String indice) {
        this.indice = indice;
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

    /**
     * Writes the six mapped fields plus the creation audit columns. ID_PROCESO_MASIVO_DET is taken
     * from the object, not generated here, so the caller must set a unique id first. The creation
     * user and creation IP are fixed literals.
     */
    public static void insertProcesoMasivoDet(InfoProcesoMasivoDet procesoMasivoDet, Connection conInfraestructura) throws Exception{
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement("INSERT INTO DB_INFRAESTRUCTURA.INFO_PROCESO_MASIVO_DET (ID_PROCESO_MASIVO_DET, PROCESO_MASIVO_CAB_ID, PUNTO_ID, ESTADO, SERVICIO_ID, OBSERVACION, USR_CREACION, FE_CREACION, IP_CREACION) VALUES(?,?,?,?,?,?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, procesoMasivoDet.getIdProcesoMasivoDet());
            pstm.setInt(2, procesoMasivoDet.getProcesoMasivoCabId());
            pstm.setInt(3, procesoMasivoDet.getPuntoId());
            pstm.setString(4, procesoMasivoDet.getEstado());
            pstm.setInt(5, procesoMasivoDet.getServicioId());
            pstm.setString(6, procesoMasivoDet.getObservacion());
            pstm.setString(7, "telcos"); //USR_CREACION
            java.util.Date fecha = new Date();
            // Passing the Calendar makes the driver build FE_CREACION from the current instant in
            // a fixed UTC-5 offset, so the stored wall-clock time does not depend on the JVM's
            // default time zone.
            pstm.setTimestamp(8, new java.sql.Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0");
            // If execute throws, the exception propagates to the caller after the finally block
            // has closed the statement.
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
            
        }
    }
    
    
    /**
     * Returns the details of header idCab that are "Pendiente" and whose service has an active
     * INTERNET product of the given company with an active "INDICE CLIENTE" characteristic. They
     * are grouped into one inner list per ELEMENTO_ID, in ascending element order, and ordered by
     * port id within each group. A detail missing any joined row is dropped, and an element with
     * several IP rows yields one entry per IP. No matches give an empty outer list.
     */
    public static ArrayList<ArrayList<InfoProcesoMasivoDet>> getListadoDetallePorCabIdYEmpresa(int idCab, String empresa, Connection conInfraestructura) throws Exception{
        ArrayList<ArrayList<InfoProcesoMasivoDet>> listado = new ArrayList<ArrayList<InfoProcesoMasivoDet>>();
        ArrayList<InfoProcesoMasivoDet> subLista = new ArrayList<InfoProcesoMasivoDet>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
                
        int idElemento = 0;
        // flag becomes 1 on the first row, so that row seeds idElemento instead of being compared
        // with the initial 0.
        int flag = 0;
        try {
                String sql1 = 
                "SELECT\n" +
                "	IPMD.ID_PROCESO_MASIVO_DET AS ID_PROCESO_MASIVO_DET,\n" +
                "	SERVICIO.ID_SERVICIO AS ID_SERVICIO,\n" +
                "	ELEMENTO.ID_ELEMENTO AS ID_ELEMENTO,\n" +
                "	IP.IP AS IP,\n" +
                "	PUERTO.ID_INTERFACE_ELEMENTO AS ID_INTERFACE_ELEMENTO,\n" +
                "	PUERTO.NOMBRE_INTERFACE_ELEMENTO AS NOMBRE_INTERFACE_ELEMENTO,\n" +
                "	ISPC.VALOR AS VALOR\n" +
                "FROM\n" +
                "	DB_INFRAESTRUCTURA.INFO_PROCESO_MASIVO_DET IPMD,\n" +
                "	DB_INFRAESTRUCTURA.INFO_ELEMENTO ELEMENTO,\n" +
                "	DB_INFRAESTRUCTURA.INFO_IP IP,\n" +
                "	DB_INFRAESTRUCTURA.INFO_INTERFACE_ELEMENTO PUERTO,\n" +
                "	DB_COMERCIAL.INFO_SERVICIO SERVICIO,\n" +
                "	DB_COMERCIAL.INFO_SERVICIO_TECNICO TECNICO,\n" +
                "	DB_COMERCIAL.INFO_SERVICIO_PROD_CARACT ISPC,\n" +
                "	DB_COMERCIAL.ADMI_PRODUCTO_CARACTERISTICA APC,\n" +
                "	DB_COMERCIAL.ADMI_PRODUCTO PROD,\n" +
                "	DB_COMERCIAL.ADMI_CARACTERISTICA CARAC\n" +
                "WHERE\n" +
                " IPMD.PROCESO_MASIVO_CAB_ID = ?\n" +
                " AND IPMD.ESTADO=?\n" +
                "AND IPMD.SERVICIO_ID = SERVICIO.ID_SERVICIO\n" +
                "AND SERVICIO.ID_SERVICIO = TECNICO.SERVICIO_ID\n" +
                "AND TECNICO.ELEMENTO_ID = ELEMENTO.ID_ELEMENTO\n" +
                "AND TECNICO.INTERFACE_ELEMENTO_ID = PUERTO.ID_INTERFACE_ELEMENTO\n" +
                "AND ELEMENTO.ID_ELEMENTO = IP.ELEMENTO_ID\n" +
                "AND SERVICIO.ID_SERVICIO = ISPC.SERVICIO_ID\n" +
                "AND ISPC.PRODUCTO_CARACTERISITICA_ID = APC.ID_PRODUCTO_CARACTERISITICA\n" +
                "AND ISPC.ESTADO = ?\n" +
                "AND APC.PRODUCTO_ID = PROD.ID_PRODUCTO\n" +
                "AND APC.CARACTERISTICA_ID = CARAC.ID_CARACTERISTICA\n" +
                "AND PROD.NOMBRE_TECNICO = ?\n" +
                "AND PROD.EMPRESA_COD = ?\n" +
                "AND PROD.ESTADO = ?\n" +
                "AND CARAC.DESCRIPCION_CARACTERISTICA = ?\n" +
                "AND CARAC.ESTADO = ?\n" +
                "ORDER BY ELEMENTO.ID_ELEMENTO, PUERTO.ID_INTERFACE_ELEMENTO";
                
                stmt1 = conInfraestructura.prepareStatement(sql1);

                // The bind order follows the placeholders: header id, detail state,
                // characteristic-value state, technical product name, company code, product state,
                // characteristic description and characteristic state.
                stmt1.setInt(1, idCab);
                stmt1.setString(2, "Pendiente");
                stmt1.setString(3, "Activo");
                stmt1.setString(4, "INTERNET");
                stmt1.setString(5, empresa);

                stmt1.setString(6, "Activo");
                stmt1.setString(7, "INDICE CLIENTE");
                stmt1.setString(8, "Activo");
                
                rset1 = stmt1.executeQuery();
       
            // Grouping depends on the ORDER BY, which keeps the rows of one element consecutive.
            // Example: rows with element ids 7, 7, 9 give [[7, 7], [9]]; the third row closes the
            // first group and opens the second.
            while (rset1.next()) {
                if(flag == 0){
                    idElemento = rset1.getInt("ID_ELEMENTO");
                    flag++;
                }
                // The first branch appends the row to the group currently being built.
                if(idElemento == rset1.getInt("ID_ELEMENTO")){
                    InfoProcesoMasivoDet obj = new InfoProcesoMasivoDet();
                    obj.setIdProcesoMasivoDet(rset1.getInt("ID_PROCESO_MASIVO_DET"));
                    obj.setServicioId(rset1.getInt("ID_SERVICIO"));
                    obj.setElementoId(rset1.getInt("ID_ELEMENTO"));
                    obj.setIp(rset1.getString("IP"));
                    obj.setInterfaceElementoId(rset1.getInt("ID_INTERFACE_ELEMENTO"));
                    obj.setNombreInterfaceElemento(rset1.getString("NOMBRE_INTERFACE_ELEMENTO"));
                    obj.setIndice(rset1.getString("VALOR"));
                    
                    subLista.add(obj);
                } else {
                    listado.add(subLista);
                    subLista = new ArrayList<InfoProcesoMasivoDet>();
                    idElemento = rset1.getInt("ID_ELEMENTO");
                    
                    InfoProcesoMasivoDet obj = new InfoProcesoMasivoDet();
                    obj.setIdProcesoMasivoDet(rset1.getInt("ID_PROCESO_MASIVO_DET"));
                    obj.setServicioId(rset1.getInt("ID_SERVICIO"));
                    obj.setElementoId(rset1.getInt("ID_ELEMENTO"));
                    obj.setIp(rset1.getString("IP"));
                    obj.setInterfaceElementoId(rset1.getInt("ID_INTERFACE_ELEMENTO"));
                    obj.setNombreInterfaceElemento(rset1.getString("NOMBRE_INTERFACE_ELEMENTO"));
                    obj.setIndice(rset1.getString("VALOR"));
                    
                    subLista.add(obj);
                }
                
            }

            // the last element's group is only complete once the rows run out
            if (!subLista.isEmpty()) {
                listado.add(subLista);
            }

        } finally {
            // The statement and the result set are closed on both the success path and the
            // exception path.
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        
        return listado;
    }
    
    
    /**
     * Sets ESTADO on the detail with this id and returns the JDBC update count, which is 0 when no
     * row has that id. The table name is unqualified, so it resolves against the connection's
     * current schema.
     */
    public static int setEstadoProcesoMasivoDet(int id, String estado, Connection conInfraestructura) throws Exception{
        PreparedStatement pstm1 = null;
        int rows_updated1 = 0;
        try {
            String sql1 = "update INFO_PROCESO_MASIVO_DET set ESTADO=? where ID_PROCESO_MASIVO_DET = ?";
            pstm1 = conInfraestructura.prepareStatement(sql1);
            pstm1.setString(1, estado);
            pstm1.setInt(2, id);
            rows_updated1 = pstm1.executeUpdate();
        } finally {
            if (pstm1 != null) {
                pstm1.close();
            }
        }
        
        return rows_updated1;
    }
    
    
    /**
     * Reads the detail columns for one header and state, with no ordering. The element, port, IP
     * and index fields stay unset. No matches give an empty list.
     */
    public static ArrayList<InfoProcesoMasivoDet> getListadoDetallePorCabYEstado(int cabId, String estado, Connection conInfraestructura) throws Exception{
        ArrayList<InfoProcesoMasivoDet> listado = new ArrayList<InfoProcesoMasivoDet>();
        
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try {
                String sql1 = 
                "SELECT ID_PROCESO_MASIVO_DET, SERVICIO_ID, PUNTO_ID, ESTADO, PROCESO_MASIVO_CAB_ID\n" +
                "FROM INFO_PROCESO_MASIVO_DET\n" +
                "WHERE PROCESO_MASIVO_CAB_ID=?\n" +
                "AND ESTADO=?";
                
                stmt1 = conInfraestructura.prepareStatement(sql1);

                stmt1.setInt(1, cabId);
                stmt1.setString(2, estado);
                
                rset1 = stmt1.executeQuery();
       
            // Each matching row becomes one new object. Only the five selected columns are copied,
            // and they map one-to-one onto fields.
            while (rset1.next()) {
                InfoProcesoMasivoDet obj = new InfoProcesoMasivoDet();
                obj.setIdProcesoMasivoDet(rset1.getInt("ID_PROCESO_MASIVO_DET"));
                obj.setProcesoMasivoCabId(rset1.getInt("PROCESO_MASIVO_CAB_ID"));
                obj.setServicioId(rset1.getInt("SERVICIO_ID"));
                obj.setPuntoId(rset1.getInt("PUNTO_ID"));
                obj.setEstado(rset1.getString("ESTADO"));
                listado.add(obj);
            }


        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        
        return listado;
    }
    

                
}
