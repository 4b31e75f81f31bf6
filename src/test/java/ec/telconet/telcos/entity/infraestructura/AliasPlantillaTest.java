/*
 * Checks that Utilities.getAliasPlantilla, given a template code and states to leave out, returns
 * three strings: the comma-joined aliases linked to that template, the template text, and a third
 * value. The test seeds ADMI_PLANTILLA, ADMI_ALIAS and the INFO_ALIAS_PLANTILLA link rows by
 * direct SQL before calling it.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static org.junit.Assert.assertArrayEquals;

import ec.telconet.telcos.entity.utilities.Utilities;
import java.util.HashMap;
import org.junit.Test;

public class AliasPlantillaTest
{
    @Test
    public void aliasOrdenadosYPlantillaDeUnCodigo() throws Exception
    {
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_PLANTILLA (ID_PLANTILLA, CODIGO, PLANTILLA, ESTADO) VALUES (2101, 'MKT-CORTE', '/ip firewall add', 'Activo')");
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_PLANTILLA (ID_PLANTILLA, CODIGO, PLANTILLA, ESTADO) VALUES (2102, 'MKT-VIEJA', '/ip route', 'Eliminado')");
        // Each row is alias id, alias value, link state and template id. The dmz link is Eliminado
        // and vpn hangs off the Eliminado template, so neither should show up for MKT-CORTE.
        String[][] alias = {{"2111", "wan", "Activo", "2101"}, {"2112", "lan", "Activo", "2101"}, {"2113", "dmz", "Eliminado", "2101"}, {"2114", "vpn", "Activo", "2102"}};
        for (String[] fila : alias)
        {
            ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_ALIAS (ID_ALIAS, VALOR) VALUES (?, ?)", fila[0], fila[1]);
            ejecutar("INSERT INTO DB_INFRAESTRUCTURA.INFO_ALIAS_PLANTILLA (ALIAS_ID, PLANTILLA_ID, ESTADO) VALUES (?, ?, ?)", fila[0], fila[3], fila[2]);
        }
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("estado", "Eliminado");
        parametros.put("codigo", "MKT-CORTE");
        parametros.put("estadoPlantilla", "Eliminado");

        // Only wan and lan qualify, and they come back sorted as lan,wan although wan was inserted
        // first; the third slot stays null.
        assertArrayEquals(new String[] {"lan,wan", "/ip firewall add", null}, Utilities.getAliasPlantilla(parametros, con("DB_INFRAESTRUCTURA")));
        parametros.put("codigo", "MKT-VIEJA");
        // MKT-VIEJA has template state Eliminado, matching estadoPlantilla, so every slot is null,
        // even though its vpn link is Activo.
        assertArrayEquals(new String[3], Utilities.getAliasPlantilla(parametros, con("DB_INFRAESTRUCTURA")));
    }
}
