/*
 * Checks element detail rows: name and value pairs attached to an element, optionally pointing at
 * another detail through a reference id. Insertion is find or update. In these cases a detail with
 * the same element, name and description is reused and its value rewritten; otherwise a new row is
 * added and its id is written back into the passed object. Lookups by value or by name and value
 * return one row, or an empty object with id 0.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.entero;
import static ec.telconet.telcos.entity.Sql.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.sql.Connection;
import java.util.ArrayList;
import org.junit.Test;

public class InfoDetalleElementoTest
{
    /**
     * Builds an unsaved detail; its id stays 0 until an insert assigns one.
     */
    private static InfoDetalleElemento detalle(int elementoId, String nombre, String valor, String descripcion)
    {
        InfoDetalleElemento detalle = new InfoDetalleElemento();
        detalle.setElementoId(elementoId);
        detalle.setDetalleNombre(nombre);
        detalle.setDetalleValor(valor);
        detalle.setDetalleDescripcion(descripcion);
        return detalle;
    }

    @Test
    public void insertDetalleElementoEncuentraOInserta() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        InfoDetalleElemento nuevo = detalle(1500, "PERFIL", "10M", "perfil");
        // The generated id is non-zero and is also written into nuevo, so callers can read it from
        // either object.
        int id = InfoDetalleElemento.insertDetalleElemento(nuevo, conInfraestructura).getIdDetalleElemento();
        assertNotEquals(0, id);
        assertEquals(id, nuevo.getIdDetalleElemento());

        // An identical detail returns the existing id and adds no row.
        assertEquals(id, InfoDetalleElemento.insertDetalleElemento(detalle(1500, "PERFIL", "10M", "perfil"), conInfraestructura).getIdDetalleElemento());
        assertEquals(1, entero("SELECT COUNT(*) FROM DB_INFRAESTRUCTURA.INFO_DETALLE_ELEMENTO WHERE ELEMENTO_ID=1500"));
        // The same element, name and description with a new value keeps the id and overwrites the
        // stored value with 20M.
        assertEquals(id, InfoDetalleElemento.insertDetalleElemento(detalle(1500, "PERFIL", "20M", "perfil"), conInfraestructura).getIdDetalleElemento());
        assertEquals("20M", valor("SELECT DETALLE_VALOR FROM DB_INFRAESTRUCTURA.INFO_DETALLE_ELEMENTO WHERE ID_DETALLE_ELEMENTO=?", id));
        // Changing the description instead makes it a different detail, so a new row and a new id
        // result.
        assertNotEquals(id, InfoDetalleElemento.insertDetalleElemento(detalle(1500, "PERFIL", "20M", "otro perfil"), conInfraestructura).getIdDetalleElemento());
    }

    @Test
    public void detallesConReferenciaYBusquedas() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        InfoElemento.insertElemento(new InfoElemento(1510, 0, "OLT-DETALLE", "OLT", "", "Activo"), conInfraestructura);
        InfoElemento olt = InfoElemento.getElementoPorId(1510, conInfraestructura);
        InfoDetalleElemento perfil = detalle(1510, "PERFIL", "P-10M", "P-10M");
        InfoDetalleElemento.insertDetalleElemento(perfil, conInfraestructura);

        // Adds a GEM-PORT detail whose reference column points at the PERFIL detail; the string 3
        // is found both as its description and through the name and value search.
        InfoDetalleElemento conRef = InfoDetalleElemento.insertDetalleElementoConRef(olt, perfil, "GEM-PORT", "3", conInfraestructura);
        assertNotEquals(0, conRef.getIdDetalleElemento());
        assertEquals(perfil.getIdDetalleElemento(), entero("SELECT REF_DETALLE_ELEMENTO_ID FROM DB_INFRAESTRUCTURA.INFO_DETALLE_ELEMENTO WHERE ID_DETALLE_ELEMENTO=?",
                                                              conRef.getIdDetalleElemento()));
        // Repeating the call finds the existing referenced detail and returns its id rather than
        // adding another.
        assertEquals(conRef.getIdDetalleElemento(),
                     InfoDetalleElemento.insertDetalleElementoConRef(olt, perfil, "GEM-PORT", "3", conInfraestructura).getIdDetalleElemento());
        assertEquals("3", valor("SELECT DETALLE_DESCRIPCION FROM DB_INFRAESTRUCTURA.INFO_DETALLE_ELEMENTO WHERE ID_DETALLE_ELEMENTO=?",
                                conRef.getIdDetalleElemento()));

        // Only the PERFIL row comes back for PERFIL, and the referenced GEM-PORT detail is not
        // returned by this lookup.
        ArrayList<InfoDetalleElemento> perfiles = InfoDetalleElemento.getDetalleElementoPorCaracteristica(1510, "PERFIL", conInfraestructura);
        assertEquals(1, perfiles.size());
        assertEquals("P-10M", perfiles.get(0).getDetalleValor());
        assertEquals(0, InfoDetalleElemento.getDetalleElementoPorCaracteristica(1510, "GEM-PORT", conInfraestructura).size());

        // P-10M finds the unreferenced PERFIL row, while 3 belongs only to the referenced GEM-PORT
        // row and gives id 0.
        assertEquals("PERFIL", InfoDetalleElemento.getDetalleElementoPorElementoValorRefNull(1510, "P-10M", conInfraestructura).getDetalleNombre());
        assertEquals(0, InfoDetalleElemento.getDetalleElementoPorElementoValorRefNull(1510, "3", conInfraestructura).getIdDetalleElemento());

        // The name and value lookup does find the referenced row and exposes its reference id; an
        // unmatched value gives id 0.
        InfoDetalleElemento porNombreValor = InfoDetalleElemento.getDetalleElementoPorElementoNombreValor(1510, "GEM-PORT", "3", conInfraestructura);
        assertEquals(conRef.getIdDetalleElemento(), porNombreValor.getIdDetalleElemento());
        assertEquals(perfil.getIdDetalleElemento(), porNombreValor.getRefDetalleElementoId());
        assertEquals(0, InfoDetalleElemento.getDetalleElementoPorElementoNombreValor(1510, "GEM-PORT", "4", conInfraestructura).getIdDetalleElemento());
    }
}
