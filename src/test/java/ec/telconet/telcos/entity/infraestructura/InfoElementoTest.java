/*
 * Covers how InfoElemento creates splitters, boxes and wifi devices together with their model,
 * ports, history, company and location rows. It also covers searches for elements by id, name,
 * state, model and type. The creation helpers resolve the model through the catalogue lookups and
 * store the element along with its related rows. Each test reads every piece back through separate
 * lookups or direct SQL on the same schema.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.cada;
import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static ec.telconet.telcos.entity.Sql.entero;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class InfoElementoTest
{
    /**
     * Sorts the port names alphabetically so the assertions do not depend on the order the ports
     * are read.
     */
    private static List<String> nombresPuertos(InfoElemento elemento) throws Exception
    {
        List<String> puertos = cada(InfoInterfaceElemento.getInterfacesPorElemento(elemento, con("DB_INFRAESTRUCTURA")),
                                    InfoInterfaceElemento::getNombreInterfaceElemento);
        Collections.sort(puertos);
        return puertos;
    }

    @Test
    public void insertSplitterCreaElementoPuertosHistorialYEmpresa() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // A splitter with 3 outputs should get model SPLITTER 3, one IN port plus OUT 1 to OUT 3,
        // an Activo history row and a company link with code 10.
        InfoElemento creado = InfoElemento.insertSplitter("SPL-PRUEBA-1", 3, "10", conInfraestructura);

        InfoElemento leido = InfoElemento.getElementoPorId(creado.getIdElemento(), conInfraestructura);
        assertEquals("SPL-PRUEBA-1", leido.getNombreElemento());
        assertEquals("SPLITTER L2", leido.getDescripcionElemento());
        assertEquals("SPLITTER 3",
                     AdmiModeloElemento.getModeloElementoPorId(leido.getModeloElementoId(), conInfraestructura).getNombreModeloElemento());
        assertEquals(List.of("IN 1", "OUT 1", "OUT 2", "OUT 3"), nombresPuertos(leido));
        assertEquals(1, entero("SELECT COUNT(*) FROM DB_INFRAESTRUCTURA.INFO_HISTORIAL_ELEMENTO WHERE ELEMENTO_ID=? AND ESTADO_ELEMENTO='Activo'",
                               creado.getIdElemento()));
        assertEquals("10", valor("SELECT EMPRESA_COD FROM DB_INFRAESTRUCTURA.INFO_EMPRESA_ELEMENTO WHERE ELEMENTO_ID=?", creado.getIdElemento()));
    }

    @Test
    public void insertSplitterConUbicacionEnlazaLaUbicacionNueva() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // The location starts with id 0; the insert must give it an id that the stored link then
        // references.
        InfoUbicacion ubicacion = new InfoUbicacion(0, 7, "Av. Amazonas", -78.5f, -0.2f, 2.5f);
        InfoEmpresaElementoUbica enlace = new InfoEmpresaElementoUbica(0, "10", 0, 999999);

        InfoElemento creado = InfoElemento.insertSplitter("SPL-PRUEBA-2", 2, enlace, ubicacion, "10", conInfraestructura);

        assertEquals(List.of("IN 1", "OUT 1", "OUT 2"), nombresPuertos(creado));
        InfoEmpresaElementoUbica leido = InfoEmpresaElementoUbica.getEmpresaElementoUbicaPorElementoId(creado.getIdElemento(), conInfraestructura);
        // The location object passed in now holds the same id as the stored link, showing that
        // insertSplitter writes the new id back into it.
        assertEquals(ubicacion.getIdUbicacion(), leido.getUbicacionId());
        assertEquals("Av. Amazonas", InfoUbicacion.getUbicacionPorId(leido.getUbicacionId(), conInfraestructura).getDireccionUbicacion());
    }

    @Test
    public void insertCajaSinYConUbicacion() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // Parish 1101 is seeded so the box location can be matched to it from the text Cumbaya,
        // despite the different letter case.
        ejecutar("INSERT INTO DB_GENERAL.ADMI_PARROQUIA (ID_PARROQUIA, CANTON_ID, NOMBRE_PARROQUIA, ESTADO) VALUES (1101, 1, 'CUMBAYA', 'Activo')");

        // Without coordinates the box gets description CAJA L2, no ports, and a model whose type
        // is CAJA DISPERSION.
        InfoElemento caja = InfoElemento.insertCaja("CAJA-PRUEBA-1", "10", conInfraestructura);
        assertEquals("CAJA L2", InfoElemento.getElementoPorId(caja.getIdElemento(), conInfraestructura).getDescripcionElemento());
        assertTrue(nombresPuertos(caja).isEmpty());
        assertEquals("CAJA DISPERSION", valor("SELECT T.NOMBRE_TIPO_ELEMENTO FROM DB_INFRAESTRUCTURA.ADMI_TIPO_ELEMENTO T, "
                                              + "DB_INFRAESTRUCTURA.ADMI_MODELO_ELEMENTO M WHERE M.TIPO_ELEMENTO_ID=T.ID_TIPO_ELEMENTO AND M.ID_MODELO_ELEMENTO=?",
                                              caja.getModeloElementoId()));

        // With coordinates and a parish the box is described as CAJA L1 and a location is created
        // and linked; longitude and latitude are parsed from text and the altitude is set to 1.
        InfoElemento cajaL1 = InfoElemento.insertCaja("CAJA-PRUEBA-2", "-78.43", "-0.2", "Cumbaya", "Calle 1", "10", conInfraestructura);
        assertEquals("CAJA L1", cajaL1.getDescripcionElemento());
        InfoEmpresaElementoUbica enlace = InfoEmpresaElementoUbica.getEmpresaElementoUbicaPorElementoId(cajaL1.getIdElemento(), conInfraestructura);
        InfoUbicacion ubicacion = InfoUbicacion.getUbicacionPorId(enlace.getUbicacionId(), conInfraestructura);
        assertEquals(1101, ubicacion.getParroquiaId());
        assertEquals(-78.43f, ubicacion.getLongitudUbicacion(), 0.001f);
        assertEquals(-0.2f, ubicacion.getLatitudUbicacion(), 0.001f);
        assertEquals(1f, ubicacion.getAlturaSnm(), 0f);

        try
        {
            // A non-numeric latitude makes the parse throw NumberFormatException.
            InfoElemento.insertCaja("CAJA-PRUEBA-3", "-78.43", "norte", "Cumbaya", "Calle 2", "10", conInfraestructura);
            throw new AssertionError("a non-numeric latitude must throw");
        }
        catch (NumberFormatException esperado)
        {
            // No location with that address exists afterwards, so parsing fails before the
            // location row is written.
            assertEquals(0, entero("SELECT COUNT(*) FROM DB_INFRAESTRUCTURA.INFO_UBICACION WHERE DIRECCION_UBICACION='Calle 2'"));
        }
    }

    @Test
    public void insertarWifiDevuelveSuUnicoPuerto() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // Returns the single port rather than the element: port 1 in state online, on an element
        // with serial 0000 that the model-name search finds again.
        InfoInterfaceElemento puerto = InfoElemento.insertarWifiEnTelcos("WIFI-PRUEBA", "WIFI-MODELO-PRUEBA", "TP-LINK", "18", conInfraestructura);

        assertEquals("1", puerto.getNombreInterfaceElemento());
        assertEquals("online", puerto.getEstado());
        InfoElemento wifi = InfoElemento.getElementoPorId(puerto.getElementoId(), conInfraestructura);
        assertEquals("WIFI-PRUEBA", wifi.getNombreElemento());
        assertEquals("0000", wifi.getSerieFisica());
        assertEquals(List.of(wifi.getIdElemento()), cada(InfoElemento.getElementoPorModelo("WIFI-MODELO-PRUEBA", conInfraestructura), InfoElemento::getIdElemento));
        assertEquals(List.of("1"), nombresPuertos(wifi));
    }

    @Test
    public void busquedasDeElementos() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // Creating the model also creates type OLT PRUEBA, which the type and model searches below
        // rely on.
        AdmiModeloElemento modelo = AdmiModeloElemento.getModeloElementoPorNombre("MA5608T-PRUEBA", "HUAWEI", "OLT PRUEBA", "Activo", conInfraestructura);
        InfoElemento.insertElemento(new InfoElemento(1201, modelo.getIdModeloElemento(), "OLT-NORTE", "OLT", "S1", "Activo"), conInfraestructura);
        // Elements 1201 and 1202 differ only in letter case and 1203 is Eliminado, to probe how
        // the name searches treat case and state.
        InfoElemento.insertElemento(new InfoElemento(1202, modelo.getIdModeloElemento(), "olt-norte", "OLT", "S2", "Activo"), conInfraestructura);
        InfoElemento.insertElemento(new InfoElemento(1203, modelo.getIdModeloElemento(), "OLT-SUR", "OLT", "S3", "Eliminado"), conInfraestructura);

        InfoElemento porNombre = InfoElemento.getElementoPorNombre("OLT-SUR", "Eliminado", conInfraestructura);
        assertEquals(1203, porNombre.getIdElemento());
        assertEquals("S3", porNombre.getSerieFisica());
        // The name lookup is case-sensitive: the lower-case name finds nothing and returns id 0.
        assertEquals(0, InfoElemento.getElementoPorNombre("olt-sur", "Eliminado", conInfraestructura).getIdElemento());
        // The count matches both OLT-NORTE and olt-norte, so it ignores case.
        assertEquals(2, InfoElemento.getNumeroRegistrosInfoElementoPorNombreYEstado("OLT-NORTE", "Activo", conInfraestructura));
        // The lower-case name yields 1202, not 1201, and the Eliminado element asked for as Activo
        // yields 0.
        assertEquals(1202, InfoElemento.getIdElementoPorNombreYEstado("olt-norte", "Activo", conInfraestructura));
        assertEquals(0, InfoElemento.getIdElementoPorNombreYEstado("OLT-SUR", "Activo", conInfraestructura));
        assertEquals("OLT-NORTE", InfoElemento.getElementoPorId(1201, conInfraestructura).getNombreElemento());
        // A missing id gives an empty element with id 0.
        assertEquals(0, InfoElemento.getElementoPorId(1299, conInfraestructura).getIdElemento());

        // The model argument 5608T is only part of MA5608T-PRUEBA and still matches, while the
        // Eliminado 1203 is left out by state.
        assertEquals(List.of(1201, 1202), cada(InfoElemento.getElementosPorModeloYTipo("OLT PRUEBA", "5608T", "Activo", conInfraestructura), InfoElemento::getIdElemento));
        // The type and model searches ignore state and return all three elements in id order.
        assertEquals(List.of(1201, 1202, 1203), cada(InfoElemento.getElementoPorTipo("OLT PRUEBA", conInfraestructura), InfoElemento::getIdElemento));
        assertEquals(List.of(1201, 1202, 1203), cada(InfoElemento.getElementoPorModelo("MA5608T-PRUEBA", conInfraestructura), InfoElemento::getIdElemento));
        // The exact model-name search finds nothing for the partial name MA5608T.
        assertTrue(InfoElemento.getElementoPorModelo("MA5608T", conInfraestructura).isEmpty());
        // Rows from the model and type search leave the state unset, so it reads null.
        assertNull(InfoElemento.getElementosPorModeloYTipo("OLT PRUEBA", "5608T", "Activo", conInfraestructura).get(0).getEstado());
    }
}
