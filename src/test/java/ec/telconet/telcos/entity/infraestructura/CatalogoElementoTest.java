/*
 * Exercises catalogue lookups for element models, brands, types, space types, meter classes, meter
 * types and meters. Each finds a row by name or creates it, so a repeated identical call must
 * return the same id without adding a row. The model lookup creates its brand and type on demand
 * and ties the new model to their ids. Brand, type and meter-class lookups return rows in any
 * state, while the space-type and model lookups can create a new row even when one with that name
 * exists.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static ec.telconet.telcos.entity.Sql.entero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.sql.Connection;
import org.junit.Test;

public class CatalogoElementoTest
{
    @Test
    public void modeloSeCreaConMarcaYTipoYLuegoSeEncuentra() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // The first call finds no model of this name, so it creates brand, type and model; the
        // second call must find that same row.
        AdmiModeloElemento creado = AdmiModeloElemento.getModeloElementoPorNombre("RB750-PRUEBA", "MIKROTIK-PRUEBA", "ROUTER PRUEBA", "Activo", conInfraestructura);
        AdmiModeloElemento encontrado = AdmiModeloElemento.getModeloElementoPorNombre("RB750-PRUEBA", "MIKROTIK-PRUEBA", "ROUTER PRUEBA", "Activo", conInfraestructura);

        assertEquals(creado.getIdModeloElemento(), encontrado.getIdModeloElemento());
        // The created model's description is MODELO followed by the type name.
        assertEquals("MODELO ROUTER PRUEBA", encontrado.getDescripcionModeloElemento());
        // A count of one proves the second lookup did not insert again.
        assertEquals(1, entero("SELECT COUNT(*) FROM DB_INFRAESTRUCTURA.ADMI_MODELO_ELEMENTO WHERE NOMBRE_MODELO_ELEMENTO='RB750-PRUEBA'"));
        assertEquals(creado.getMarcaElementoId(), AdmiMarcaElemento.getMarcaElementoPorNombre("MIKROTIK-PRUEBA", conInfraestructura).getIdMarcaElemento());
        AdmiTipoElemento tipo = AdmiTipoElemento.getTipoElementoPorNombre("ROUTER PRUEBA", conInfraestructura);
        assertEquals(creado.getTipoElementoId(), tipo.getIdTipoElemento());
        // The type created on demand by the model lookup carries class ACTIVO and getEsDe
        // BACKBONE.
        assertEquals("ACTIVO", tipo.getClaseTipoElemento());
        assertEquals("BACKBONE", tipo.getEsDe());

        AdmiModeloElemento porId = AdmiModeloElemento.getModeloElementoPorId(creado.getIdModeloElemento(), conInfraestructura);
        assertEquals("RB750-PRUEBA", porId.getNombreModeloElemento());
        assertEquals(creado.getMarcaElementoId(), porId.getMarcaElementoId());
        // An id with no row yields an empty model whose id is 0, not null or an exception.
        assertEquals(0, AdmiModeloElemento.getModeloElementoPorId(-1, conInfraestructura).getIdModeloElemento());
    }

    @Test
    public void modeloInactivoNoSeEncuentraYSeCreaOtroConLaMismaMarca() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        AdmiMarcaElemento marca = AdmiMarcaElemento.getMarcaElementoPorNombre("ZTE-PRUEBA", conInfraestructura);
        AdmiTipoElemento tipo = AdmiTipoElemento.getTipoElementoPorNombre("ONT PRUEBA", conInfraestructura);
        // Model 1301 is inserted directly in state Inactivo, reusing the brand and type just
        // created by their name lookups.
        AdmiModeloElemento.insertModeloElemento(new AdmiModeloElemento(1301, marca.getIdMarcaElemento(), tipo.getIdTipoElemento(),
                                                                       "F660-PRUEBA", "ONT", "Inactivo"), conInfraestructura);

        // Even with Inactivo passed, the lookup does not return 1301; it creates a new model in
        // state Activo with the same brand.
        AdmiModeloElemento activo = AdmiModeloElemento.getModeloElementoPorNombre("F660-PRUEBA", "ZTE-PRUEBA", "ONT PRUEBA", "Inactivo", conInfraestructura);

        assertNotEquals(1301, activo.getIdModeloElemento());
        assertEquals("Activo", activo.getEstado());
        assertEquals(marca.getIdMarcaElemento(), activo.getMarcaElementoId());
        // Creating the new model leaves the inactive row untouched.
        assertEquals("Inactivo", AdmiModeloElemento.getModeloElementoPorId(1301, conInfraestructura).getEstado());
    }

    @Test
    public void marcaYTipoSeEncuentranEnCualquierEstado() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        // Brand and type are seeded in state Eliminado to show that their name lookups still
        // return them.
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_MARCA_ELEMENTO (ID_MARCA_ELEMENTO, NOMBRE_MARCA_ELEMENTO, ESTADO) VALUES (1311, 'CISCO-PRUEBA', 'Eliminado')");
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.ADMI_TIPO_ELEMENTO (ID_TIPO_ELEMENTO, NOMBRE_TIPO_ELEMENTO, ESTADO) VALUES (1312, 'SWITCH PRUEBA', 'Eliminado')");

        assertEquals("Eliminado", AdmiMarcaElemento.getMarcaElementoPorNombre("CISCO-PRUEBA", conInfraestructura).getEstado());
        assertEquals(1312, AdmiTipoElemento.getTipoElementoPorNombre("SWITCH PRUEBA", conInfraestructura).getIdTipoElemento());
        // The model is built on the Eliminado brand and type, and a repeat call returns the same
        // model, leaving one row.
        int modelo = AdmiModeloElemento.getModeloElementoPorNombre("C2960-PRUEBA", "CISCO-PRUEBA", "SWITCH PRUEBA", "Activo", conInfraestructura).getIdModeloElemento();
        assertEquals(modelo, AdmiModeloElemento.getModeloElementoPorNombre("C2960-PRUEBA", "CISCO-PRUEBA", "SWITCH PRUEBA", "Activo", conInfraestructura).getIdModeloElemento());
        assertEquals(1, entero("SELECT COUNT(*) FROM DB_INFRAESTRUCTURA.ADMI_MODELO_ELEMENTO WHERE NOMBRE_MODELO_ELEMENTO='C2960-PRUEBA'"));
        // A brand name with no row is created in state Activo and is found by id on the next call.
        AdmiMarcaElemento nueva = AdmiMarcaElemento.getMarcaElementoPorNombre("NOKIA-PRUEBA", conInfraestructura);
        assertEquals("Activo", nueva.getEstado());
        assertEquals(nueva.getIdMarcaElemento(), AdmiMarcaElemento.getMarcaElementoPorNombre("NOKIA-PRUEBA", conInfraestructura).getIdMarcaElemento());
    }

    @Test
    public void espacioFisicoYMedidores() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        AdmiTipoEspacio espacio = AdmiTipoEspacio.getTipoEspacioPorNombre("RACK PRUEBA", "Activo", conInfraestructura);
        assertEquals(espacio.getIdTipoEspacio(), AdmiTipoEspacio.getTipoEspacioPorNombre("RACK PRUEBA", "Activo", conInfraestructura).getIdTipoEspacio());
        // The space-type lookup keys on state as well: asking for Inactivo creates a second row
        // with another id.
        assertNotEquals(espacio.getIdTipoEspacio(), AdmiTipoEspacio.getTipoEspacioPorNombre("RACK PRUEBA", "Inactivo", conInfraestructura).getIdTipoEspacio());

        // The arguments are id 1321, the space type, node 1320 and four float measures; the select
        // below confirms the stored node id.
        InfoEspacioFisico.insertEspacioFisico(new InfoEspacioFisico(1321, espacio.getIdTipoEspacio(), 1320, 2.5f, 1f, 30f, 0.5f), conInfraestructura);
        assertEquals(1320, entero("SELECT NODO_ID FROM DB_INFRAESTRUCTURA.INFO_ESPACIO_FISICO WHERE ID_ESPACIO_FISICO=1321"));

        AdmiClaseMedidor clase = AdmiClaseMedidor.getClaseMedidorPorNombre("TRIFASICO PRUEBA", "Activo", conInfraestructura);
        // The meter-class lookup does not create a new class for Inactivo; it returns the class
        // created as Activo.
        assertEquals(clase.getIdClaseMedidor(), AdmiClaseMedidor.getClaseMedidorPorNombre("TRIFASICO PRUEBA", "Inactivo", conInfraestructura).getIdClaseMedidor());
        AdmiTipoMedidor tipo = AdmiTipoMedidor.getTipoMedidorPorNombre("DIGITAL PRUEBA", "Activo", conInfraestructura);
        AdmiTipoMedidor tipoLeido = AdmiTipoMedidor.getTipoMedidorPorNombre("DIGITAL PRUEBA", "Activo", conInfraestructura);
        assertEquals(tipo.getIdTipoMedidor(), tipoLeido.getIdTipoMedidor());
        assertEquals("telcos", tipoLeido.getUsrCreacion());

        // The meter lookup uses node id 1320; this element is only built in memory and is never
        // inserted.
        InfoElemento nodo = new InfoElemento(1320, 0, "NODO-PRUEBA", "NODO", "", "Activo");
        InfoMedidor medidor = InfoMedidor.getMedidorPorTipoMedidorClaseMedidorNodo(nodo, tipo, clase, conInfraestructura);
        // A second call with the same node, type and class finds the meter instead of adding one,
        // as the count of one confirms.
        InfoMedidor otraVez = InfoMedidor.getMedidorPorTipoMedidorClaseMedidorNodo(nodo, tipo, clase, conInfraestructura);
        assertEquals(medidor.getIdMedidor(), otraVez.getIdMedidor());
        assertEquals(tipo.getIdTipoMedidor(), otraVez.getTipoMedidorId());
        assertEquals(clase.getIdClaseMedidor(), otraVez.getClaseMedidorId());
        // A meter created this way stores number 0 as text.
        assertEquals("0", otraVez.getNumeroMedidor());
        assertEquals(1, entero("SELECT COUNT(*) FROM DB_INFRAESTRUCTURA.INFO_MEDIDOR WHERE NODO_ID=1320"));
    }
}
