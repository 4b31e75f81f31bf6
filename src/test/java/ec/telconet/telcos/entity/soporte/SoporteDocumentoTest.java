/*
 * Checks the support and communication entities. A task is found by its process, then a detail for
 * it and an assignment for that detail are inserted and read back with SQL. A document inserted
 * with SQL is looked up by its task-interface-model id and by its own id.
 */
package ec.telconet.telcos.entity.soporte;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static ec.telconet.telcos.entity.Sql.entero;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ec.telconet.telcos.entity.comunicacion.InfoDocumento;
import java.sql.Connection;
import org.junit.Test;

public class SoporteDocumentoTest
{
    @Test
    public void tareasDetallesYAsignaciones() throws Exception
    {
        ejecutar("INSERT INTO DB_SOPORTE.ADMI_TAREA (ID_TAREA, PROCESO_ID, NOMBRE_TAREA, ESTADO) VALUES (4101, 4100, 'REVISAR ONT', 'Activo')");
        // The task is in DB_SOPORTE but is read through the DB_COMERCIAL connection.
        AdmiTarea tarea = AdmiTarea.getTareaPorProceso(4100, con("DB_COMERCIAL"));
        assertEquals(4101, tarea.getIdTarea());
        assertEquals("REVISAR ONT", tarea.getNombreTarea());

        Connection conSoporte = con("DB_SOPORTE");
        InfoDetalle detalle = new InfoDetalle();
        detalle.setIdDetalle(4102);
        detalle.setTareaId(tarea.getIdTarea());
        detalle.setLatitud(-0.25f);
        detalle.setDetalleSolicitudId(4103);
        // Only latitude is set, and the query expects latitude -0.25 with longitude stored as 0.
        InfoDetalle.insertInfoDetalle(detalle, conSoporte);
        assertEquals(4101, entero("SELECT TAREA_ID FROM DB_SOPORTE.INFO_DETALLE WHERE ID_DETALLE=4102 AND DETALLE_SOLICITUD_ID=4103 "
                                           + "AND LATITUD=-0.25 AND LONGITUD=0"));

        InfoDetalleAsignacion asignacion = new InfoDetalleAsignacion();
        asignacion.setIdDetalleAsignacion(4104);
        asignacion.setDetalleId(4102);
        asignacion.setAsignadoId(7);
        asignacion.setAsignadoNombre("CUADRILLA NORTE");
        asignacion.setRefAsignadoNombre("Ana Perez");
        // REF_ASIGNADO_ID is never set, and the check expects it stored as 0.
        InfoDetalleAsignacion.insertInfoDetalleAsignacion(asignacion, conSoporte);
        // One query concatenates the three columns with "/", so a single string comparison checks
        // them all.
        assertEquals("CUADRILLA NORTE/Ana Perez/0", valor("SELECT ASIGNADO_NOMBRE || '/' || REF_ASIGNADO_NOMBRE || '/' || REF_ASIGNADO_ID "
                                                           + "FROM DB_SOPORTE.INFO_DETALLE_ASIGNACION WHERE ID_DETALLE_ASIGNACION=4104 AND DETALLE_ID=4102"));
    }

    @Test
    public void documentos() throws Exception
    {
        Connection conComunicacion = con("DB_COMUNICACION");
        ejecutar("INSERT INTO DB_COMUNICACION.INFO_DOCUMENTO (ID_DOCUMENTO, TAREA_INTERFACE_MODELO_TRA_ID, MENSAJE, ESTADO) VALUES (4201, 4202, 'enable', 'Activo')");

        InfoDocumento porTarea = InfoDocumento.getDocumentoPorTareaInterfaceModeloTraId(4202, conComunicacion);
        assertEquals(4201, porTarea.getIdDocumento());
        assertEquals("enable", porTarea.getMensaje());
        // This lookup leaves the state null, while the lookup by id below loads it as Activo.
        assertNull(porTarea.getEstado());
        InfoDocumento porId = InfoDocumento.getInfoDocumentoPorId(4201, conComunicacion);
        assertEquals("Activo", porId.getEstado());
        assertEquals("enable", porId.getMensaje());
    }
}
