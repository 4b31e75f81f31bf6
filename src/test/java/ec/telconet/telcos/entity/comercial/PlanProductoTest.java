/*
 * Checks the lookups for plan headers, products, characteristics, plan lines and the
 * characteristic values of a plan line, all against rows in the 3200 range inserted by each test.
 * Lookups that match no row are expected to return an object whose id is 0. The plan tests show
 * which states the header lookups accept, and the product test builds the chain product,
 * characteristic, product characteristic, plan line and line value step by step.
 */
package ec.telconet.telcos.entity.comercial;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import org.junit.Test;

public class PlanProductoTest
{
    @Test
    public void planes() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        // Two headers share a name; one is in state Error and the other Inactivo.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_CAB (ID_PLAN, NOMBRE_PLAN, ID_SIT, EMPRESA_COD, ESTADO) VALUES (3201, 'PLAN 3200', 9001, '3200', 'Error')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_CAB (ID_PLAN, NOMBRE_PLAN, ID_SIT, EMPRESA_COD, ESTADO) VALUES (3202, 'PLAN 3200', 9002, '3200', 'Inactivo')");

        InfoPlanCab porNombre = InfoPlanCab.getPlanCabPorNombre("PLAN 3200", conComercial);
        // The lookup by name returns the Inactivo plan, so the Error state is excluded while
        // Inactivo is accepted.
        assertEquals(3202, porNombre.getIdPlan());
        assertEquals("Inactivo", porNombre.getEstado());
        assertEquals(0, InfoPlanCab.getPlanCabPorNombre("PLAN 3299", conComercial).getIdPlan());
        assertEquals(3202, InfoPlanCab.getPlanCabPorSit(9002, conComercial).getIdPlan());
        // SIT id 9001 belongs to the Error plan, so the lookup by SIT comes back empty.
        assertEquals(0, InfoPlanCab.getPlanCabPorSit(9001, conComercial).getIdPlan());
        InfoPlanCab porId = InfoPlanCab.getPlanCabPorId(3202, "3200", conComercial);
        assertEquals(9002, porId.getIdSit());
        assertEquals("PLAN 3200", porId.getNombrePlan());
        // Plan 3202 is asked for under company 10 instead of 3200, so no row matches; 441 also
        // misses because plan 3201 is in state Error.
        assertEquals(0, InfoPlanCab.getPlanCabPorId(3202, "10", conComercial).getIdPlan());
        assertEquals(0, InfoPlanCab.getPlanCabPorId(3201, "3200", conComercial).getIdPlan());
    }

    @Test
    public void productosCaracteristicasYPerfilDelPlan() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO (ID_PRODUCTO, NOMBRE_TECNICO, DESCRIPCION_PRODUCTO, EMPRESA_COD, ESTADO) "
                 + "VALUES (3211, 'INTERNET', 'Internet hogar', '3210', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO (ID_PRODUCTO, NOMBRE_TECNICO, DESCRIPCION_PRODUCTO, EMPRESA_COD, ESTADO) "
                 + "VALUES (3212, 'IPTV', 'Television', '3210', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_CARACTERISTICA (ID_CARACTERISTICA, DESCRIPCION_CARACTERISTICA, ESTADO) VALUES (3213, 'PERFIL', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO_CARACTERISTICA (ID_PRODUCTO_CARACTERISITICA, PRODUCTO_ID, CARACTERISTICA_ID, ESTADO) "
                 + "VALUES (3214, 3211, 3213, 'Activo')");
        // No header row is inserted for plan 3210; the line lookup at 470 is expected to work
        // without one.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_DET (ID_ITEM, PLAN_ID, PRODUCTO_ID, ESTADO) VALUES (3215, 3210, 3212, 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_DET (ID_ITEM, PLAN_ID, PRODUCTO_ID, ESTADO) VALUES (3216, 3210, 3211, 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_PRODUCTO_CARACT (ID_PLAN_PRODUCTO_CARACT, PLAN_DET_ID, PRODUCTO_CARACTERISITICA_ID, VALOR, ESTADO) "
                 + "VALUES (3217, 3216, 3214, 'PERFIL_H_20M', 'Activo')");

        AdmiProducto internet = AdmiProducto.getProductoPorNombre("INTERNET", "3210", conComercial);
        assertEquals(3211, internet.getIdProducto());
        // The same technical name under another company code finds nothing.
        assertEquals(0, AdmiProducto.getProductoPorNombre("INTERNET", "3299", conComercial).getIdProducto());
        assertEquals("Television", AdmiProducto.getProductoPorId(3212, conComercial).getDescripcionProducto());
        assertEquals(0, AdmiProducto.getProductoPorId(3299, conComercial).getIdProducto());
        assertEquals(3213, AdmiCaracteristica.getCaracteristicaPorNombre("PERFIL", "Activo", conComercial).getIdCaracteristica());
        // The characteristic lookup also takes the state, so PERFIL under Inactivo matches no row.
        assertEquals(0, AdmiCaracteristica.getCaracteristicaPorNombre("PERFIL", "Inactivo", conComercial).getIdCaracteristica());
        assertEquals(3214, AdmiProductoCaracteristica.getProductoCaractPorIdProductoIdCaracteristica(3211, 3213, conComercial).getIdProductoCaracterisitica());
        // IPTV is not linked to characteristic 3213, so this returns an empty link.
        assertEquals(0, AdmiProductoCaracteristica.getProductoCaractPorIdProductoIdCaracteristica(3212, 3213, conComercial).getIdProductoCaracterisitica());

        InfoPlanDet linea = InfoPlanDet.getProductoPorPlan(3210, "INTERNET", "3210", conComercial);
        assertEquals(3216, linea.getIdItem());
        assertEquals(3211, linea.getProductoId());
        assertEquals(0, InfoPlanDet.getProductoPorPlan(3210, "NETLIFECAM", "3210", conComercial).getIdItem());

        assertEquals("PERFIL_H_20M", InfoPlanProductoCaract.getPlanProdCaractPorPlanDetId(linea, conComercial).getValor());
        // A freshly built InfoPlanDet matches no row, so the result has id 0.
        assertEquals(0, InfoPlanProductoCaract.getPlanProdCaractPorPlanDetId(new InfoPlanDet(), conComercial).getIdPlanProductoCaract());
    }
}
