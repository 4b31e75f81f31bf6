/*
 * Fetches the value a plan detail stores for the PERFIL characteristic of its product. Two lookups
 * resolve ids first: the active PERFIL characteristic, then the product-characteristic link for
 * the detail's product and that characteristic. Those ids then key the query on
 * info_plan_producto_caract. The statement and result set are closed in finally.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoPlanProductoCaract {

    private int idPlanProductoCaract;
    private int planDetId;
    private int productoCaracId;
    private String valor;
    private String estado;

    public InfoPlanProductoCaract() {
    }

    public int getIdPlanProductoCaract() {

        return this.idPlanProductoCaract;

    }

    public void setIdPlanProductoCaract(int idPlanProductoCaract) {

        this.idPlanProductoCaract = idPlanProductoCaract;

    }
    
    public int getPlanDetId() {
    
        return this.planDetId;
    
    }
    
    public void setPlanDetId(int planDetId) {
    
        this.planDetId = planDetId;
    
    }
    
    public int getProductoCaracId() {
    
        return this.productoCaracId;
    
    }
    
    public void setProductoCaracId(int productoCaracId) {
    
        this.productoCaracId = productoCaracId;
    
    }
    
    public String getValor() {
    
        return this.valor;
    
    }
    
    public void setValor(String valor) {
    
        this.valor = valor;
    
    }
    
    public String getEstado() {
    
        return this.estado;
    
    }

    public void setEstado(String estado) {

        this.estado = estado;

    }
    
    /**
     * Needs a plan detail whose idItem and productoId are set, as returned by
     * InfoPlanDet.getProductoPorPlan. The query matches plan_det_id against idItem and
     * producto_caracterisitica_id against the link id, and only the first matching row is copied.
     * The two prerequisite lookups run outside the try block, so their exceptions leave no
     * statement open here.
     */
    public static InfoPlanProductoCaract getPlanProdCaractPorPlanDetId(InfoPlanDet planDet, Connection conComercial) throws Exception {
    
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        //se obtiene la caracteristica PERFIL
        AdmiCaracteristica caract = AdmiCaracteristica.getCaracteristicaPorNombre("PERFIL", "Activo", conComercial);
        //se obtiene el producto_caracteristica del producto del plan para esa caracteristica
        AdmiProductoCaracteristica pc = AdmiProductoCaracteristica.getProductoCaractPorIdProductoIdCaracteristica(planDet.getProductoId(), caract.getIdCaracteristica(), conComercial);
        InfoPlanProductoCaract ppc = new InfoPlanProductoCaract();
        // 0 marks no match. With no row, the caller gets an object whose valor and estado are
        // null.
        ppc.setIdPlanProductoCaract(0);
        try {
        
            String sql1 = "select id_plan_producto_caract, plan_det_id, producto_caracterisitica_id, valor, estado from info_plan_producto_caract where plan_det_id=? and producto_caracterisitica_id=?";
        
            stmt1 = conComercial.prepareStatement(sql1);
            // Binding order matters: the first placeholder takes the detail's idItem and the
            // second takes the product-characteristic id.
            stmt1.setInt(1, planDet.getIdItem());
            stmt1.setInt(2, pc.getIdProductoCaracterisitica());
            
            rset1 = stmt1.executeQuery();
        
            if (rset1.next()) {
            
                ppc.setIdPlanProductoCaract(rset1.getInt("id_plan_producto_caract"));
                ppc.setPlanDetId(rset1.getInt("plan_det_id"));
                ppc.setProductoCaracId(rset1.getInt("producto_caracterisitica_id"));
                ppc.setValor(rset1.getString("valor"));
                ppc.setEstado(rset1.getString("estado"));
                
            }
            
        } finally {
            
            if (stmt1 != null) {

                stmt1.close();

            }
            if (rset1 != null) {

                rset1.close();

            }
        }
        return ppc;
    
    }

}
