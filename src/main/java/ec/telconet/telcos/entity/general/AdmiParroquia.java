/*
 * Maps one ADMI_PARROQUIA row (parish id, canton id, parish type id, name and state) and offers
 * two static lookups, one by name and one by id. Each lookup runs one parameterized query on a
 * connection the caller supplies. Both copy the first matching row into a fresh object built with
 * the no-argument constructor, and return that object even when nothing matched; in that case the
 * ids stay 0 and the strings stay null. The statement and result set are closed in a finally
 * block, and the connection is left open for the caller.
 */
package ec.telconet.telcos.entity.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class AdmiParroquia 
{
    private int idParroquia;
    private int cantonId;
    private int tipoParroquiaId;
    private String nombreParroquia;
    private String estado;

    /**
     * Sets all five fields at once, for callers that already have the values; the lookups below
     * use the empty constructor and setters instead.
     */
    public AdmiParroquia(int idParroquia, int cantonId, int tipoParroquiaId, String nombreParroquia, String estado) {
        this.idParroquia = idParroquia;
        this.cantonId = cantonId;
        this.tipoParroquiaId = tipoParroquiaId;
        this.nombreParroquia = nombreParroquia;
        this.estado = estado;
    }

    /**
     * Used by both lookups, which start from an empty object whose int fields default to 0 and
     * String fields to null.
     */
    public AdmiParroquia()
    {
    }
    
    public int getIdParroquia() {
        return idParroquia;
    }

    public void setIdParroquia(int idParroquia) {
        this.idParroquia = idParroquia;
    }

    public int getCantonId() {
        return cantonId;
    }

    public void setCantonId(int cantonId) {
        this.cantonId = cantonId;
    }

    public int getTipoParroquiaId() {
        return tipoParroquiaId;
    }

    public void setTipoParroquiaId(int tipoParroquiaId) {
        this.tipoParroquiaId = tipoParroquiaId;
    }

    public String getNombreParroquia() {
        return nombreParroquia;
    }

    public void setNombreParroquia(String nombreParroquia) {
        this.nombreParroquia = nombreParroquia;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    } 
    
    /**
     * Matches without regard to case or surrounding spaces in the argument. The argument is
     * trimmed and uppercased and compared with UPPER(NOMBRE_PARROQUIA), so " quito " becomes
     * "QUITO" and matches a stored "Quito". Stored values are not trimmed, so a stored " Quito"
     * would not match.
     */
    public static AdmiParroquia getParroquiaPorNombre(String nombreParroquia, Connection conInfraestructura) throws Exception
    {
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        AdmiParroquia parroquia = new AdmiParroquia(); 
        int idParroquia = 0;

        try 
        {
            String sql1 = "SELECT ID_PARROQUIA, CANTON_ID, TIPO_PARROQUIA_ID, NOMBRE_PARROQUIA, ESTADO FROM ADMI_PARROQUIA WHERE UPPER(NOMBRE_PARROQUIA) = ?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            // A null name throws NullPointerException here, after the statement has been prepared;
            // the finally block still closes that statement.
            stmt1.setString(1, nombreParroquia.trim().toUpperCase());
                
            rset1 = stmt1.executeQuery();          
            
            // The query has no ORDER BY, so if two parishes in different cantons share a name, SQL
            // does not fix which one comes first and is returned.
            if (rset1.next()) 
            {
                idParroquia = rset1.getInt("ID_PARROQUIA");
                parroquia.setIdParroquia(idParroquia);
                parroquia.setCantonId(rset1.getInt("CANTON_ID"));
                parroquia.setTipoParroquiaId(rset1.getInt("TIPO_PARROQUIA_ID"));
                parroquia.setNombreParroquia(rset1.getString("NOMBRE_PARROQUIA"));
                parroquia.setEstado(rset1.getString("ESTADO"));
            }
        }
        finally 
        {
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        
        return parroquia;
    }
    
    /**
     * Looks up by primary key. The parameter idParroquia is reused to hold the column value, which
     * equals the argument on a match; the reassignment has no effect on the caller because Java
     * passes the int by value.
     */
    public static AdmiParroquia getParroquiaPorId(int idParroquia, Connection conInfraestructura) throws Exception
    {
        AdmiParroquia parroquia = new AdmiParroquia(); 
        
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        
        try 
        {
            String sql1 = "SELECT ID_PARROQUIA, CANTON_ID, TIPO_PARROQUIA_ID, NOMBRE_PARROQUIA, ESTADO FROM ADMI_PARROQUIA"
                        + " WHERE ID_PARROQUIA = ? ";
            
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setInt(1, idParroquia);
                
            rset1 = stmt1.executeQuery();          
            
            if (rset1.next()) 
            {
                idParroquia = rset1.getInt("ID_PARROQUIA");
                parroquia.setIdParroquia(idParroquia);
                parroquia.setCantonId(rset1.getInt("CANTON_ID"));
                parroquia.setTipoParroquiaId(rset1.getInt("TIPO_PARROQUIA_ID"));
                parroquia.setNombreParroquia(rset1.getString("NOMBRE_PARROQUIA"));
                parroquia.setEstado(rset1.getString("ESTADO"));
            }
        }
        finally 
        {
            if (stmt1 != null) stmt1.close();
            if (rset1 != null) rset1.close();
        }
        return parroquia;
    }
}
