/*
 * Models one row of INFO_RELACION_ELEMENTO, a link from element A to element B with a relation
 * type, note and state. Static JDBC helpers insert a link or look one up by B alone or by the A
 * and B pair. The helpers use the caller's Connection and close only the statements and result
 * sets they open. The lookups never return null: when no row matches they return an empty object
 * whose ids are 0 and whose strings are null.
 */
package ec.telconet.telcos.entity.infraestructura;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class InfoRelacionElemento {

    private int idRelacionElemento;
    private int elementoIdA;
    private int elementoIdB;
    private String tipoRelacion;
    private String observacion;
    private String estado;

    public InfoRelacionElemento(){
    }

    /**
     * Sets every field at once, giving an object ready for insertRelacionElemento.
     */
    public InfoRelacionElemento(int idRelacionElemento, int elementoIdA, int elementoIdB, String tipoRelacion, String observacion,String estado) {
        this.idRelacionElemento = idRelacionElemento;
        this.elementoIdA = elementoIdA;
        this.elementoIdB = elementoIdB;
        this.tipoRelacion = tipoRelacion;
        this.observacion = observacion;
        this.estado = estado;
    }

    public int getIdRelacionElemento() {
        return idRelacionElemento;
    }

    public void setIdRelacionElemento(int idRelacionElemento) {
        this.idRelacionElemento = idRelacionElemento;
    }
    
    public int getElementoIdA() {
        return elementoIdA;
    }

    public void setElementoIdA(int elementoIdA) {
        this.elementoIdA = elementoIdA;
    }

    public int getElementoIdB() {
        return elementoIdB;
    }

    public void setElementoIdB(int elementoIdB) {
        this.elementoIdB = elementoIdB;
    }

    public String getTipoRelacion() {
        return tipoRelacion;
    }

    public void setTipoRelacion(String tipoRelacion) {
        this.tipoRelacion = tipoRelacion;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
    
    /**
     * Writes all six fields plus the creation audit columns. ID_RELACION_ELEMENTO comes from the
     * object, so the caller must assign a unique id before calling. The creation user and IP are
     * fixed literals.
     */
    public static void insertRelacionElemento(InfoRelacionElemento relacion, Connection conInfraestructura) throws Exception{
        PreparedStatement pstm = null;
        try {
            pstm = conInfraestructura.prepareStatement(
                    "INSERT INTO DB_INFRAESTRUCTURA.INFO_RELACION_ELEMENTO (ID_RELACION_ELEMENTO, ELEMENTO_ID_A, ELEMENTO_ID_B, TIPO_RELACION, OBSERVACION, ESTADO,  USR_CREACION, FE_CREACION, IP_CREACION) VALUES(?,?,?,?,?,?,?,?,?)",
                    Statement.RETURN_GENERATED_KEYS
            );
            pstm.setInt(1, relacion.getIdRelacionElemento());
            pstm.setInt(2, relacion.getElementoIdA());
            pstm.setInt(3, relacion.getElementoIdB());
            pstm.setString(4, relacion.getTipoRelacion());
            pstm.setString(5, relacion.getObservacion());
            pstm.setString(6, relacion.getEstado());
            pstm.setString(7, "telcos"); //USR_CREACION
            java.util.Date fecha = new Date();
            // The Calendar makes the driver build FE_CREACION from the current instant in a fixed
            // UTC-5 offset, independent of the JVM's default zone.
            pstm.setTimestamp(8, new java.sql.Timestamp(fecha.getTime()), java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT-5:00")));
            pstm.setString(9, "0.0.0.0"); //IP_CREACION
            pstm.execute();
        } finally {
            if (pstm != null) {
                pstm.close();
            }
            
        }
    }
    
    /**
     * Looks up a link by its B element only. When several rows share ELEMENTO_ID_B, only the first
     * one returned is mapped. The query sets no order, so which row that is depends on the
     * database.
     */
    public static InfoRelacionElemento getRelacionElementoPorIdB(int elementoIdB, Connection conInfraestructura) throws Exception{
        InfoRelacionElemento relacion = new InfoRelacionElemento();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
                
        try {
                String sql1 = 
                "SELECT ID_RELACION_ELEMENTO, ELEMENTO_ID_A, ELEMENTO_ID_B, TIPO_RELACION, OBSERVACION, ESTADO " + 
                "FROM INFO_RELACION_ELEMENTO " +
                "WHERE ELEMENTO_ID_B=?";
                
                stmt1 = conInfraestructura.prepareStatement(sql1);

                stmt1.setInt(1, elementoIdB);
                
                rset1 = stmt1.executeQuery();
       
            // An if rather than a while means at most one row is copied. With no row, the fresh
            // object from the start of the method is returned unchanged.
            if (rset1.next()) {
                relacion.setIdRelacionElemento(rset1.getInt("ID_RELACION_ELEMENTO"));
                relacion.setElementoIdA(rset1.getInt("ELEMENTO_ID_A"));
                relacion.setElementoIdB(rset1.getInt("ELEMENTO_ID_B"));
                relacion.setTipoRelacion(rset1.getString("TIPO_RELACION"));
                relacion.setObservacion(rset1.getString("OBSERVACION"));
                relacion.setEstado(rset1.getString("ESTADO"));
                
            }


        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        
        return relacion;
    }
    
    /**
     * Looks up the link between one specific A and B. It returns an empty object on a miss and
     * maps only the first row if duplicates exist.
     */
    public static InfoRelacionElemento getRelacionElementoPorIdAyIdB(int elementoIdA, int elementoIdB, Connection conInfraestructura) throws Exception{
        InfoRelacionElemento relacion = new InfoRelacionElemento();
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
                
        try {
                String sql1 = 
                "SELECT ID_RELACION_ELEMENTO, ELEMENTO_ID_A, ELEMENTO_ID_B, TIPO_RELACION, OBSERVACION, ESTADO " + 
                "FROM INFO_RELACION_ELEMENTO " +
                "WHERE ELEMENTO_ID_B=? AND ELEMENTO_ID_A=?";
                
                stmt1 = conInfraestructura.prepareStatement(sql1);

                // B is bound first and A second, matching the placeholder order in the WHERE
                // clause rather than the parameter order of the method.
                stmt1.setInt(1, elementoIdB);
                stmt1.setInt(2, elementoIdA);
                
                rset1 = stmt1.executeQuery();
       
            if (rset1.next()) {
                relacion.setIdRelacionElemento(rset1.getInt("ID_RELACION_ELEMENTO"));
                relacion.setElementoIdA(rset1.getInt("ELEMENTO_ID_A"));
                relacion.setElementoIdB(rset1.getInt("ELEMENTO_ID_B"));
                relacion.setTipoRelacion(rset1.getString("TIPO_RELACION"));
                relacion.setObservacion(rset1.getString("OBSERVACION"));
                relacion.setEstado(rset1.getString("ESTADO"));
                
            }


        } finally {
            if (stmt1 != null) {
                stmt1.close();
            }
            if (rset1 != null) {
                rset1.close();
            }
        }
        
        return relacion;
    }
}
