/*
 * Seeds one company with its persons, roles, offices and points in DB_COMERCIAL once before all
 * tests, then checks the comercial lookups, state setters and inserts against those rows. Lookups
 * that find nothing are expected to return an empty object whose id is 0, not null, and setters to
 * return how many rows they updated. The seeded rows are shared by every test here: puntos changes
 * the state of point 3109 and personasYRoles changes the state of role 3108. Ids in the 3100 range
 * keep these rows apart from the rows the other test classes put in the same schemas.
 */
package ec.telconet.telcos.entity.comercial;

import static ec.telconet.telcos.entity.Sql.cada;
import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;

import ec.telconet.telcos.entity.financiero.VistaEstadoCuenta;
import java.sql.Connection;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClienteTest
{
    /** Person 3101 holds role 3102 (company 3100, office 3103) with the points 3104 and 3105. */
    @BeforeClass
    public static void cliente() throws Exception
    {
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_EMPRESA_GRUPO (COD_EMPRESA) VALUES ('3100')");
        // Company role 3106 ties company '3100' to role 1, and both person roles below hang from
        // it, so company-level queries reach the points only through it.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_EMPRESA_ROL (ID_EMPRESA_ROL, EMPRESA_COD, ROL_ID, ESTADO) VALUES (3106, '3100', 1, 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PERSONA (ID_PERSONA, IDENTIFICACION_CLIENTE, LOGIN, NOMBRES, DIRECCION) "
                 + "VALUES (3101, '0912345678', 'jperez', 'Juan', 'Guayaquil')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_OFICINA_GRUPO (ID_OFICINA, EMPRESA_ID, NOMBRE_OFICINA, ESTADO) VALUES (3103, '3100', 'OFICINA NORTE', 'Activo')");
        // Office 3107 is Inactivo, which lets the oficinas test show that office lookups skip
        // inactive offices even when the name or the path from a point matches.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_OFICINA_GRUPO (ID_OFICINA, EMPRESA_ID, NOMBRE_OFICINA, ESTADO) VALUES (3107, '3100', 'OFICINA SUR', 'Inactivo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PERSONA_EMPRESA_ROL (ID_PERSONA_ROL, PERSONA_ID, EMPRESA_ROL_ID, OFICINA_ID, DEPARTAMENTO_ID, ESTADO) "
                 + "VALUES (3102, 3101, 3106, 3103, 5, 'Activo')");
        // The second role of the same person uses the inactive office and leaves DEPARTAMENTO_ID
        // unset, which personasYRoles expects to read back as 0.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PERSONA_EMPRESA_ROL (ID_PERSONA_ROL, PERSONA_ID, EMPRESA_ROL_ID, OFICINA_ID, ESTADO) "
                 + "VALUES (3108, 3101, 3106, 3107, 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PUNTO (ID_PUNTO, LOGIN, PERSONA_EMPRESA_ROL_ID, ESTADO, LONGITUD, LATITUD, USR_VENDEDOR) "
                 + "VALUES (3104, 'jperez-casa', 3102, 'Activo', -79.9, -2.2, 'vendedor1')");
        // Point 3105 is Cancelado: the per-role listing still returns it, while the per-company
        // listing leaves it out.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PUNTO (ID_PUNTO, LOGIN, PERSONA_EMPRESA_ROL_ID, ESTADO) VALUES (3105, 'jperez-local', 3102, 'Cancelado')");
        // Point 3109 belongs to role 3108, not 3102, so it reaches company '3100' through the
        // second role and is missing from the per-role listing for 3102.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PUNTO (ID_PUNTO, LOGIN, PERSONA_EMPRESA_ROL_ID, ESTADO) VALUES (3109, 'jperez-bodega', 3108, 'Activo')");
    }

    @Test
    public void puntos() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        assertEquals(3104, InfoPunto.getInfoPuntoPorLogin("jperez-casa", conComercial).getIdPunto());
        // An unknown login gives back an object with id 0 instead of null.
        assertEquals(0, InfoPunto.getInfoPuntoPorLogin("nadie", conComercial).getIdPunto());
        InfoPunto punto = InfoPunto.getInfoPuntoPorId(3104, conComercial);
        assertEquals(3102, punto.getPersonaEmpresaRolId());
        // The latitude comes back as a float, so it is compared with a small tolerance rather than
        // exactly.
        assertEquals(-2.2f, punto.getLatitud(), 0.0001f);
        assertEquals("vendedor1", punto.getUsrVendedor());
        // By company the cancelled point 3105 is left out, and points from both roles of the
        // company are listed.
        assertEquals(List.of("jperez-casa", "jperez-bodega"), cada(InfoPunto.getPuntosPorEmpresaCod("3100", conComercial), InfoPunto::getLogin));
        // By role the cancelled point 3105 is kept, so this listing does not filter on state the
        // way the company listing does.
        assertEquals(List.of("jperez-casa", "jperez-local"), cada(InfoPunto.getPuntosPorPersonaEmpresaRol(3102, conComercial), InfoPunto::getLogin));

        // The setter returns the updated row count: 1 for an existing point, 0 for the unknown id
        // 3199.
        assertEquals(1, InfoPunto.setEstadoPunto(3109, "In-Corte", conComercial));
        assertEquals(0, InfoPunto.setEstadoPunto(3199, "In-Corte", conComercial));
        // A point in In-Corte is still listed by company; only moving it to Cancelado drops it, as
        // the next two lines show.
        assertEquals(List.of("jperez-casa", "jperez-bodega"), cada(InfoPunto.getPuntosPorEmpresaCod("3100", conComercial), InfoPunto::getLogin));
        InfoPunto.setEstadoPunto(3109, "Cancelado", conComercial);
        assertEquals(List.of("jperez-casa"), cada(InfoPunto.getPuntosPorEmpresaCod("3100", conComercial), InfoPunto::getLogin));
    }

    @Test
    public void personasYRoles() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        assertEquals(3101, InfoPersona.getPersonaPorCedula("0912345678", conComercial).getIdPersona());
        assertEquals(0, InfoPersona.getPersonaPorCedula("0999999999", conComercial).getIdPersona());
        InfoPersona porId = InfoPersona.getPersonaPorId(3101, conComercial);
        assertEquals("Juan", porId.getNombres());
        // APELLIDOS was never inserted, yet the getter yields an empty string rather than null.
        assertEquals("", porId.getApellidos());
        assertEquals("Guayaquil", porId.getDireccion());
        // The lookup follows point 3104 to role 3102 and from there to person 3101.
        assertEquals("jperez", InfoPersona.getPersonaPorPunto(3104, conComercial).getLogin());
        assertEquals(0, InfoPersona.getPersonaPorPunto(3199, conComercial).getIdPersona());

        InfoPersonaEmpresaRol rol = InfoPersonaEmpresaRol.getInfoPersonaEmpresaRolPorId(3108, conComercial);
        assertEquals(3107, rol.getOficinaId());
        // The unset DEPARTAMENTO_ID of role 3108 reads back as 0.
        assertEquals(0, rol.getDepartamentoId());
        // Person 3101 holds roles 3102 and 3108; the lookup by person is expected to return 3102.
        assertEquals(3102, InfoPersonaEmpresaRol.getInfoPersonaEmpresaRolPorPersonaId(3101, conComercial).getIdPersonaRol());
        assertEquals(1, InfoPersonaEmpresaRol.setEstadoPersonaEmpresaRol(3108, "Inactivo", conComercial));
        // Re-reading the role right after the setter shows the new state, so the update is visible
        // on the same connection.
        assertEquals("Inactivo", InfoPersonaEmpresaRol.getInfoPersonaEmpresaRolPorId(3108, conComercial).getEstado());

        InfoPersonaEmpresaRolHisto historial = new InfoPersonaEmpresaRolHisto();
        historial.setIdPersonaEmpresaRolHisto(3110);
        historial.setPersonaEmpresaRolId(3108);
        historial.setEstado("Inactivo");
        // The history entity has no reader here, so the insert is checked with a raw query on both
        // the id and the role it points to.
        InfoPersonaEmpresaRolHisto.insertHistorial(historial, conComercial);
        assertEquals("Inactivo", valor("SELECT ESTADO FROM DB_COMERCIAL.INFO_PERSONA_EMPRESA_ROL_HISTO WHERE ID_PERSONA_EMPRESA_ROL_HISTO=3110 "
                                       + "AND PERSONA_EMPRESA_ROL_ID=3108"));

        InfoEmpresaRol empresaRol = InfoEmpresaRol.getInfoEmpresaRolPorId(3106, conComercial);
        // The company code is kept as a string, while the role id is numeric.
        assertEquals("3100", empresaRol.getEmpresaCod());
        assertEquals(1, empresaRol.getRolId());
        assertEquals(0, InfoEmpresaRol.getInfoEmpresaRolPorId(3199, conComercial).getIdEmpresaRol());
    }

    @Test
    public void oficinas() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        InfoOficinaGrupo porNombre = InfoOficinaGrupo.getOficinaPorNombre("OFICINA NORTE", conComercial);
        assertEquals(3103, porNombre.getIdOficina());
        assertEquals("3100", porNombre.getEmpresaId());
        // OFICINA SUR exists under that exact name but is Inactivo, so the lookup by name returns
        // an empty office.
        assertEquals(0, InfoOficinaGrupo.getOficinaPorNombre("OFICINA SUR", conComercial).getIdOficina());
        assertEquals("OFICINA NORTE", InfoOficinaGrupo.getOficinaPorId(3103, conComercial).getNombreOficina());
        // The lookup by id also skips the inactive office 3107.
        assertEquals(0, InfoOficinaGrupo.getOficinaPorId(3107, conComercial).getIdOficina());
        // Point 3104 leads through role 3102 to office 3103.
        assertEquals(3103, InfoOficinaGrupo.getOficinaPorPunto(3104, conComercial).getIdOficina());
        // Point 3109 leads through role 3108 to the inactive office 3107, so the result is empty.
        assertEquals(0, InfoOficinaGrupo.getOficinaPorPunto(3109, conComercial).getIdOficina());
    }

    @Test
    public void contratoOrdenDeTrabajoYSaldo() throws Exception
    {
        Connection conComercial = con("DB_COMERCIAL");
        // Role 3102 gets two contracts; the Cancelado one is skipped and the Activo one, C-0002,
        // is returned.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_CONTRATO (ID_CONTRATO, NUMERO_CONTRATO, ESTADO, PERSONA_EMPRESA_ROL_ID, TIPO_CONTRATO_ID) "
                 + "VALUES (3121, 'C-0001', 'Cancelado', 3102, 1)");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_CONTRATO (ID_CONTRATO, NUMERO_CONTRATO, ESTADO, PERSONA_EMPRESA_ROL_ID, TIPO_CONTRATO_ID) "
                 + "VALUES (3122, 'C-0002', 'Activo', 3102, 2)");
        InfoContrato contrato = InfoContrato.getInfoContratoPorPersonaEmpresaRol(3102, conComercial);
        assertEquals("C-0002", contrato.getNumeroContrato());
        assertEquals(2, contrato.getTipoContratoId());
        assertEquals(1, InfoContrato.setEstadoContrato(3122, "Cancelado", conComercial));
        // Once the only active contract is cancelled, the role has no contract left and the lookup
        // returns id 0.
        assertEquals(0, InfoContrato.getInfoContratoPorPersonaEmpresaRol(3102, conComercial).getIdContrato());

        InfoOrdenTrabajo.insertOrdenTrabajo(new InfoOrdenTrabajo(3123, "OT-3123", 3104, null, "ana", null, "N", 3103, "Pendiente"), conComercial);
        // Four columns are joined into one string so that one query checks them all; the stored
        // creation user is the fixed value at the end of the expected text.
        assertEquals("OT-3123 N Pendiente telcos", valor("SELECT NUMERO_ORDEN_TRABAJO || ' ' || TIPO_ORDEN || ' ' || ESTADO || ' ' || USR_CREACION "
                                                          + "FROM DB_COMERCIAL.INFO_ORDEN_TRABAJO WHERE ID_ORDEN_TRABAJO=3123 AND PUNTO_ID=3104 AND OFICINA_ID=3103"));

        // The balance view is filled directly in DB_FINANCIERO but read through the comercial
        // connection.
        ejecutar("INSERT INTO DB_FINANCIERO.VISTA_ESTADO_CUENTA_RESUMIDO (PUNTO_ID, SALDO) VALUES (3104, 25.456)");
        VistaEstadoCuenta saldo = VistaEstadoCuenta.getEstadoCuentaPorPuntoId(3104, conComercial);
        assertEquals(3104, saldo.getPuntoId());
        // The stored 25.456 is expected back as 25.46 with zero tolerance, so the value is rounded
        // to two decimals.
        assertEquals(25.46f, saldo.getValotTotal(), 0f);
        // A point with no balance row gives a total of 0 instead of failing.
        assertEquals(0f, VistaEstadoCuenta.getEstadoCuentaPorPuntoId(3199, conComercial).getValotTotal(), 0f);
    }
}
