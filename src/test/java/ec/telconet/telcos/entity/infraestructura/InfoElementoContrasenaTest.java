/*
 * Checks that getContrasenaPorElemento returns an element's stored password in clear. It filters
 * by element, user and state and reads the decoding key from a parameters file, which sits in a
 * temporary folder so each run writes its own contents.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.OracleStandIn;

public class InfoElementoContrasenaTest
{
    /**
     * JUnit creates this folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    @Test
    public void contrasenaSeDecodificaConLaUltimaClaveDelArchivo() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_USUARIO_ACCESO (ID_USUARIO_ACCESO, NOMBRE_USUARIO_ACCESO, ESTADO) VALUES (2001, 'tecnico', 'Activo')");
        // The access user is found by name and state; asking for the same name as Inactivo gives
        // id 0.
        int usuario = AdmiUsuarioAcceso.getUsuarioAccesoPorNombreEstado("tecnico", "Activo", conInfraestructura).getIdUsuarioAcceso();
        assertEquals(2001, usuario);
        assertEquals(0, AdmiUsuarioAcceso.getUsuarioAccesoPorNombreEstado("tecnico", "Inactivo", conInfraestructura).getIdUsuarioAcceso());

        // The password is stored encoded with the key that the parameters file gives on its last
        // line.
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.INFO_ELEMENTO_CONTRASENA (ID_ELEMENTO_CONTRASENA, ELEMENTO_ID, CONTRASENA, USUARIO_ID, ESTADO) "
                 + "VALUES (2002, 2000, ?, ?, 'Activo')", OracleStandIn.encodePassword("Olt#2024", "clave-nueva"), usuario);
        File parametros = carpeta.newFile("parameters.yml");
        // Two lines contain secret and the later one must win. Its value is padded with spaces
        // that have to be trimmed for the decode to match.
        Files.writeString(parametros.toPath(), "database_user: admin\nsecret: clave-vieja\nmailer_secret:   clave-nueva  \n");

        InfoElementoContrasena contrasena = InfoElementoContrasena.getContrasenaPorElemento(2000, usuario, "Activo", parametros.getPath(), conInfraestructura);
        assertEquals(2002, contrasena.getIdElementoContrasena());
        assertEquals("Olt#2024", contrasena.getContrasena());
        // A state matching no row gives an empty object: id 0 and a null password.
        InfoElementoContrasena ninguna = InfoElementoContrasena.getContrasenaPorElemento(2000, usuario, "Eliminado", parametros.getPath(), conInfraestructura);
        assertEquals(0, ninguna.getIdElementoContrasena());
        assertNull(ninguna.getContrasena());

        // Rewriting the file without any secret line leaves no key to read.
        Files.writeString(parametros.toPath(), "database_user: admin\n");
        try
        {
            // The missing key surfaces as ArrayIndexOutOfBoundsException rather than as an empty
            // result.
            InfoElementoContrasena.getContrasenaPorElemento(2000, usuario, "Activo", parametros.getPath(), conInfraestructura);
            throw new AssertionError("a parameters file with no secret line must throw");
        }
        catch (ArrayIndexOutOfBoundsException esperado)
        {
            // no key, no query
        }
    }
}
