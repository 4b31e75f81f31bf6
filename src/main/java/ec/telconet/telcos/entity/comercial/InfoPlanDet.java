/*
 * Finds the detail row of a plan that holds a given product. It first resolves the product name to
 * an id through AdmiProducto.getProductoPorNombre. It then scans every info_plan_det row of the
 * plan and matches on producto_id in Java. The statement and result set are closed in finally,
 * including on the early return.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoPlanDet {

    private int idItem;
    private int productoId;
    private int planId;
    private String estado;
    
    public InfoPlanDet(){}
    
    public int getIdItem(){
    
        return this.idItem;
    
    }
    
    public void setIdItem(int idItem){
        
        this.idItem = idItem;
            
    }
    
    public int getProductoId(){
    
        return this.productoId;
    
    }
    
    public void setProductoId(int productoId){
    
        this.productoId = productoId;
    
    }
    
    public int getPlanId(){
    
        return this.planId;
    
    }
    
    public void setPlanId(int planId){
    
        this.planId = planId;
    
    }
    
    public String getEstado(){
    
        return this.estado;
    
    }
    
    public void setEstado(String estado){
    
        this.estado = estado;
    
    }
    
    /**
     * Returns the first row whose producto_id equals the resolved product id, with all four fields
     * filled. Example: plan rows holding products 5 and 9, with a resolved id of 9, give the
     * second row. With no match, or no rows at all, idItem is 0 and the other fields keep their
     * defaults.
     */
    public static InfoPlanDet getProductoPorPlan(int planCabId, String nombreProducto,  String empresaCod, Connection conComercial) 
            throws Exception{
        
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        InfoPlanDet plan = new InfoPlanDet();
        
        // The product lookup runs before the try block, so if it fails the exception propagates
        // before this method opens a statement.
        AdmiProducto prod = AdmiProducto.getProductoPorNombre(nombreProducto,empresaCod, conComercial);
        
        try{
        
            String sql1 = "select id_item, plan_id, producto_id, estado from info_plan_det where plan_id=?";
            
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, planCabId);
            
            rset1 = stmt1.executeQuery();
            
            while(rset1.next()){
            
                int producto = rset1.getInt("producto_id");
                
                if(producto == prod.getIdProducto()){
                
                    plan.setIdItem(rset1.getInt("id_item"));
                    plan.setPlanId(rset1.getInt("plan_id"));
                    plan.setProductoId(rset1.getInt("producto_id"));
                    plan.setEstado(rset1.getString("estado"));
                    
                    return plan;
                
                }else{
                
                    // Keeps idItem at 0 while non-matching rows are scanned.
                    plan.setIdItem(0);
                
                }
            }
        
        }finally{
            
            if(stmt1 != null){
            
                stmt1.close();
            
            }
            if(rset1 != null){
            
                rset1.close();
            
            }
            
        }
        
        return plan;
    }

}
