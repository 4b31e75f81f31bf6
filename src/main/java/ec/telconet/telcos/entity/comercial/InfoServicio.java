/*
 * Persists and reads rows of the DB_COMERCIAL INFO_SERVICIO table through a plain data holder
 * whose fields mirror the table's columns. Every static method receives an already open JDBC
 * connection from the caller, runs a single parameterized statement, and closes its own statement
 * in a finally block. None of them commits, and none of them closes the connection, so transaction
 * handling and the connection's lifetime stay with the caller. The read methods each fill only the
 * columns they select. The update methods key on ID_SERVICIO, and getServicioEsPreferencial
 * resolves product flags either through the service's plan or through its direct product.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoServicio {

    private int idServicio;
    
    private int puntoId;

    /**
     * A value of zero means no product or no plan. insertServicio writes SQL NULL for zero, and
     * the reads get NULL back as zero because ResultSet.getInt does that, so zero and NULL
     * round-trip consistently.
     */
    private int productoId;

    private int planId;

    private int ordenTrabajoId;

    private int cicloId;

    private String esVenta;

    private int cantidad;

    private float precioVenta;

    private float costo;

    private float porcentajeDescuento;

    private float valorDescuento;

    private int diasGracia;

    private int frecuenciaProducto;

    private int mesesRestantes;

    private String descripcionPresentaFactura;

    private String estado;

    private String usrCreacion;

    private String ipCreacion;

    private int puntoFacturacionId;

    private String tipoOrden;
    
    private String observacion;

    public InfoServicio() {}

    /**
     * Fills the fields in one call, but insertServicio persists only a subset of them. Costs,
     * discounts, grace days, the cycle and the invoice description are not written by it.
     */
    public InfoServicio(int idServicio, int puntoId, int productoId, int planId, int ordenTrabajoId, int cicloId, String esVenta, int cantidad, 
            float precioVenta, float costo, float porcentajeDescuento, float valorDescuento, int diasGracia, int frecuenciaProducto, 
            int mesesRestantes, String descripcionPresentaFactura, Date feVigencia, String estado, Date feCreacion, String usrCreacion, 
            String ipCreacion, int puntoFacturacionId, String tipoOrden, String observacion)
    {
        this.idServicio = idServicio;
        this.puntoId =puntoId;
        this.productoId = productoId;
        this.planId = planId;
        this.ordenTrabajoId = ordenTrabajoId;
        this.cicloId = cicloId;
        this.esVenta = esVenta;
        this.cantidad = cantidad;
        this.precioVenta = precioVenta;
        this.costo = costo;
        this.porcentajeDescuento = porcentajeDescuento;
        this.valorDescuento = valorDescuento;
        this.diasGracia = diasGracia;
        this.frecuenciaProducto = frecuenciaProducto;
        this.mesesRestantes = mesesRestantes;
        this.descripcionPresentaFactura = descripcionPresentaFactura;
        this.estado = estado;
        this.usrCreacion = usrCreacion;
        this.ipCreacion = ipCreacion;
        this.puntoFacturacionId = puntoFacturacionId;
        this.tipoOrden = tipoOrden;
        this.observacion = observacion;
    }

    public int getIdServicio()
    {
        return idServicio;
    }

    public void setIdServicio(int idServicio)
    {
        this.idServicio = idServicio;
    }

    public int getPuntoId()
    {
        return puntoId;
    }

    public void setPuntoId(int puntoId)
    {
        this.puntoId = puntoId;
    }

    public int getProductoId()
    {
        return productoId;
    }

    public void setProductoId(int productoId)
    {
        this.productoId = productoId;
    }

    public int getPlanId()
    {
        return planId;
    }

    public void setPlanId(int planId)
    {
        this.planId = planId;
    }

    public int getOrdenTrabajoId()
    {
        return ordenTrabajoId;
    }

    public void setOrdenTrabajoId(int ordenTrabajoId)
    {
        this.ordenTrabajoId = ordenTrabajoId;
    }

    public int getCicloId()
    {
        return cicloId;
    }

    public void setCicloId(int cicloId)
    {
        this.cicloId = cicloId;
    }

    public String getEsVenta()
    {
        return esVenta;
    }

    public void setEsVenta(String esVenta)
    {
        this.esVenta = esVenta;
    }

    public int getCantidad()
    {
        return cantidad;
    }

    public void setCantidad(int cantidad)
    {
        this.cantidad = cantidad;
    }

    public float getPrecioVenta()
    {
        return precioVenta;
    }

    public void setPrecioVenta(float precioVenta)
    {
        this.precioVenta = precioVenta;
    }

    public float getCosto()
    {
        return costo;
    }

    public void setCosto(float costo)
    {
        this.costo = costo;
    }

    public float getPorcentajeDescuento()
    {
        return porcentajeDescuento;
    }

    public void setPorcentajeDescuento(float porcentajeDescuento)
    {
        this.porcentajeDescuento = porcentajeDescuento;
    }

    public float getValorDescuento()
    {
        return valorDescuento;
    }

    public void setValorDescuento(float valorDescuento)
    {
        this.valorDescuento = valorDescuento;
    }

    public int getDiasGracia()
    {
        return diasGracia;
    }

    public void setDiasGracia(int diasGracia)
    {
        this.diasGracia = diasGracia;
    }

    public int getFrecuenciaProducto()
    {
        return frecuenciaProducto;
    }

    public void setFrecuenciaProducto(int frecuenciaProducto)
    {
        this.frecuenciaProducto = frecuenciaProducto;
    }

    public int getMesesRestantes()
    {
        return mesesRestantes;
    }

    public void setMesesRestantes(int mesesRestantes)
    {
        this.mesesRestantes = mesesRestantes;
    }

    public String getDescripcionPresentaFactura()
    {
        return descripcionPresentaFactura;
    }

    public void setDescripcionPresentaFactura(String descripcionPresentaFactura)
    {
        this.descripcionPresentaFactura = descripcionPresentaFactura;
    }

    public String getEstado()
    {
        return estado;
    }

    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    public String getUsrCreacion()
    {
        return usrCreacion;
    }

    public void setUsrCreacion(String usrCreacion)
    {
        this.usrCreacion = usrCreacion;
    }

    public String getIpCreacion()
    {
        return ipCreacion;
    }

    public void setIpCreacion(String ipCreacion)
    {
        this.ipCreacion = ipCreacion;
    }

    public int getPuntoFacturacionId()
    {
        return puntoFacturacionId;
    }

    public void setPuntoFacturacionId(int puntoFacturacionId)
    {
        this.puntoFacturacionId = puntoFacturacionId;
    }

    public String getTipoOrden()
    {
        return tipoOrden;
    }

    public void setTipoOrden(String tipoOrden)
    {
        this.tipoOrden = tipoOrden;
    }

    public String getObservacion()
    {
        return observacion;
    }

    public void setObservacion(String observacion)
    {
        this.observacion = observacion;
    }
    
    /**
     * Inserts one service row from the given object in the order of the column list. The caller
     * must already have set idServicio, because the key is bound from the object rather than taken
     * from the database. Any SQLException propagates after the statement is closed.
     */
    public static void insertServicio(InfoServicio servicio, Connection conComercial) throws Exception
    {
        PreparedStatement pstm = null;
        try
        {
            String sql = "INSERT INTO DB_COMERCIAL.INFO_SERVICIO (" + "ID_SERVICIO, "
                    + "PUNTO_ID," + "PRODUCTO_ID, " + "PLAN_ID, " + "ORDEN_TRABAJO_ID, " + "ES_VENTA, "
                    + "CANTIDAD, " + "PRECIO_VENTA, " + "TIPO_ORDEN, " + "OBSERVACION, "
                    + "FRECUENCIA_PRODUCTO, " + "MESES_RESTANTES, " + "ESTADO, " + "USR_CREACION, "
                    + "FE_CREACION, " + "IP_CREACION, " + "PUNTO_FACTURACION_ID" + ") VALUES" + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            pstm = conComercial.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
            pstm.setInt(1, servicio.getIdServicio());
            pstm.setInt(2, servicio.getPuntoId());
            // Product and plan are optional foreign keys. A zero id is bound as NULL (SQL type
            // code 0) instead of the number 0, so the row does not reference a missing record.
            if (servicio.getProductoId() != 0)
            {
                pstm.setInt(3, servicio.getProductoId());
            } else
            {
                pstm.setNull(3, 0);
            }
            if (servicio.getPlanId() != 0)
            {
                pstm.setInt(4, servicio.getPlanId());
            } else
            {
                pstm.setNull(4, 0);
            }
            pstm.setInt(5, servicio.getOrdenTrabajoId());
            pstm.setString(6, servicio.getEsVenta());
            pstm.setInt(7, servicio.getCantidad());
            pstm.setFloat(8, servicio.getPrecioVenta());
            pstm.setString(9, servicio.getTipoOrden());
            pstm.setString(10, servicio.getObservacion());
            pstm.setInt(11, servicio.getFrecuenciaProducto());
            pstm.setInt(12, servicio.getMesesRestantes());
            pstm.setString(13, servicio.getEstado());
            // A service built without a creating user is recorded with the fixed user
            // migracion_md, so the USR_CREACION column always gets a value.
            if (servicio.getUsrCreacion() == null)
            {
                pstm.setString(14, "migracion_md");
            } else
            {
                pstm.setString(14, servicio.getUsrCreacion());
            }
            // FE_CREACION is always the current instant, not a value held by the object. The
            // Calendar set to GMT-5:00 tells the driver which zone to use when it converts the
            // timestamp.
            java.util.Date fecha = new java.util.Date();
            pstm.setTimestamp(15, new Timestamp(fecha.getTime()), Calendar
                    .getInstance(TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(16, "0.0.0.0");//ip_creacion
            pstm.setInt(17, servicio.getPuntoFacturacionId());
            // There is no commit here, so whether the row becomes visible to others depends on the
            // connection's auto-commit setting or on a later commit by the caller.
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
     * Lists every service attached to the given point, filling only the id, plan and status of
     * each. The other fields keep their defaults of zero or null. If no rows match, the result is
     * an empty list, never null.
     */
    public static ArrayList<InfoServicio> getServiciosPorPuntoId(int idPunto, Connection conComercial) throws Exception
    {
        ArrayList<InfoServicio> listado = new ArrayList<InfoServicio>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            String sql1 = "SELECT ID_SERVICIO, PLAN_ID, ESTADO FROM INFO_SERVICIO WHERE PUNTO_ID=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, idPunto);
            rset1 = stmt1.executeQuery();
            // Each row becomes a new object. A NULL PLAN_ID arrives as 0, which matches the
            // insert's convention for a service with no plan.
            while (rset1.next())
            {
                InfoServicio servicio = new InfoServicio();
                servicio.setIdServicio(rset1.getInt("ID_SERVICIO"));
                servicio.setPlanId(rset1.getInt("PLAN_ID"));
                servicio.setEstado(rset1.getString("ESTADO"));
                listado.add(servicio);
            }
        } finally
        {
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        return listado;
    }

    /**
     * Lists the services whose ESTADO exactly equals the given text, filling the id, plan,
     * product, point, creating user and status. The comparison is an equals, not a LIKE, so
     * partial status text matches nothing and yields an empty list.
     */
    public static ArrayList<InfoServicio> getServiciosPorEstado(String estado, Connection conComercial) throws Exception
    {
        ArrayList<InfoServicio> listado = new ArrayList<InfoServicio>();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            String sql1 = "SELECT ID_SERVICIO, PLAN_ID, PRODUCTO_ID, PUNTO_ID, USR_CREACION, ESTADO FROM INFO_SERVICIO WHERE ESTADO=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, estado);
            rset1 = stmt1.executeQuery();
            while (rset1.next())
            {
                InfoServicio servicio = new InfoServicio();
                servicio.setIdServicio(rset1.getInt("ID_SERVICIO"));
                servicio.setPlanId(rset1.getInt("PLAN_ID"));
                servicio.setProductoId(rset1.getInt("PRODUCTO_ID"));
                servicio.setPuntoId(rset1.getInt("PUNTO_ID"));
                servicio.setUsrCreacion(rset1.getString("USR_CREACION"));
                servicio.setEstado(rset1.getString("ESTADO"));
                listado.add(servicio);
            }
        } finally
        {
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        return listado;
    }
    
    /**
     * Loads one service by primary key. The result is never null: when no row matches, the caller
     * receives an empty object whose idServicio is 0. Callers should therefore test
     * getIdServicio() rather than null.
     */
    public static InfoServicio getServicioPorId(int id, Connection conComercial) throws Exception
    {
        InfoServicio servicio = new InfoServicio();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        try
        {
            String sql1 = "SELECT ID_SERVICIO, PLAN_ID, PUNTO_ID, PLAN_ID, PRODUCTO_ID, ESTADO FROM INFO_SERVICIO WHERE ID_SERVICIO=?";
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, id);
            rset1 = stmt1.executeQuery();
            // ID_SERVICIO identifies one row, so only the first row is read, with no loop.
            if (rset1.next())
            {
                servicio.setIdServicio(rset1.getInt("ID_SERVICIO"));
                servicio.setPlanId(rset1.getInt("PLAN_ID"));
                servicio.setPuntoId(rset1.getInt("PUNTO_ID"));
                servicio.setPlanId(rset1.getInt("PLAN_ID"));
                servicio.setProductoId(rset1.getInt("PRODUCTO_ID"));
                servicio.setEstado(rset1.getString("ESTADO"));
            }
        } finally
        {
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        return servicio;
    }
    

    /**
     * Actualiza un campo PLAN_ID de un ID_SERVICIO especificado.
     * 
     * @param idServicio
     */
    public static int setPlanInfoServicio(int idServicio, int planId, Connection conComercial) throws Exception
    {
        // Changes the plan of one service and reports how many rows the update touched.
        PreparedStatement pstm1 = null;
        String sql1 = "";
        int rows_updated1 = 0;
        try
        {
            sql1 = "update INFO_SERVICIO set PLAN_ID=? where ID_SERVICIO = ?";
            pstm1 = conComercial.prepareStatement(sql1);
            pstm1.setInt(1, planId);
            pstm1.setInt(2, idServicio);

            // The count is 1 when the id exists and 0 when it does not, so a caller can detect an
            // unknown service by comparing the result with zero.
            rows_updated1 = pstm1.executeUpdate();
            pstm1.close();

        } finally
        {
            if (pstm1 != null) pstm1.close();
        }
        return rows_updated1;
    }

    /**
     * Actualiza el estado de un servicio.
     * 
     * @param idServicio
     */
    public static void setEstadoInfoServicio(int idServicio, String estado, Connection conComercial) throws Exception
    {
        // Works like the plan update but returns nothing, so an id that matches no row completes
        // silently with no error and no count.
        PreparedStatement pstm1 = null;
        String sql1 = "";
        try
        {
            sql1 = "update INFO_SERVICIO set ESTADO=? where ID_SERVICIO = ?";
            pstm1 = conComercial.prepareStatement(sql1);
            pstm1.setString(1, estado);
            pstm1.setInt(2, idServicio);

            pstm1.executeUpdate();
            pstm1.close();

        } finally
        {
            if (pstm1 != null) pstm1.close();
        }
    }

    /**
     * Decides whether a service is preferential. That is true when at least one product linked to
     * it has both ES_ENLACE and ES_PREFERENCIA set to SI, compared case-insensitively. The result
     * is false when no row qualifies, including when the service id is not found.
     */
    public static boolean getServicioEsPreferencial(InfoServicio servicio, Connection conComercial) throws Exception
    {
        boolean flag = false;
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        String sql1 = "";
        try
        {
            // The choice of path uses the plan id held in the passed object, not the value in the
            // database. An object loaded by getServiciosPorPuntoId, getServiciosPorEstado or
            // getServicioPorId carries PLAN_ID, so it takes the right path.
            if (servicio.getPlanId() != 0)
            {
                // The plan path walks service to plan header to plan detail to product, which
                // gives one row per product in the plan. For example, in a plan of three products
                // where only the second has SI and si, the loop returns true on the second row.
                String sql2 = "SELECT SERVICIO.ID_SERVICIO, PLANC.ID_PLAN, PLANC.NOMBRE_PLAN, PROD.NOMBRE_TECNICO, PROD.ES_ENLACE AS ES_ENLACE, PROD.ES_PREFERENCIA AS ES_PREFERENCIA "
                        + "\nFROM INFO_SERVICIO SERVICIO, INFO_PLAN_CAB PLANC, INFO_PLAN_DET PLAND, ADMI_PRODUCTO PROD"
                        + "\nWHERE SERVICIO.PLAN_ID = PLANC.ID_PLAN" + "\nAND PLANC.ID_PLAN = PLAND.PLAN_ID"
                        + "\nAND PLAND.PRODUCTO_ID = PROD.ID_PRODUCTO" + "\nAND SERVICIO.ID_SERVICIO=?";
                sql1 = sql2;
                stmt1 = conComercial.prepareStatement(sql1);
                stmt1.setInt(1, servicio.getIdServicio());
                rset1 = stmt1.executeQuery();
                while (rset1.next())
                {
                    String esEnlace = rset1.getString("ES_ENLACE");
                    String esPreferencia = rset1.getString("ES_PREFERENCIA");
                    // The literal comes first in each comparison, so a NULL column value (a null
                    // String) simply fails the test instead of throwing.
                    if ("SI".equalsIgnoreCase(esEnlace) && "SI".equalsIgnoreCase(esPreferencia))
                    {
                        flag = true;
                        break;
                    }
                }
            } else
            {
                // A service without a plan links straight to one product through PRODUCTO_ID, so
                // at most one row is returned for the given id.
                String sql2 = "SELECT SERVICIO.ID_SERVICIO, PROD.NOMBRE_TECNICO, PROD.ES_ENLACE AS ES_ENLACE, PROD.ES_PREFERENCIA AS ES_PREFERENCIA "
                        + "\nFROM INFO_SERVICIO SERVICIO,  ADMI_PRODUCTO PROD"
                        + "\nWHERE SERVICIO.PRODUCTO_ID = PROD.ID_PRODUCTO"
                        + "\nAND SERVICIO.ID_SERVICIO=?";
                sql1 = sql2;
                stmt1 = conComercial.prepareStatement(sql1);
                stmt1.setInt(1, servicio.getIdServicio());
                rset1 = stmt1.executeQuery();
                while (rset1.next())
                {
                    String esEnlace = rset1.getString("ES_ENLACE");
                    String esPreferencia = rset1.getString("ES_PREFERENCIA");
                    if ("SI".equalsIgnoreCase(esEnlace) && "SI".equalsIgnoreCase(esPreferencia))
                    {
                        flag = true;
                        break;
                    }
                }
            }

        } finally
        {
            // Both branches share these variables, so a single cleanup covers whichever query ran.
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        return flag;
    }

}
