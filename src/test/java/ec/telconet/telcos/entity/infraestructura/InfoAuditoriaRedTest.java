/*
 * Runs audit records through their life cycle. Three records are inserted and then listed by
 * creation date, and by audit state ordered by element id. One record then gets its element-side
 * index, profile and action written and its state changed. The stored row is checked field by
 * field through the semicolon report.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.cada;
import static ec.telconet.telcos.entity.Sql.con;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class InfoAuditoriaRedTest
{
    /**
     * Builds a record with interface 5, index 7 and profile P-10M fixed, so only id, element and
     * state vary; the login is built from the id.
     */
    private static InfoAuditoriaRed auditoria(int id, int elementoId, String estado)
    {
        InfoAuditoriaRed red = new InfoAuditoriaRed();
        red.setIdAuditoriaRed(id);
        red.setElementoId(elementoId);
        red.setInterfaceElementoId(5);
        red.setLogin("cliente-" + id);
        red.setEstadoAuditoria(estado);
        red.setIndiceTelcos("7");
        red.setPerfilTelcos("P-10M");
        return red;
    }

    @Test
    public void auditoriaSeRegistraListaYActualiza() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        InfoAuditoriaRed.insertAuditoria(auditoria(1801, 30, "Pendiente-1801"), conInfraestructura);
        InfoAuditoriaRed.insertAuditoria(auditoria(1802, 10, "Pendiente-1801"), conInfraestructura);
        InfoAuditoriaRed.insertAuditoria(auditoria(1803, 20, "Pendiente-1801"), conInfraestructura);

        // An early cutoff returns every inserted record with its creation date filled; a far
        // future cutoff returns none.
        ArrayList<InfoAuditoriaRed> desde2000 = InfoAuditoriaRed.getListadoPorFecha("2000/01/31", conInfraestructura);
        assertTrue(cada(desde2000, InfoAuditoriaRed::getIdAuditoriaRed).containsAll(List.of(1801, 1802, 1803)));
        assertNotNull(desde2000.get(0).getFeCreacion());
        assertTrue(InfoAuditoriaRed.getListadoPorFecha("2999/01/31", conInfraestructura).isEmpty());

        // Elements 10, 20 and 30 order the ids as 1802, 1803, 1801, which differs from insert
        // order.
        assertEquals(List.of(1802, 1803, 1801),
                     cada(InfoAuditoriaRed.getListadoPorEstadoAuditoriaOrderByElementoId("Pendiente-1801", conInfraestructura),
                          InfoAuditoriaRed::getIdAuditoriaRed));

        InfoAuditoriaRed cambio = auditoria(1801, 30, null);
        cambio.setIndiceElemento("8");
        cambio.setPerfilElemento("P-20M");
        cambio.setAccionAuditoria("CAMBIAR PERFIL");
        // Keyed by id 1801, this writes element index 8, profile P-20M and the action, and reports
        // one updated row.
        assertEquals(1, InfoAuditoriaRed.setDatosElementoEnInfoAuditoria(cambio, conInfraestructura));
        assertEquals(1, InfoAuditoriaRed.setEstadoInfoAuditoria(1801, "Procesado-1801", conInfraestructura));
        // An id with no row updates nothing and returns 0.
        assertEquals(0, InfoAuditoriaRed.setEstadoInfoAuditoria(1899, "Procesado-1801", conInfraestructura));

        InfoAuditoriaRed leida = InfoAuditoriaRed.getListadoPorEstadoAuditoriaOrderByElementoId("Procesado-1801", conInfraestructura).get(0);
        // The creation date is cleared so the report string does not depend on when the insert
        // ran.
        leida.setFeCreacion(null);
        // Unset strings print as null and unset numbers as 0, and both index values 7 and 8 and
        // both profiles P-10M and P-20M appear near the end.
        assertEquals("1801;30;5;cliente-1801;null;null;null;CAMBIAR PERFIL;null;null;0;null;null;null;0;null;Procesado-1801;7;8;null;null;P-10M;P-20M",
                     leida.toStringReporte());
    }
}
