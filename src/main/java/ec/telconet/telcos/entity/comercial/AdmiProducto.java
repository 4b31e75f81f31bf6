/*
 * Reads products from admi_producto into a holder of id, description, state and company code. Two
 * static finders share one pattern: bind the parameters, read at most the first row, close the
 * statement and result set in finally, and return a new holder either way. One finder keys on the
 * technical name plus the company code, the other on the numeric id. Neither filters on state, so
 * the caller has to check the returned estado itself. A lookup with no match yields idProducto 0
 * and null strings.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Esta clase contiene los productos disponibles
 * @name AdmiProducto
 */
public class AdmiProducto {
    
    private int idProducto;
    private String descripcionProducto;
    private String estado;
    private String empresaCod;

    public int getIdProducto() {
        return idProducto;
    }

    public String getEmpresaCod() {
        return empresaCod;
    }

    public void setEmpresaCod(String empresaCod) {
        this.empresaCod = empresaCod;
    }

    
    public void setIdProducto(int idProducto) {
        this.idProducto = idProducto;
    }

    public String getDescripcionProducto() {
        return descripcionProducto;
    }

    public void setDescripcionProducto(String descripcionProducto) {
        this.descripcionProducto = descripcionProducto;
    }
    
    

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
   
    /**
     * nombreProducto is matched against nombre_tecnico and empresaId against empresa_cod. If
     * several rows share both values, only the first one the database returns is used.
     */
    public static AdmiProducto getProductoPorNombre (String nombreProducto, String empresaId, Connection conComercial) throws Exception {
        
        AdmiProducto producto = new AdmiProducto();
        PreparedStatement stmt1 = null;  
        ResultSet rset1 = null;      
    
        try{

            String sql1 = "select id_producto, estado, empresa_cod from admi_producto where nombre_tecnico=? and empresa_cod=?";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, nombreProducto);
            stmt1.setString(2, empresaId);
            rset1 = stmt1.executeQuery();
            
            if (rset1.next()){    
                
                producto.setIdProducto(rset1.getInt("id_producto"));
                // The technical name passed in is stored as the description, because this query
                // does not select descripcion_producto. getProductoPorId fills the same field from
                // that column, so what this field holds depends on which finder built the object.
                producto.setDescripcionProducto(nombreProducto);
                producto.setEstado(rset1.getString("estado"));
                producto.setEmpresaCod(rset1.getString("empresa_cod"));

                
            }
            
        }
        
        finally
        {    
            if(stmt1!=null){stmt1.close();}
            
            if(rset1!=null){rset1.close();}                
            
        }
        
        
        return producto;
    }
    
    
    /**
     * Finds a product by its numeric id alone, with no company or state filter. If no row has that
     * id, for example 0, the result keeps idProducto 0.
     */
    public static AdmiProducto getProductoPorId (int id, Connection conComercial) throws Exception {
        
        AdmiProducto producto = new AdmiProducto();
        PreparedStatement stmt1 = null;  
        ResultSet rset1 = null;      
    
        try{

            String sql1 = "select id_producto, estado, empresa_cod, descripcion_producto "
                    + "from admi_producto where id_producto=?";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, id);
            rset1 = stmt1.executeQuery();
            
            if (rset1.next()){    
                
                producto.setIdProducto(rset1.getInt("id_producto"));
                // Here the description comes from the descripcion_producto column, unlike in
                // getProductoPorNombre.
                producto.setDescripcionProducto(rset1.getString("descripcion_producto"));
                producto.setEstado(rset1.getString("estado"));
                producto.setEmpresaCod(rset1.getString("empresa_cod"));

                
            }
            
        }
        
        finally
        {    
            if(stmt1!=null){stmt1.close();}
            
            if(rset1!=null){rset1.close();}                
            
        }
        
        
        return producto;
    }

    
    
}
