/*
 * Represents rows of info_punto and groups the queries about them. It covers single lookups by
 * login or by id, lists by company code or by persona_empresa_rol id, a check for another live
 * preferential service at the point, and an update of a point's estado. Each query binds its
 * parameters with a PreparedStatement and closes it in a finally block. Reads return an object or
 * a list even when nothing matches. The preferential check combines
 * InfoServicio.getServiciosPorPuntoId with InfoServicio.getServicioEsPreferencial.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class InfoPunto {

    private int idPunto;
    private String login;
    private String estado;
    private int personaEmpresaRolId;
    private float longitud;
    private float latitud;
    private String usrVendedor;

    public InfoPunto() {
    }

    public String getEstado() {

        return this.estado;

    }

    public void setEstado(String estado) {

        this.estado = estado;

    }

    public int getPersonaEmpresaRolId() {

        return this.personaEmpresaRolId;

    }

    public void setPersonaEmpresaRolId(int personaEmpresaRolId) {

        this.personaEmpresaRolId = personaEmpresaRolId;

    }

    public int getIdPunto() {

        return this.idPunto;

    }

    public void setIdPunto(int idPunto) {

        this.idPunto = idPunto;

    }

    public String getLogin() {

        return this.login;

    }

    public void setLogin(String login) {

        this.login = login;

    }

    public float getLongitud() {

        return this.longitud;

    }

    public void setLongitud(float longitud) {

        this.longitud = longitud;

    }

    public float getLatitud() {

        return this.latitud;

    }

    public void setLatitud(float latitud) {

        this.latitud = latitud;

    }
    
    public String getUsrVendedor() {

        return this.usrVendedor;

    }

    public void setUsrVendedor(String usrVendedor) {

        this.usrVendedor = usrVendedor;

    }
    

    /**
     * Reads only id_punto; login is copied from the argument when a row exists. The loop walks
     * every row, so with duplicate logins the last row wins. With no row, idPunto stays 0 and
     * login is null.
     */
    public static InfoPunto getInfoPuntoPorLogin(String login, Connection conComercial) throws Exception {

        InfoPunto punto = new InfoPunto();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;

        try {

            String sql1 = "select id_punto from info_punto where login=?";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, login);

            rset1 = stmt1.executeQuery();

            while (rset1.next()) {

                punto.setIdPunto(rset1.getInt("id_punto"));
                punto.setLogin(login);

            }

        } finally {

            if (stmt1 != null) {

                stmt1.close();

            }

            if (rset1 != null) {

                rset1.close();

            }

        }

        return punto;

    }
    
    /**
     * Copies all seven fields from the row with the given id_punto. With no row, the object keeps
     * idPunto 0, null strings and 0.0 coordinates.
     */
    public static InfoPunto getInfoPuntoPorId(int id, Connection conComercial) throws Exception{
        
        InfoPunto punto = new InfoPunto();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try{
        
             String sql1 = "select id_punto, login, persona_empresa_rol_id, estado, longitud, latitud, "
                     + "usr_vendedor from info_punto where id_punto=?";
             
             stmt1 = conComercial.prepareStatement(sql1);
             stmt1.setInt(1, id);
             rset1 = stmt1.executeQuery();
             
             while(rset1.next()){
             
                 punto.setIdPunto(rset1.getInt("id_punto"));
                 punto.setLogin(rset1.getString("login"));
                 punto.setEstado(rset1.getString("estado"));
                 punto.setPersonaEmpresaRolId(rset1.getInt("persona_empresa_rol_id"));
                 punto.setLongitud(rset1.getFloat("longitud"));
                 punto.setLatitud(rset1.getFloat("latitud"));
                 punto.setUsrVendedor(rset1.getString("usr_vendedor"));
                 
             }
        
        }finally{
        
            if(stmt1!=null){
            
                stmt1.close();
            
            }
            
            if(rset1!=null){
            
                rset1.close();
            
            }
            
        }
        
        return punto;
        
    }

    /**
     * Joins point, persona_empresa_rol, empresa_rol and empresa_grupo to keep the points whose
     * owner role belongs to the given company code, limited to estado Activo or In-Corte. Only id
     * and login are filled in each element. An unknown code yields an empty list.
     */
    public static ArrayList<InfoPunto> getPuntosPorEmpresaCod(String empresaCod, Connection conComercial) throws Exception {

        ArrayList<InfoPunto> listado = new ArrayList<InfoPunto>();

        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;

        try {

            String sql1 = "SELECT\n"
                    + "\tPUNTO.ID_PUNTO,\n"
                    + "\tPUNTO.LOGIN\n"
                    + "FROM\n"
                    + "\tINFO_PUNTO PUNTO,\n"
                    + "\tINFO_PERSONA_EMPRESA_ROL IPER,\n"
                    + "\tINFO_EMPRESA_GRUPO EMP,\n"
                    + "\tINFO_EMPRESA_ROL IER\n"
                    + "WHERE\n"
                    + "\tPUNTO.PERSONA_EMPRESA_ROL_ID = IPER.ID_PERSONA_ROL\n"
                    + "AND IPER.EMPRESA_ROL_ID = IER.ID_EMPRESA_ROL\n"
                    + "AND IER.EMPRESA_COD = EMP.COD_EMPRESA\n"
                    + "AND EMP.COD_EMPRESA = ?\n"
                    + "AND PUNTO.ESTADO IN (?, ?)";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setString(1, empresaCod);
            // Both allowed states are bound as parameters, in order, to match the two placeholders
            // of the IN clause.
            stmt1.setString(2, "Activo");
            stmt1.setString(3, "In-Corte");

            rset1 = stmt1.executeQuery();

            while (rset1.next()) {

                InfoPunto punto = new InfoPunto();
                punto.setIdPunto(rset1.getInt("ID_PUNTO"));
                punto.setLogin(rset1.getString("LOGIN"));
                // A new object per row keeps the list elements independent of each other.
                listado.add(punto);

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

    /**
     * Unlike the company query, no estado filter applies here, so points in any state are
     * returned, each with id, login, estado and role id.
     */
    public static ArrayList<InfoPunto> getPuntosPorPersonaEmpresaRol(int personaEmpresaRol, Connection conComercial) throws Exception {

        ArrayList<InfoPunto> listado = new ArrayList<InfoPunto>();

        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;

        try {

            String sql1 = "SELECT ID_PUNTO, LOGIN, ESTADO, PERSONA_EMPRESA_ROL_ID FROM INFO_PUNTO WHERE PERSONA_EMPRESA_ROL_ID=?";

            stmt1 = conComercial.prepareStatement(sql1);
            stmt1.setInt(1, personaEmpresaRol);
            rset1 = stmt1.executeQuery();

            while (rset1.next()) {

                InfoPunto punto = new InfoPunto();
                punto.setIdPunto(rset1.getInt("ID_PUNTO"));
                punto.setLogin(rset1.getString("LOGIN"));
                punto.setEstado(rset1.getString("ESTADO"));
                punto.setPersonaEmpresaRolId(rset1.getInt("PERSONA_EMPRESA_ROL_ID"));
                listado.add(punto);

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

    
    /**
     * Looks for any service at the point, other than the one passed in, that is still current and
     * preferential. Services are compared by id, so the passed service is skipped even when it is
     * itself preferential. The method returns true at the first hit and makes no further
     * preferential checks; an empty or all-closed list returns false. Example: services 10 (the
     * given one), 11 Cancel, and 12 Activo and preferential give true after checking 12.
     */
    public static boolean getEsServicioPreferencialPorPunto(InfoServicio servicio, InfoPunto punto, Connection conComercial) 
            throws Exception{
        boolean flag = false;
        
            //OBTENER LOS SERVICIOS ASOCIADOS AL PUNTO
            ArrayList<InfoServicio> serviciosPunto = InfoServicio.getServiciosPorPuntoId(punto.getIdPunto(), conComercial);
            
            // States are compared ignoring case. List order only affects how many preferential
            // checks run, not the result.
            for(int j = 0; j<serviciosPunto.size();j++){
                
                InfoServicio servicioPunto = serviciosPunto.get(j);
                //VERIFICO QUE SEA DIFERENTE AL SERVICIO RECIBIDO
                if(servicioPunto.getIdServicio() != servicio.getIdServicio()){
                    //VERIFICACION SI SERVICIO ESTÁ CANCELADO, RECHAZADO, ELIMINADO, ANULADO, REUBICADO O TRASLADADO
                    if(servicioPunto.getEstado().equalsIgnoreCase("Cancel") || servicioPunto.getEstado().equalsIgnoreCase("Rechazada") || 
                            servicioPunto.getEstado().equalsIgnoreCase("Eliminado") || servicioPunto.getEstado().equalsIgnoreCase("Anulado") 
                            || servicioPunto.getEstado().equalsIgnoreCase("Rechazado") || servicioPunto.getEstado().equalsIgnoreCase("Reubicado") 
                            || servicioPunto.getEstado().equalsIgnoreCase("Trasladado")){
                        //SE MANTIENE AL FALSE EL BOOLEANO PORQUE EL SERVICIO ENCONTRADO NO ESTA VIGENTE
                        flag=false;
                    }else{
                        //SI EL SERVICIO ESTA VIGENTE, SE COMPRUEBA SI ES PREFERENCIAL
                        boolean esPreferencial = InfoServicio.getServicioEsPreferencial(servicioPunto, conComercial);
                        // The flag becomes true only here. The false assignment in the
                        // closed-state branch can never lower a true, because the loop breaks
                        // right after setting it.
                        if(esPreferencial){
                            flag = true;
                            break;
                        }
                    }
                }
            }
        return flag;
    }
    
    /**
     * Writes the given estado to the row whose id_punto equals punto and returns the update count,
     * which is 0 when no such point exists. Committing is left to the connection's auto-commit
     * mode or to the caller.
     */
    public static int setEstadoPunto(int punto, String estado, Connection conComercial) throws Exception{
    
        PreparedStatement pstm1 = null;
        int rows_updated1 = 0;
        
        try{
            
            String sql1 = "update INFO_PUNTO set ESTADO=? where ID_PUNTO = ?";
            pstm1 = conComercial.prepareStatement(sql1);
            pstm1.setString(1, estado);
            pstm1.setInt(2, punto);
            // The update count is kept in a local so the finally block can close the statement
            // before the count is returned.
            rows_updated1 = pstm1.executeUpdate();
            
        }finally{
            
            if(pstm1 != null){
        
                pstm1.close();
            
            }
            
        }
        
        return rows_updated1;
        
    }

}
