/*
 * Maps rows of the info_plan_cab table to plain objects and offers three static lookups: by plan
 * name, by idSit, and by plan id plus company code. Each lookup binds its key with a
 * PreparedStatement and skips rows whose estado is the text Error. It copies at most the first
 * returned row into a new object, and it closes its statement and result set in a finally block
 * even when the query throws. When no row matches, the caller still gets an object with idPlan at
 * 0 and the unread fields at their defaults, so callers test idPlan rather than null.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InfoPlanCab {
    
    private int idPlan;
    private String nombrePlan;
    private String estado;
    private int idSit;
    
    public InfoPlanCab(){}

    public InfoPlanCab(int idPlan, String nombrePlan, String estado, int idSit){
        this.idPlan = idPlan;
        this.nombrePlan = nombrePlan;
        this.estado = estado;
        this.idSit = idSit;
    }
    
    public int getIdPlan(){
        return this.idPlan;
    }
    
    public void setIdPlan(int idPlan){
    
        this.idPlan = idPlan;
    
    }
    
    public String getNombrePlan(){
    
        return this.nombrePlan;
    
    }
    
    public void setNombrePlan(String nombrePlan){
    
        this.nombrePlan = nombrePlan;
    
    }
    
    public String getEstado(){
    
        return this.estado;
    }
    
    public void setEstado(String estado){
        
        this.estado = estado;
    
    }
    
    public int getIdSit(){
    
        return this.idSit;
    
    } 
    
    public void setIdSit(int idSit){
    
        this.idSit = idSit;
    
    }
    
    /**
     * Fills idPlan and estado from the first non-Error row, and sets the name from the argument.
     * idSit is not read by this query and stays 0. Example: if two rows share the name, the one
     * the database returns first wins.
     */
    public static InfoPlanCab getPlanCabPorNombre(String nombrePlan, Connection conComercial) throws Exception{
        
        InfoPlanCab planCab = new InfoPlanCab();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try{
        
            String sql1 = "select id_plan, estado from info_plan_cab where nombre_plan=? and estado<>?";
            
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, nombrePlan);
            stmt1.setString(2, "Error");
            
            rset1 = stmt1.executeQuery();
            
            if(rset1.next()){
            
                planCab.setIdPlan(rset1.getInt("id_plan"));
                planCab.setEstado(rset1.getString("estado"));
                planCab.setNombrePlan(nombrePlan);
            
            }
        
        }finally{
            
            if(stmt1 != null){
            
                stmt1.close();
            
            }
            if(rset1 != null){
            
                rset1.close();
            
            }
            
        }
        
        return planCab;
    }
    
    /**
     * Same pattern, keyed by idSit. Here the name comes from the row, and idSit is copied from the
     * argument only when a row is found, so an empty result leaves it at 0.
     */
    public static InfoPlanCab getPlanCabPorSit(int idSit, Connection conComercial) throws Exception{
        
        InfoPlanCab planCab = new InfoPlanCab();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try{
        
            String sql1 = "select id_plan, estado, nombre_plan from info_plan_cab where id_sit=? and estado<>?";
            
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, idSit);
            stmt1.setString(2,"Error");
            
            rset1 = stmt1.executeQuery();
            
            if(rset1.next()){
               
                planCab.setIdPlan(rset1.getInt("id_plan"));
                planCab.setEstado(rset1.getString("estado"));
                planCab.setNombrePlan(rset1.getString("nombre_plan"));
                planCab.setIdSit(idSit);
            
            }
        
        }finally{
            
            if(stmt1 != null){
            
                stmt1.close();
            
            }
            if(rset1 != null){
            
                rset1.close();
            
            }
            
        }
        
        return planCab;
        
    }
    
    /**
     * Adds the company code as a second filter, so an id that exists only under another
     * empresa_cod comes back as an empty object.
     */
    public static InfoPlanCab getPlanCabPorId(int id, String empresa, Connection conComercial) throws Exception{
        
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        InfoPlanCab planCab = new InfoPlanCab();
        // Sets 0 explicitly as the not-found marker. Every field, id_sit included, is overwritten
        // only when a row matches.
        planCab.setIdPlan(0);
        
        try{
            
            // The three placeholders are bound in order: plan id, company code, then the excluded
            // state.
            String sql1 = "select id_plan, estado, nombre_plan, id_sit from info_plan_cab where id_plan=? and empresa_cod=? "
                    + "and estado<>?";
            
            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, id);
            stmt1.setString(2, empresa);
            stmt1.setString(3, "Error");
            
            rset1 = stmt1.executeQuery();
            
            if(rset1.next()){
            
                planCab.setIdPlan(rset1.getInt("id_plan"));
                planCab.setEstado(rset1.getString("estado"));
                planCab.setNombrePlan(rset1.getString("nombre_plan"));
                planCab.setIdSit(rset1.getInt("id_sit"));
                
            }
            
        }finally{
            
            if(stmt1 != null){
            
                stmt1.close();
            
            }
            
            if(rset1 != null){
            
                rset1.close();
            
            }
        
        }
        
        return planCab;
    
    }
}
