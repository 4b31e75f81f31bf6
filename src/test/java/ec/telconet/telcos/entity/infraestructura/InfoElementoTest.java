package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.entero;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class InfoElementoTest
{
    @Test
    public void insertSplitterCreaElementoPuertosHistorialYEmpresa() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        InfoElemento creado = InfoElemento.insertSplitter("SPL-PRUEBA-1", 3, "10", conInfraestructura);

        InfoElemento leido = InfoElemento.getElementoPorId(creado.getIdElemento(), conInfraestructura);
        assertEquals("SPL-PRUEBA-1", leido.getNombreElemento());
        assertEquals("SPLITTER L2", leido.getDescripcionElemento());
        assertEquals("SPLITTER 3",
                     AdmiModeloElemento.getModeloElementoPorId(leido.getModeloElementoId(), conInfraestructura).getNombreModeloElemento());

        List<String> puertos = new ArrayList<>();
        for (InfoInterfaceElemento puerto : InfoInterfaceElemento.getInterfacesPorElemento(leido, conInfraestructura))
        {
            puertos.add(puerto.getNombreInterfaceElemento());
        }
        Collections.sort(puertos);
        assertEquals(List.of("IN 1", "OUT 1", "OUT 2", "OUT 3"), puertos);
        assertEquals(1, entero("SELECT COUNT(*) FROM DB_INFRAESTRUCTURA.INFO_HISTORIAL_ELEMENTO WHERE ELEMENTO_ID=? AND ESTADO_ELEMENTO='Activo'",
                               creado.getIdElemento()));
        assertEquals("10", valor("SELECT EMPRESA_COD FROM DB_INFRAESTRUCTURA.INFO_EMPRESA_ELEMENTO WHERE ELEMENTO_ID=?", creado.getIdElemento()));
    }
}
