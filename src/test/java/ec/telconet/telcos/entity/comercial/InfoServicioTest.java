/*
 * Tests the service entity and the records that hang from it: history, product characteristics and
 * technical data, plus the preferential-service checks on products and plans. The servicio helper
 * inserts a service through InfoServicio.insertServicio and returns the same object, so tests can
 * pass it to the entity methods. Every id falls in the 3000 range, and the first test's states
 * carry a "-3000" suffix so that lookups by state see only that test's rows and not the plain
 * Activo services the other tests add. Lookups that find nothing return an object with id 0.
 */
package ec.telconet.telcos.entity.comercial;

import static ec.telconet.telcos.entity.Sql.cada;
import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static ec.telconet.telcos.entity.Sql.entero;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class InfoServicioTest
{
    /**
     * A plan or product id of 0 is stored as NULL, as the first test checks, so services can be
     * built with only one of the two.
     */
    static InfoServicio servicio(int id, int puntoId, int productoId, int planId, String estado) throws Exception
    {
        InfoServicio servicio = new InfoServicio();
        servicio.setIdServicio(id);
        servicio.setPuntoId(puntoId);
        servicio.setProductoId(productoId);
        servicio.setPlanId(planId);
        servicio.setEstado(estado);
        InfoServicio.insertServicio(servicio, con("DB_COMERCIAL"));
        return servicio;
    }

    /**
     * The technical name is fixed, and the link and preference flags go in as given, including
     * null.
     */
    private static void producto(int id, String esEnlace, String esPreferencia) throws Exception
    {
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO (ID_PRODUCTO, NOMBRE_TECNICO, ES_ENLACE, ES_PREFERENCIA) VALUES (?, 'L3MPLS', ?, ?)",
                 id, esEnlace, esPreferencia);
    }

    @Test
    public void serviciosSeGuardanLeenYActualizan() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        servicio(3001, 3000, 77, 0, "Activo-3000");
        servicio(3002, 3000, 0, 88, "Pendiente-3000");

        // A zero plan id on the object is written as NULL, and the next line shows the same for a
        // zero product id.
        assertNull(valor("SELECT PLAN_ID FROM DB_COMERCIAL.INFO_SERVICIO WHERE ID_SERVICIO=3001"));
        assertNull(valor("SELECT PRODUCTO_ID FROM DB_COMERCIAL.INFO_SERVICIO WHERE ID_SERVICIO=3002"));
        // The creation user is fixed by the insert and not taken from the object.
        assertEquals("migracion_md", valor("SELECT USR_CREACION FROM DB_COMERCIAL.INFO_SERVICIO WHERE ID_SERVICIO=3001"));

        assertEquals(List.of(3001, 3002), cada(InfoServicio.getServiciosPorPuntoId(3000, conComercial), InfoServicio::getIdServicio));
        // The NULL plan of service 3001 reads back as 0.
        assertEquals(0, InfoServicio.getServiciosPorPuntoId(3000, conComercial).get(0).getPlanId());
        assertEquals(List.of(3001), cada(InfoServicio.getServiciosPorEstado("Activo-3000", conComercial), InfoServicio::getIdServicio));
        assertEquals(77, InfoServicio.getServiciosPorEstado("Activo-3000", conComercial).get(0).getProductoId());

        InfoServicio leido = InfoServicio.getServicioPorId(3002, conComercial);
        assertEquals(88, leido.getPlanId());
        assertEquals(3000, leido.getPuntoId());
        assertEquals(0, InfoServicio.getServicioPorId(3099, conComercial).getIdServicio());

        // The plan setter returns 1 for the single updated row; after the state change, both
        // services share the suffixed state and are listed together.
        assertEquals(1, InfoServicio.setPlanInfoServicio(3002, 89, conComercial));
        InfoServicio.setEstadoInfoServicio(3002, "Activo-3000", conComercial);
        assertEquals(89, InfoServicio.getServicioPorId(3002, conComercial).getPlanId());
        assertEquals(List.of(3001, 3002), cada(InfoServicio.getServiciosPorEstado("Activo-3000", conComercial), InfoServicio::getIdServicio));
    }

    @Test
    public void servicioPreferencialPorPlanPorProductoYPorPunto() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        // Product 3011 marks its preference with a lowercase si, which the check at 304 still
        // counts as preferential.
        producto(3011, "SI", "si");
        producto(3012, "SI", "NO");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_CAB (ID_PLAN, NOMBRE_PLAN, ESTADO) VALUES (3013, 'PYME', 'Activo')");
        // Plan 3013 contains both the non-preferential product 3012 and the preferential product
        // 3011.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_DET (ID_ITEM, PLAN_ID, PRODUCTO_ID) VALUES (3014, 3013, 3012)");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_DET (ID_ITEM, PLAN_ID, PRODUCTO_ID) VALUES (3015, 3013, 3011)");

        // This service's own product 3012 is not preferential, but its plan 3013 contains 3011, so
        // it is expected to count as preferential.
        InfoServicio porPlan = servicio(3021, 3020, 3012, 3013, "Activo");
        // With no plan, the service is judged by its product 3011 alone, and its Cancel state does
        // not stop it from counting as preferential.
        InfoServicio porProducto = servicio(3022, 3020, 3011, 0, "Cancel");
        // Product 3012 with no plan gives no way to be preferential.
        InfoServicio noPreferencial = servicio(3023, 3020, 3012, 0, "Activo");
        assertTrue(InfoServicio.getServicioEsPreferencial(porPlan, conComercial));
        assertTrue(InfoServicio.getServicioEsPreferencial(porProducto, conComercial));
        assertFalse(InfoServicio.getServicioEsPreferencial(noPreferencial, conComercial));
        // Product 3016 has null flags, and neither its plan nor the product alone makes a service
        // preferential, as the next three lines show.
        producto(3016, null, null);
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_CAB (ID_PLAN, NOMBRE_PLAN, ESTADO) VALUES (3017, 'SIN MARCAS', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_DET (ID_ITEM, PLAN_ID, PRODUCTO_ID) VALUES (3018, 3017, 3016)");
        assertFalse(InfoServicio.getServicioEsPreferencial(servicio(3024, 3025, 3016, 3017, "Activo"), conComercial));
        assertFalse(InfoServicio.getServicioEsPreferencial(servicio(3026, 3025, 3016, 0, "Activo"), conComercial));

        InfoPunto punto = new InfoPunto();
        punto.setIdPunto(3020);
        // Point 3020 holds services 3021, 3022 and 3023, and the result depends on which service
        // is passed: true with the non-preferential 3023, false with the plan-preferential 3021.
        assertTrue(InfoPunto.getEsServicioPreferencialPorPunto(noPreferencial, punto, conComercial));
        assertFalse(InfoPunto.getEsServicioPreferencialPorPunto(porPlan, punto, conComercial));
    }

    @Test
    public void historialDelServicio() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        InfoServicio servicio = servicio(3031, 3030, 1, 0, "Activo");
        // Three history rows are added for service 3031: two Activo and one In-Corte.
        InfoServicioHistorial.insertServicioHistorial(new InfoServicioHistorial(3032, 3031, "ana", null, null, "Activo", 0, "alta"), conComercial);
        InfoServicioHistorial.insertServicioHistorial(new InfoServicioHistorial(3033, 3031, "ana", null, null, "Activo", 0, "reactivado"), conComercial);
        InfoServicioHistorial.insertServicioHistorial(new InfoServicioHistorial(3034, 3031, "ana", null, null, "In-Corte", 0, "corte"), conComercial);
        // Both Activo rows get fixed, distinct timestamps, the first earlier than the second, so
        // the earliest and latest lookups have known answers; the In-Corte row keeps its insert
        // time.
        ejecutar("UPDATE DB_COMERCIAL.INFO_SERVICIO_HISTORIAL SET FE_CREACION=TO_DATE('2024-01-10 08:00', 'YYYY-MM-DD HH24:MI') WHERE ID_SERVICIO_HISTORIAL=3032");
        ejecutar("UPDATE DB_COMERCIAL.INFO_SERVICIO_HISTORIAL SET FE_CREACION=TO_DATE('2024-03-05 09:30', 'YYYY-MM-DD HH24:MI') WHERE ID_SERVICIO_HISTORIAL=3033");

        List<InfoServicioHistorial> historial = InfoServicioHistorial.getHistorialPorServicio(3031, conComercial);
        assertEquals(3, historial.size());
        // The first entry returned is the alta row, which has both the lowest id and the earliest
        // timestamp.
        assertEquals("alta", historial.get(0).getObservacion());
        assertEquals("ana", historial.get(0).getUsrCreacion());

        // The partial state Act matches both Activo rows and the later one wins; the Date form
        // keeps only the day.
        assertEquals("2024-03-05", InfoServicioHistorial.getUltimaFechaHistorialDatePorServicioYEstado(3031, "Act", conComercial).toString());
        // The String form also carries the hour and minute of the later Activo row.
        assertTrue(InfoServicioHistorial.getUltimaFechaHistorialStringPorServicioYEstado(3031, "Act", conComercial).startsWith("2024-03-05 09:30"));
        // This lookup needs the exact state: Activo gives the earlier row, while Act at 337 gives
        // null.
        assertEquals("2024-01-10", InfoServicioHistorial.getFechaHistorialPorServicioYEstado(3031, "Activo", conComercial).toString());
        assertNull(InfoServicioHistorial.getFechaHistorialPorServicioYEstado(3031, "Act", conComercial));
        // A state with no history rows gives null rather than an empty object.
        assertNull(InfoServicioHistorial.getUltimaFechaHistorialStringPorServicioYEstado(3031, "Cancel", conComercial));

        // Reading NEXTVAL uses up one value, so the next history insert drawn from the sequence
        // should get that value plus one, provided nothing else draws from it in between.
        int siguiente = entero("SELECT DB_COMERCIAL.SEQ_INFO_SERVICIO_HISTORIAL.NEXTVAL FROM DUAL") + 1;
        // The history row takes its state from the service object, so the state is set before the
        // call, and the observation comes from the argument.
        servicio.setEstado("Cancel");
        InfoServicioHistorial.ingresarHistorialDelServicio(servicio, "baja", conComercial);
        assertEquals("Cancel", valor("SELECT ESTADO FROM DB_COMERCIAL.INFO_SERVICIO_HISTORIAL WHERE ID_SERVICIO_HISTORIAL=? AND OBSERVACION='baja' "
                                     + "AND USR_CREACION='telcos'", siguiente));
    }

    @Test
    public void caracteristicasDelServicio() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_CARACTERISTICA (ID_CARACTERISTICA, DESCRIPCION_CARACTERISTICA, ESTADO) VALUES (3041, 'MAC ONT', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO_CARACTERISTICA (ID_PRODUCTO_CARACTERISITICA, PRODUCTO_ID, CARACTERISTICA_ID, ESTADO) "
                 + "VALUES (3042, 3040, 3041, 'Activo')");
        // Arguments are the row id, service 3044, product characteristic 3042, the value and the
        // state.
        InfoServicioProdCaract.insertInfoServicioProdCaract(new InfoServicioProdCaract(3043, 3044, 3042, "aa:bb:cc", "Activo"), conComercial);
        InfoServicioProdCaract conRef = new InfoServicioProdCaract(3045, 3044, 3046, "1", "Activo");
        conRef.setRefServicioProdCaractId(3043);
        // Row 3045 points back to 3043 through REF_SERVICIO_PROD_CARACT_ID, which only this insert
        // variant writes.
        InfoServicioProdCaract.insertInfoServicioProdCaractConRef(conRef, conComercial);
        assertEquals(3043, entero("SELECT REF_SERVICIO_PROD_CARACT_ID FROM DB_COMERCIAL.INFO_SERVICIO_PROD_CARACT WHERE ID_SERVICIO_PROD_CARACT=3045"));

        // The product characteristic id comes first and the service id second; swapping them at
        // 363 finds nothing.
        InfoServicioProdCaract porProdCaract = InfoServicioProdCaract.getServProdCaractPorServicioYProdCaract(3042, 3044, conComercial);
        assertEquals(3043, porProdCaract.getIdServicioProdCaract());
        assertEquals("aa:bb:cc", porProdCaract.getValor());
        assertEquals(0, InfoServicioProdCaract.getServProdCaractPorServicioYProdCaract(3044, 3042, conComercial).getIdServicioProdCaract());
        // The description MAC ONT leads through characteristic 3041 to product characteristic 3042
        // and then to the service's row 3043.
        InfoServicioProdCaract porNombre = InfoServicioProdCaract.getServProdCaractPorServicioPorCaracteristica("MAC ONT", 3044, conComercial);
        assertEquals(3043, porNombre.getIdServicioProdCaract());
        assertEquals(3042, porNombre.getProductoCaracterisitica());

        assertEquals(1, InfoServicioProdCaract.setEstadoInfoServicioProdCaract(3043, "Eliminado", conComercial));
        // Once its row is Eliminado, the lookup by characteristic name finds nothing, so it reads
        // only rows in the states it accepts.
        assertEquals(0, InfoServicioProdCaract.getServProdCaractPorServicioPorCaracteristica("MAC ONT", 3044, conComercial).getIdServicioProdCaract());
    }

    @Test
    public void datosTecnicosDelServicio() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        // Only the columns needed to link company, company role, person role and points are filled
        // in; one point is In-Corte and the other Cancelado.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_EMPRESA_GRUPO (COD_EMPRESA) VALUES ('3050')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_EMPRESA_ROL (ID_EMPRESA_ROL, EMPRESA_COD) VALUES (3051, '3050')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PERSONA_EMPRESA_ROL (ID_PERSONA_ROL, EMPRESA_ROL_ID) VALUES (3052, 3051)");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PUNTO (ID_PUNTO, PERSONA_EMPRESA_ROL_ID, ESTADO) VALUES (3053, 3052, 'In-Corte')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PUNTO (ID_PUNTO, PERSONA_EMPRESA_ROL_ID, ESTADO) VALUES (3054, 3052, 'Cancelado')");
        servicio(3055, 3053, 1, 0, "Activo");
        servicio(3056, 3053, 1, 0, "Cancel");
        servicio(3057, 3054, 1, 0, "Activo");
        // The technical rows get ids 3061, 3062 and 3063 in loop order, one for each service, and
        // all share interface 3071.
        int id = 3061;
        for (int servicioId : new int[] {3055, 3056, 3057})
        {
            InfoServicioTecnico tecnico = new InfoServicioTecnico();
            tecnico.setIdServicioTecnico(id++);
            tecnico.setServicioId(servicioId);
            tecnico.setElementoId(3070);
            tecnico.setInterfaceElementoId(3071);
            tecnico.setElementoClienteId(3072);
            tecnico.setUltimaMillaId(1);
            InfoServicioTecnico.insertInfoServicioTecnico(tecnico, conComercial);
        }

        ArrayList<InfoServicioTecnico> deEmpresa = InfoServicioTecnico.getListadoServicioTecnicoPorEmpresaCod("3050", conComercial);
        // Only 3055 is listed by company: 3056 is a Cancel service and 3057 sits on a cancelled
        // point, while the In-Corte point still counts.
        assertEquals(1, deEmpresa.size());
        assertEquals(3055, deEmpresa.get(0).getServicioId());
        assertEquals(3072, deEmpresa.get(0).getElementoClienteId());
        InfoServicioTecnico porServicio = InfoServicioTecnico.getServicioTecnicoPorServicio(3056, conComercial);
        // Service 3056 was second in the loop, so its technical row is 3062.
        assertEquals(3062, porServicio.getIdServicioTecnico());
        assertEquals(1, porServicio.getUltimaMillaId());
        assertEquals(0, InfoServicioTecnico.getServicioTecnicoPorServicio(3099, conComercial).getIdServicioTecnico());
        // Listing by interface ignores both service and point state, so all three rows are
        // returned.
        assertEquals(3, InfoServicioTecnico.getListadoServicioTecnicoPorInterfaceElemento(3071, conComercial).size());

        // The interface setter runs on the infrastructure connection and moves row 3061 to 3073,
        // leaving 3071 with two rows.
        assertEquals(1, InfoServicioTecnico.setInterfaceElementoIdInfoServicioTecnico(3061, 3073, con("DB_INFRAESTRUCTURA")));
        assertEquals(3061, InfoServicioTecnico.getListadoServicioTecnicoPorInterfaceElemento(3073, conComercial).get(0).getIdServicioTecnico());
        assertEquals(2, InfoServicioTecnico.getListadoServicioTecnicoPorInterfaceElemento(3071, conComercial).size());
    }
}
