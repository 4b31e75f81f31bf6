package ec.telconet.telcos.entity.utilities;

import ec.telconet.telcos.entity.infraestructura.InfoIp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helpers that run JDBC queries on a connection owned by the caller, which is never closed
 * here.
 */
public class Utilities
{
    
    /**
     * Metodo que permite obtener el valor de una secuencia de base de datos.
     *
     * @param conexion
     * @param secuencia
     * @return id (valor de la secuenca de la BD
     * @throws Exception
     */
    public static int obtenerSecuencia(Connection conexion, SequenceEnum secuencia) throws Exception
    {
        int id = 0;
        PreparedStatement statement = null;
        ResultSet rset = null;
        try
        {
            String sqlGetNextSequence;
            // A bind variable cannot name a sequence, so the name comes from secuencia's
            // toString() and the query runs on dual.
            sqlGetNextSequence = "select " + secuencia + ".nextval as id from dual";
            statement = conexion.prepareStatement(sqlGetNextSequence);
            rset = statement.executeQuery();
            if (rset.next())
            {
                id = rset.getInt("id");
            }
        }
        finally
        {
            if (statement != null)
            {
                statement.close();
            }
            if (rset != null)
            {
                rset.close();
            }
        }
        // Stays 0 if the query returns no row.
        return id;
    }

   

    /**
     * Metodo que permite leer el archivo indicado y devolver la clave de encriptacion registrada
     * localmente en el fichero (valor de la ultima linea que contiene "secret").
     *
     * @param rutaDestino
     * @return clave de encriptacion
     * @throws Exception
     */
    public static String getEncodeKey(String rutaDestino) throws Exception
    {
        FileReader fr = null;
        String secret = "";
        File archivo;
        try
        {
            archivo = new File(rutaDestino);
            fr = new FileReader(archivo);
            BufferedReader br = new BufferedReader(fr);
            String linea;
            while ((linea = br.readLine()) != null)
            {
                if (linea.contains("secret"))
                {
                    // Later matches overwrite earlier ones, so the last line containing "secret"
                    // wins.
                    secret = linea;
                }

            }
            // Keeps only the text between the first and second colon, trimmed: "secret: abc" gives
            // "abc". With no matching line, secret is "" and index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] userSplit = secret.split(":");
            return userSplit[1].trim();

        }
        finally
        {
            try
            {
                if (null != fr)
                {
                    fr.close();
                }
            }
            catch (IOException e2)
            {
                e2.getMessage();
            }
        }
    }

    /**
     * Metodo que permite a travez de consultas extraer los datos concernientes a los alias y las plantillas de Mikrotik
     *
     * @param parametros
     * @param conInfraestructura
     * @return arreglo con los alias (posicion 0) y la plantilla (posicion 1)
     */
    public static String[] getAliasPlantilla(HashMap<String, String> parametros, Connection conInfraestructura) throws SQLException
    {
        // Entries stay null when no row matches; an SQLException reaches the caller.
        String[] resultado = new String[3];
        PreparedStatement psAliasPlantilla = null;
        ResultSet rsAliasPlantilla = null;
        try
        {
            // LISTAGG joins the alias values in ascending order with commas, one row per distinct
            // template text. TO_CHAR appears in both SELECT and GROUP BY so the expressions match.
            String sqlAliasPlantilla = "SELECT " +
                                      "LISTAGG(AA.VALOR, ',') WITHIN GROUP (\n" +
                                      "ORDER BY AA.VALOR ) VALOR,\n" +
                                      "  TO_CHAR(AP.PLANTILLA) PLANTILLA\n" +
                                      "FROM " +
                                      "ADMI_ALIAS AA,\n" +
                                      "  INFO_ALIAS_PLANTILLA IAP,\n" +
                                      "  ADMI_PLANTILLA AP\n" +
                                      "WHERE AP.ID_PLANTILLA = IAP.PLANTILLA_ID\n" +
                                      "AND IAP.ALIAS_ID      = AA.ID_ALIAS\n" +
                                      "AND IAP.ESTADO       <> ?\n" +
                                      "AND AP.CODIGO         = ?\n" +
                                      "AND AP.ESTADO        <> ?\n" +
                                      "GROUP BY TO_CHAR(AP.PLANTILLA)";
            psAliasPlantilla = conInfraestructura.prepareStatement(sqlAliasPlantilla);
            // The keys "estado", "codigo" and "estadoPlantilla" must be present. A missing key
            // binds null, and the comparison with null then matches no row.
            psAliasPlantilla.setString(1, parametros.get("estado"));
            psAliasPlantilla.setString(2, parametros.get("codigo"));
            psAliasPlantilla.setString(3, parametros.get("estadoPlantilla"));
            rsAliasPlantilla = psAliasPlantilla.executeQuery();
            // Only the first group is read, even if several templates share the code.
            if (rsAliasPlantilla.next())
            {
                resultado[0] = rsAliasPlantilla.getString("VALOR");
                resultado[1] = rsAliasPlantilla.getString("PLANTILLA");
            }
        }
        catch (SQLException e)
        {
            // The error is printed and rethrown.
            System.out.println(e.getMessage());
            throw e;
        }
        finally
        {
            if (psAliasPlantilla != null)
            {
                try
                {
                    psAliasPlantilla.close();
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(InfoIp.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (rsAliasPlantilla != null)
            {
                try
                {
                    rsAliasPlantilla.close();
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(InfoIp.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return resultado;
    }
}
