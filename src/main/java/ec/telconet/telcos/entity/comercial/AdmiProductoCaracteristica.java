/*
 * Checks whether a product has a given characteristic linked in admi_producto_caracteristica, and
 * returns that link as a holder of four fields. Besides the getters and setters, it offers a
 * four-argument constructor for building a link by hand and one static finder that only considers
 * links in state "Activo". The finder follows the same pattern as the other lookups: it prepares a
 * statement on the caller's connection, reads the first row only, and closes the statement and
 * result set in finally.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Esta clase contiene los productos que tienen ciertas caracteristicas
 * @name AdmiProductoCaracteristica
 */
public class AdmiProductoCaracteristica {
    
    private int idProductoCaracterisitica;
    private int productoId;
    private int caracteristicaId;
    private String estado;

    public AdmiProductoCaracteristica(int idProductoCaracterisitica, int productoId, int caracteristicaId, String estado) {
        this.idProductoCaracterisitica = idProductoCaracterisitica;
        this.productoId = productoId;
        this.caracteristicaId = caracteristicaId;
        this.estado = estado;
    }

    public AdmiProductoCaracteristica() {
    }

    public int getIdProductoCaracterisitica() {
        return idProductoCaracterisitica;
    }

    public void setIdProductoCaracterisitica(int idProductoCaracterisitica) {
        this.idProductoCaracterisitica = idProductoCaracterisitica;
    }

    public int getProductoId() {
        return productoId;
    }

    public void setProductoId(int productoId) {
        this.productoId = productoId;
    }

    public int getCaracteristicaId() {
        return caracteristicaId;
    }

    public void setCaracteristicaId(int caracteristicaId) {
        this.caracteristicaId = caracteristicaId;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Takes numeric ids, not names. Without an active link the result keeps id 0 and a null
     * estado. For example, if the only row for product 7 and characteristic 3 is not "Activo", the
     * caller still gets id 0 even though a row exists.
     */
    public static AdmiProductoCaracteristica getProductoCaractPorIdProductoIdCaracteristica(int idProducto, int idCaracteristica, Connection conComercial) throws Exception {
        
    AdmiProductoCaracteristica pc = new AdmiProductoCaracteristica();    
    
    String sql1;
    PreparedStatement stmt1 = null;  
    ResultSet rset1 = null;      
    
        try{
        
        sql1 = "select id_producto_caracterisitica, producto_id, caracteristica_id, estado from admi_producto_caracteristica "
                + "where producto_id=? and caracteristica_id=? and estado=?";
        
        stmt1 = conComercial.prepareStatement(sql1);
        stmt1.setInt(1, idProducto);
        stmt1.setInt(2,idCaracteristica);
        // The state is fixed here rather than passed in, so links in any other state can't be
        // found through this method.
        stmt1.setString(3, "Activo");
        
        rset1 = stmt1.executeQuery();
        
        if(rset1.next()){
            pc.setIdProductoCaracterisitica(rset1.getInt("id_producto_caracterisitica"));
            // Both ids are copied from the arguments instead of the columns; the WHERE clause
            // makes them equal.
            pc.setProductoId(idProducto);
            pc.setCaracteristicaId(idCaracteristica);
            pc.setEstado(rset1.getString("estado"));
        }
        }
        
        
     finally
        {    
            if(stmt1!=null){stmt1.close();}
            
            if(rset1!=null){rset1.close();}                
            
        };
    return pc;
    }
    
}
