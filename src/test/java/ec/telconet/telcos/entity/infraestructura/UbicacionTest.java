/*
 * Checks the location and company-element entities. A location is inserted, read back and has its
 * coordinates updated. Then company-element-location, company-element and history rows are written
 * for element 1712 and checked through the entities or through plain SQL.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import org.junit.Test;

public class UbicacionTest
{
    @Test
    public void ubicacionGuardaLeeYActualizaCoordenadas() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // The null direction is read back as NA.
        InfoUbicacion.insertUbicacion(new InfoUbicacion(1701, 12, null, -79.9f, -2.1f, 2.5f), conInfraestructura);

        InfoUbicacion leida = InfoUbicacion.getUbicacionPorId(1701, conInfraestructura);
        assertEquals(12, leida.getParroquiaId());
        assertEquals("NA", leida.getDireccionUbicacion());
        // Altitude is compared exactly; the coordinates are later compared with a 0.0001
        // tolerance.
        assertEquals(2.5f, leida.getAlturaSnm(), 0f);
        // An unknown id gives an object with id 0, not null.
        assertEquals(0, InfoUbicacion.getUbicacionPorId(1799, conInfraestructura).getIdUbicacion());

        leida.setLongitudUbicacion(-80.1f);
        leida.setLatitudUbicacion(-2.3f);
        // Updates the row of leida's id, 1701, with its new longitude and latitude.
        InfoUbicacion.setLongitudYLatitudPorObjUbicacion(leida, conInfraestructura);
        InfoUbicacion movida = InfoUbicacion.getUbicacionPorId(1701, conInfraestructura);
        assertEquals(-80.1f, movida.getLongitudUbicacion(), 0.0001f);
        assertEquals(-2.3f, movida.getLatitudUbicacion(), 0.0001f);
    }

    @Test
    public void enlacesDeEmpresaEHistorial() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // Links company 18, element 1712 and location 1701.
        InfoEmpresaElementoUbica.insertEmpresaElementoUbica(new InfoEmpresaElementoUbica(1711, "18", 1712, 1701), conInfraestructura);
        InfoEmpresaElementoUbica leido = InfoEmpresaElementoUbica.getEmpresaElementoUbicaPorElementoId(1712, conInfraestructura);
        assertEquals(1711, leido.getIdEmpresaElementoUbicacion());
        assertEquals("18", leido.getEmpresaCod());
        assertEquals(1701, leido.getUbicacionId());
        assertEquals(0, InfoEmpresaElementoUbica.getEmpresaElementoUbicaPorElementoId(1719, conInfraestructura).getIdEmpresaElementoUbicacion());

        InfoEmpresaElemento.insertEmpresaElemento(new InfoEmpresaElemento(1713, "18", 1712, "alta", "Activo"), conInfraestructura);
        // The row is read back with SQL, matching both its id and its element.
        assertEquals("18", valor("SELECT EMPRESA_COD FROM DB_INFRAESTRUCTURA.INFO_EMPRESA_ELEMENTO WHERE ID_EMPRESA_ELEMENTO=1713 AND ELEMENTO_ID=1712"));

        InfoHistorialElemento.insertHistorialElemento(new InfoHistorialElemento(1714, 1712, "Eliminado", "baja"), conInfraestructura);
        // The row is found by element and state Eliminado rather than by id 1714.
        assertEquals("baja", valor("SELECT OBSERVACION FROM DB_INFRAESTRUCTURA.INFO_HISTORIAL_ELEMENTO WHERE ELEMENTO_ID=1712 AND ESTADO_ELEMENTO='Eliminado'"));
    }
}
