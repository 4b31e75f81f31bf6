/*
 * Reads a row of INFO_ELEMENTO_CONTRASENA, the key of an element for a given user and estado. The
 * single static lookup takes a key from Utilities.getEncodeKey(rutaParameters) and passes it,
 * together with the stored column, to the database function GET_DECODE_PASSWORD inside the query.
 * It then fills a new object from the first matching row, over a Connection the caller keeps open.
 */
package ec.telconet.telcos.entity.infraestructura;

import ec.telconet.telcos.entity.utilities.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Clase que contiene metodos que interactuan con la entidad INFO_ELEMENTO_CONTRASENA, se encarga de interactuar con las claves de los equipos
 */
public class InfoElementoContrasena
{

    private int idElementoContrasena;
    private int elementoId;
    private String contrasena;
    private String estado;
    private int usuarioId;

    public int getIdElementoContrasena()
    {
        return idElementoContrasena;
    }

    public void setIdElementoContrasena(int idElementoContrasena)
    {
        this.idElementoContrasena = idElementoContrasena;
    }

    public int getElementoId()
    {
        return elementoId;
    }

    public void setElementoId(int elementoId)
    {
        this.elementoId = elementoId;
    }

    public String getContrasena()
    {
        return contrasena;
    }

    public void setContrasena(String contrasena)
    {
        this.contrasena = contrasena;
    }

    public String getEstado()
    {
        return estado;
    }

    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    public int getUsuarioId()
    {
        return usuarioId;
    }

    public void setUsuarioId(int usuarioId)
    {
        this.usuarioId = usuarioId;
    }

    /**
     * Metodo que obtiene la clave de un equipo de acuerdo a su elemento(equipo), 
     * el usuario que la toma y un estado
     *
     * @param elementoId
     * @param usuarioId
     * @param estado
     * @param rutaParameters
     * @param conInfraestructura
     * @return objeto con el resultado
     *
     * @throws Exception
     */
    public static InfoElementoContrasena getContrasenaPorElemento(int elementoId,
                                                                  int usuarioId,
                                                                  String estado,
                                                                  String rutaParameters,
                                                                  Connection conInfraestructura)
                                                                  throws Exception {
        // The key is obtained before any statement is prepared, so a failure here throws before
        // the database is queried.
        String secret = Utilities.getEncodeKey(rutaParameters);
        PreparedStatement stmt1 = null;
        ResultSet rset1 = null;
        int id = 0;
        // Returned even when no row matches; in that case the id is 0, the usuario is 0, and
        // contrasena and estado are null.
        InfoElementoContrasena contrasena = new InfoElementoContrasena();
        try
        {
            // CONTRASENA in the result is whatever GET_DECODE_PASSWORD returns for the stored
            // column and the bound key, so the stored value itself is never read into Java.
            String sql1 = "SELECT ID_ELEMENTO_CONTRASENA, ELEMENTO_ID, GET_DECODE_PASSWORD(CONTRASENA,?) AS CONTRASENA, USUARIO_ID, ESTADO "
                        + " FROM INFO_ELEMENTO_CONTRASENA WHERE ELEMENTO_ID=? AND USUARIO_ID=?"
                        + "AND ESTADO=?";
            stmt1 = conInfraestructura.prepareStatement(sql1);
            stmt1.setString(1, secret);
            stmt1.setInt(2, elementoId);
            stmt1.setInt(3, usuarioId);
            stmt1.setString(4, estado);
            rset1 = stmt1.executeQuery();
            // If several rows match elemento, usuario and estado, only the first one read is used,
            // and the query does not order them.
            if (rset1.next())
            {
                id = rset1.getInt("ID_ELEMENTO_CONTRASENA");
                contrasena.setIdElementoContrasena(id);
                // elementoId is taken from the argument rather than the row; the WHERE clause
                // makes the two equal.
                contrasena.setElementoId(elementoId);
                contrasena.setContrasena(rset1.getString("CONTRASENA"));
                contrasena.setUsuarioId(rset1.getInt("USUARIO_ID"));
                contrasena.setEstado(rset1.getString("ESTADO"));
            }
        }
        finally
        {
            if (stmt1 != null)
            {
                stmt1.close();
            }
            if (rset1 != null)
            {
                rset1.close();
            }
        }
        return contrasena;
    }
}
