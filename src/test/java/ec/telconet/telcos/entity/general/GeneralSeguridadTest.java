/*
 * Checks the read-only lookups of the general schema (canton, department, parish, role type) and
 * of the security schema (actions and their system relations), using rows in the 4000 range
 * inserted by each test. An id that matches nothing gives an object with id 0 and unset fields.
 */
package ec.telconet.telcos.entity.general;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ec.telconet.telcos.entity.seguridad.SeguRelacionSistema;
import ec.telconet.telcos.entity.seguridad.SistAccion;
import java.sql.Connection;
import org.junit.Test;

public class GeneralSeguridadTest
{
    @Test
    public void geografiaYOrganizacion() throws Exception
    {
        Connection conGeneral = con("DB_GENERAL");
        // Province 9 has no row of its own; the canton only stores its id.
        ejecutar("INSERT INTO DB_GENERAL.ADMI_CANTON (ID_CANTON, PROVINCIA_ID, NOMBRE_CANTON) VALUES (4001, 9, 'QUITO')");
        ejecutar("INSERT INTO DB_GENERAL.ADMI_DEPARTAMENTO (ID_DEPARTAMENTO, AREA_ID, NOMBRE_DEPARTAMENTO, ESTADO, EMPRESA_COD) "
                 + "VALUES (4002, 3, 'IPCCL2', 'Activo', '10')");
        ejecutar("INSERT INTO DB_GENERAL.ADMI_PARROQUIA (ID_PARROQUIA, CANTON_ID, TIPO_PARROQUIA_ID, NOMBRE_PARROQUIA, ESTADO) "
                 + "VALUES (4003, 4001, 1, 'LA MAGDALENA', 'Activo')");
        ejecutar("INSERT INTO DB_GENERAL.ADMI_TIPO_ROL (ID_TIPO_ROL, DESCRIPCION_ROL, ESTADO) VALUES (4004, 'Cliente', 'Activo')");

        AdmiCanton canton = AdmiCanton.getCantonPorId(4001, conGeneral);
        assertEquals(9, canton.getProvinciaId());
        assertEquals("QUITO", canton.getNombreCanton());
        AdmiDepartamento departamento = AdmiDepartamento.getDepartamentoPorId(4002, conGeneral);
        assertEquals("IPCCL2", departamento.getNombreDepartamento());
        assertEquals("10", departamento.getEmpresaCod());
        // The role type is looked up by id and its DESCRIPCION_ROL column comes back through
        // getDescripcionTipoRol.
        assertEquals("Cliente", AdmiTipoRol.getAdmiTipoRolPorId(4004, conGeneral).getDescripcionTipoRol());

        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // The name is given with padding and mixed case, yet it finds the upper-case LA MAGDALENA,
        // so the lookup ignores both; it also runs on the infrastructure connection although the
        // table is in DB_GENERAL.
        AdmiParroquia parroquia = AdmiParroquia.getParroquiaPorNombre("  La Magdalena ", conInfraestructura);
        assertEquals(4003, parroquia.getIdParroquia());
        assertEquals(4001, parroquia.getCantonId());
        assertEquals("LA MAGDALENA", AdmiParroquia.getParroquiaPorId(4003, conInfraestructura).getNombreParroquia());

        // A missing canton gives id 0 and a null name, unlike the person lookup, which returns an
        // empty string for a missing surname.
        AdmiCanton ninguno = AdmiCanton.getCantonPorId(4099, conGeneral);
        assertEquals(0, ninguno.getIdCanton());
        assertNull(ninguno.getNombreCanton());
    }

    @Test
    public void accionesYRelacionesDeSistema() throws Exception
    {
        Connection conSeguridad = con("DB_SEGURIDAD");
        ejecutar("INSERT INTO DB_SEGURIDAD.SIST_ACCION (ID_ACCION, NOMBRE_ACCION, ESTADO) VALUES (4011, 'cortarCliente', 'Activo')");
        // Relation 4012 ties action 4011 to module 5, menu item 6 and interface task 4013.
        ejecutar("INSERT INTO DB_SEGURIDAD.SEGU_RELACION_SISTEMA (ID_RELACION_SISTEMA, MODULO_ID, ACCION_ID, ITEM_MENU_ID, TAREA_INTERFACE_MODELO_TRA_ID) "
                 + "VALUES (4012, 5, 4011, 6, 4013)");

        SistAccion accion = SistAccion.getSistAccionPorNombre("cortarCliente", conSeguridad);
        assertEquals(4011, accion.getIdAccion());
        assertEquals("Activo", accion.getEstado());
        // The relation is found by the id of the action read just before, so this lookup depends
        // on the action lookup succeeding.
        SeguRelacionSistema relacion = SeguRelacionSistema.getRelacionSistemaPorAccion(accion.getIdAccion(), conSeguridad);
        assertEquals(4012, relacion.getIdRelacionSistema());
        assertEquals(5, relacion.getModuloId());
        assertEquals(4013, relacion.getTareaInterfaceModeloTraId());
    }
}
