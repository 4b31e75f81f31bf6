package ejemplo;

import ec.telconet.telcos.entity.infraestructura.InfoElemento;
import ec.telconet.telcos.entity.infraestructura.InfoInterfaceElemento;
import standin.OracleStandIn;

import java.sql.Connection;

/**
 * The caller's part: take the infrastructure connection, create a splitter with the name and port
 * count given on the command line, read it back and print it with its ports.
 */
public class CrearSplitter
{
    public static void main(String[] args) throws Exception
    {
        Connection conInfraestructura = OracleStandIn.conexion("DB_INFRAESTRUCTURA");
        InfoElemento creado = InfoElemento.insertSplitter(args[0], Integer.parseInt(args[1]), "10", conInfraestructura);

        InfoElemento splitter = InfoElemento.getElementoPorId(creado.getIdElemento(), conInfraestructura);
        System.out.println("Splitter " + splitter.getIdElemento() + ": " + splitter.getNombreElemento()
                           + " (" + splitter.getDescripcionElemento() + ", " + splitter.getEstado() + ")");
        for (InfoInterfaceElemento puerto : InfoInterfaceElemento.getInterfacesPorElemento(splitter, conInfraestructura))
        {
            System.out.println("  puerto " + puerto.getIdInterfaceElemento() + ": " + puerto.getNombreInterfaceElemento());
        }
    }
}
