/*
 * Walks one request through its tables: the request type is read by name, a request for service
 * 3300 is inserted and read back by service, type and state, then a characteristic and a history
 * row are attached to it. Inserts that have no reader here are checked with raw queries, and a
 * lookup with no match returns an object with id 0.
 */
package ec.telconet.telcos.entity.comercial;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import org.junit.Test;

public class SolicitudTest
{
    @Test
    public void solicitudConCaracteristicaEHistorial() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        // The request type is Inactivo, and the lookup by name at 498 still finds it.
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_TIPO_SOLICITUD (ID_TIPO_SOLICITUD, DESCRIPCION_SOLICITUD, ESTADO, TAREA_ID, PROCESO_ID) "
                 + "VALUES (3301, 'SOLICITUD CAMBIO EQUIPO', 'Inactivo', 7, 8)");
        AdmiTipoSolicitud tipo = AdmiTipoSolicitud.getTipoSolicitudPorNombre("SOLICITUD CAMBIO EQUIPO", conComercial);
        assertEquals(3301, tipo.getIdTipoSolicitud());
        assertEquals(7, tipo.getTareaId());
        // ITEM_MENU_ID was never inserted and reads back as 0.
        assertEquals(0, tipo.getItemMenuId());
        assertEquals(0, AdmiTipoSolicitud.getTipoSolicitudPorNombre("SOLICITUD RETIRO", conComercial).getIdTipoSolicitud());

        InfoDetalleSolicitud solicitud = new InfoDetalleSolicitud();
        solicitud.setIdDetalleSolicitud(3302);
        solicitud.setServicioId(3300);
        solicitud.setTipoSolicitudId(tipo.getIdTipoSolicitud());
        solicitud.setEstado("PrePlanificada");
        solicitud.setObservacion("cambio de ONT");
        InfoDetalleSolicitud.insertDetalleSolicitud(solicitud, conComercial);
        // Arguments are the service id, the request type id and the state, and all three must
        // match.
        InfoDetalleSolicitud leida = InfoDetalleSolicitud.getDetalleSolicitudPorTipoSolicitud(3300, 3301, "PrePlanificada", conComercial);
        assertEquals(3302, leida.getIdDetalleSolicitud());
        assertEquals("cambio de ONT", leida.getObservacion());
        // The same request looked up under Finalizada finds nothing, because it is still
        // PrePlanificada.
        assertEquals(0, InfoDetalleSolicitud.getDetalleSolicitudPorTipoSolicitud(3300, 3301, "Finalizada", conComercial).getIdDetalleSolicitud());

        InfoDetalleSolCaract caracteristica = new InfoDetalleSolCaract();
        caracteristica.setIdSolicitudCaracteristica(3303);
        caracteristica.setCaracteristicaId(3304);
        caracteristica.setValor("HG8245");
        caracteristica.setDetalleSolicitudId(3302);
        caracteristica.setEstado("Activo");
        InfoDetalleSolCaract.insertDetalleSolicitudCaracteristicas(caracteristica, conComercial);
        // The characteristic is checked by its id, characteristic and request together, so a wrong
        // link also fails the test.
        assertEquals("HG8245", valor("SELECT VALOR FROM DB_COMERCIAL.INFO_DETALLE_SOL_CARACT WHERE ID_SOLICITUD_CARACTERISTICA=3303 "
                                     + "AND CARACTERISTICA_ID=3304 AND DETALLE_SOLICITUD_ID=3302"));

        InfoDetalleSolHist historial = new InfoDetalleSolHist();
        historial.setIdSolicitudHistorial(3305);
        historial.setDetalleSolicitudId(3302);
        historial.setEstado("PrePlanificada");
        historial.setObservacion("creada");
        InfoDetalleSolHist.insertInfoDetalleSolicitudHistorial(historial, conComercial);
        assertEquals("creada", valor("SELECT OBSERVACION FROM DB_COMERCIAL.INFO_DETALLE_SOL_HIST WHERE ID_SOLICITUD_HISTORIAL=3305 "
                                     + "AND DETALLE_SOLICITUD_ID=3302 AND ESTADO='PrePlanificada'"));
    }
}
