/*
 * Checks the port, link and element-relation entities. Ports of element 1400 are inserted, looked
 * up by name, id and element, and have their state updated. A link between ports 1414 and 1415
 * over an active medium is read from either end, and a containment relation between elements 1422
 * and 1423 is read by its B side and by the ordered pair. Each lookup that finds nothing is
 * expected to return an object with id 0 rather than null.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import org.junit.Test;

public class PuertoEnlaceTest
{
    @Test
    public void puertosDeUnElemento() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // Two ports of element 1400, stored with the states connected and not connect.
        InfoInterfaceElemento.insertInterfaceElemento(new InfoInterfaceElemento(1401, 1400, "GE0/1", "uplink", "connected"), conInfraestructura);
        InfoInterfaceElemento.insertInterfaceElemento(new InfoInterfaceElemento(1402, 1400, "GE0/2", "cliente", "not connect"), conInfraestructura);

        InfoInterfaceElemento porNombre = InfoInterfaceElemento.getInfoInterfaceElementoPorElementoIdYNombrePuerto(1400, "GE0/2", conInfraestructura);
        assertEquals(1402, porNombre.getIdInterfaceElemento());
        // There is no port GE0/3, so the lookup gives an empty object with id 0.
        assertEquals(0, InfoInterfaceElemento.getInfoInterfaceElementoPorElementoIdYNombrePuerto(1400, "GE0/3", conInfraestructura).getIdInterfaceElemento());
        InfoInterfaceElemento porId = InfoInterfaceElemento.getInfoInterfaceElementoPorId(1401, conInfraestructura);
        assertEquals("GE0/1", porId.getNombreInterfaceElemento());
        assertEquals(1400, porId.getElementoId());
        // The lookup by id does not fill in the state, although connected was stored.
        assertNull(porId.getEstado());
        // Only the id of the InfoElemento argument is set, and both ports of 1400 are expected.
        assertEquals(2, InfoInterfaceElemento.getInterfacesPorElemento(new InfoElemento(1400, 0, null, null, null, null), conInfraestructura).size());

        // Returns the updated row count: 1 for port 1402 and 0 for the absent 1499.
        assertEquals(1, InfoInterfaceElemento.setEstadoInterfaceElemento(1402, "connected", conInfraestructura));
        assertEquals(0, InfoInterfaceElemento.setEstadoInterfaceElemento(1499, "connected", conInfraestructura));
        // The state is read with raw SQL because the entity lookup by id leaves it null.
        assertEquals("connected", valor("SELECT ESTADO FROM DB_INFRAESTRUCTURA.INFO_INTERFACE_ELEMENTO WHERE ID_INTERFACE_ELEMENTO=1402"));
    }

    @Test
    public void enlacesEntrePuertosYTipoDeMedio() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_TIPO_MEDIO (ID_TIPO_MEDIO, NOMBRE_TIPO_MEDIO, ESTADO) VALUES (1411, 'Fibra Prueba', 'Activo')");
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_TIPO_MEDIO (ID_TIPO_MEDIO, NOMBRE_TIPO_MEDIO, ESTADO) VALUES (1412, 'Cobre Prueba', 'Inactivo')");
        // The medium lives in DB_INFRAESTRUCTURA but is read through the DB_COMERCIAL connection.
        AdmiTipoMedio medio = AdmiTipoMedio.getTipoMedioPorNombre("Fibra Prueba", con("DB_COMERCIAL"));
        assertEquals(1411, medio.getIdTipoMedio());
        // The Cobre Prueba row exists but is Inactivo, and the lookup returns id 0 for it.
        assertEquals(0, AdmiTipoMedio.getTipoMedioPorNombre("Cobre Prueba", con("DB_COMERCIAL")).getIdTipoMedio());

        InfoEnlace.insertInfoEnlace(new InfoEnlace(1413, 1414, 1415, medio.getIdTipoMedio(), "Activo"), conInfraestructura);
        // The constructor is given no link type, yet the insert stores PRINCIPAL.
        assertEquals("PRINCIPAL", valor("SELECT TIPO_ENLACE FROM DB_INFRAESTRUCTURA.INFO_ENLACE WHERE ID_ENLACE=1413"));

        InfoEnlace ambos = InfoEnlace.getEnlacePorPuertoIdInicioYPuertoIdFin(1414, 1415, conInfraestructura);
        assertEquals(1413, ambos.getIdEnlace());
        assertEquals("Activo", ambos.getEstado());
        // Direction matters: swapping the start (A) and end (B) ports finds nothing.
        assertEquals(0, InfoEnlace.getEnlacePorPuertoIdInicioYPuertoIdFin(1415, 1414, conInfraestructura).getIdEnlace());
        // By end port 1415 the link gives back start port 1414. Using the start port 1414 as the
        // end finds nothing.
        assertEquals(1414, InfoEnlace.getEnlacePorIdFin(1415, conInfraestructura).getInterfaceElementoIdA());
        assertEquals(0, InfoEnlace.getEnlacePorIdFin(1414, conInfraestructura).getIdEnlace());
        // The mirror case: by start port 1414 the end port 1415 comes back, and 1415 as a start
        // finds nothing.
        assertEquals(1415, InfoEnlace.getEnlacePorIdInicio(1414, conInfraestructura).getInterfaceElementoIdB());
        assertEquals(0, InfoEnlace.getEnlacePorIdInicio(1415, conInfraestructura).getIdEnlace());
    }

    @Test
    public void relacionesEntreElementos() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        InfoRelacionElemento.insertRelacionElemento(new InfoRelacionElemento(1421, 1422, 1423, "CONTIENE", "caja en nodo", "Activo"), conInfraestructura);

        // The lookup by the contained element B, 1423, returns the whole row, including type and
        // observation.
        InfoRelacionElemento porB = InfoRelacionElemento.getRelacionElementoPorIdB(1423, conInfraestructura);
        assertEquals(1421, porB.getIdRelacionElemento());
        assertEquals(1422, porB.getElementoIdA());
        assertEquals("CONTIENE", porB.getTipoRelacion());
        assertEquals("caja en nodo", porB.getObservacion());
        assertEquals(1421, InfoRelacionElemento.getRelacionElementoPorIdAyIdB(1422, 1423, conInfraestructura).getIdRelacionElemento());
        // The pair is ordered (A, B): reversed ids, or A's id used as B, find nothing.
        assertEquals(0, InfoRelacionElemento.getRelacionElementoPorIdAyIdB(1423, 1422, conInfraestructura).getIdRelacionElemento());
        assertEquals(0, InfoRelacionElemento.getRelacionElementoPorIdB(1422, conInfraestructura).getIdRelacionElemento());
    }
}
