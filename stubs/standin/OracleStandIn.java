/*
 * Stand-in for the Oracle server, which these machines lack. It is not part of the library.
 * H2 in MODE=Oracle, in memory, does the SQL work; this class only adds what H2 lacks: it runs
 * schema.sql once, hands out one connection per schema (the con... parameters of the entity
 * classes) and registers the database function GET_DECODE_PASSWORD.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class OracleStandIn
{
    private static final String URL = "jdbc:h2:mem:backend;MODE=Oracle;DB_CLOSE_DELAY=-1";
    private static final Map<String, Connection> CONEXIONES = new HashMap<>();

    private OracleStandIn()
    {
    }

    /**
     * The connection whose current schema is the given owner, for example DB_COMERCIAL for the
     * conComercial parameter. The first call creates the database from schema.sql.
     */
    public static synchronized Connection conexion(String esquema) throws SQLException
    {
        if (CONEXIONES.isEmpty())
        {
            try (Connection con = DriverManager.getConnection(URL); Statement st = con.createStatement())
            {
                st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
                st.execute("CREATE ALIAS DB_INFRAESTRUCTURA.GET_DECODE_PASSWORD FOR '"
                           + OracleStandIn.class.getName() + ".getDecodePassword'");
            }
        }
        Connection con = CONEXIONES.get(esquema);
        if (con == null)
        {
            con = DriverManager.getConnection(URL);
            con.setSchema(esquema);
            CONEXIONES.put(esquema, con);
        }
        return con;
    }

    /**
     * GET_DECODE_PASSWORD(contrasena, clave): the stored password is AES text in Base64 under a
     * key derived from clave. A key that does not decode it gives null.
     */
    public static String getDecodePassword(String contrasena, String clave)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, llave(clave));
            return new String(cipher.doFinal(Base64.getDecoder().decode(contrasena)), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException e)
        {
            return null;
        }
    }

    /**
     * The stored form of a password, as the back end writes it into INFO_ELEMENTO_CONTRASENA.
     */
    public static String encodePassword(String contrasena, String clave) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, llave(clave));
        return Base64.getEncoder().encodeToString(cipher.doFinal(contrasena.getBytes(StandardCharsets.UTF_8)));
    }

    private static SecretKeySpec llave(String clave) throws GeneralSecurityException
    {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(clave.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
