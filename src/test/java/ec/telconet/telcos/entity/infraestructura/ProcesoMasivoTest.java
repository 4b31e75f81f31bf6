/*
 * Checks the mass-process header and detail entities against the database. One test builds a
 * CortarCliente header for company 18 with three details, then walks it through lookups and state
 * changes. The other test seeds services, ports, element IPs and an INDICE CLIENTE characteristic
 * so that the pending details of header 1950 come back grouped by element. Both tests insert fixed
 * ids, either through the entity insert methods or through raw SQL with the static Sql helpers,
 * and then compare what the entity queries read back.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ProcesoMasivoTest
{
    /**
     * Inserts one detail under header cabId for service servicioId. The point id is fixed at 1900,
     * the same PUNTO_ID that servicio gives every service row.
     */
    private static void detalle(int id, int cabId, int servicioId, String estado) throws Exception
    {
        InfoProcesoMasivoDet det = new InfoProcesoMasivoDet();
        det.setIdProcesoMasivoDet(id);
        det.setProcesoMasivoCabId(cabId);
        det.setPuntoId(1900);
        det.setServicioId(servicioId);
        det.setEstado(estado);
        InfoProcesoMasivoDet.insertProcesoMasivoDet(det, con("DB_INFRAESTRUCTURA"));
    }

    /** A service on element elementoId, port puertoId, with the INDICE CLIENTE value indice. */
    private static void servicio(int servicioId, int elementoId, int puertoId, String indice) throws Exception
    {
        // Service row. The technical row below reuses servicioId as its own id and links the
        // service to the element and the port.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_SERVICIO (ID_SERVICIO, PUNTO_ID, ESTADO) VALUES (?, 1900, 'Activo')", servicioId);
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_SERVICIO_TECNICO (ID_SERVICIO_TECNICO, SERVICIO_ID, ELEMENTO_ID, INTERFACE_ELEMENTO_ID) VALUES (?, ?, ?, ?)",
                 servicioId, servicioId, elementoId, puertoId);
        // The port name is "1/1/" plus the port id, so port 1941 is read back as 1/1/1941 in the
        // grouped assertion.
        ejecutar("INSERT INTO DB_INFRAESTRUCTURA.INFO_INTERFACE_ELEMENTO (ID_INTERFACE_ELEMENTO, ELEMENTO_ID, NOMBRE_INTERFACE_ELEMENTO) VALUES (?, ?, ?)",
                 puertoId, elementoId, "1/1/" + puertoId);
        // The value is stored under product-characteristic 1903, which the grouping test defines
        // as INDICE CLIENTE of the INTERNET product for company 18.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_SERVICIO_PROD_CARACT (ID_SERVICIO_PROD_CARACT, SERVICIO_ID, PRODUCTO_CARACTERISITICA_ID, VALOR, ESTADO) "
                 + "VALUES (?, ?, 1903, ?, 'Activo')", servicioId, servicioId, indice);
    }

    @Test
    public void cabeceraYDetalles() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        InfoProcesoMasivoCab cab = new InfoProcesoMasivoCab();
        cab.setIdProcesoMasivoCab(1910);
        cab.setTipoProceso("CortarCliente");
        cab.setEmpresaId(18);
        cab.setEstado("Pendiente");
        InfoProcesoMasivoCab.insertProcesoMasivoCab(cab, conInfraestructura);
        detalle(1911, 1910, 1, "Pendiente");
        detalle(1912, 1910, 2, "Pendiente");
        detalle(1913, 1910, 3, "Finalizada");

        // A match returns the header. A company with no header (10) still returns an object, with
        // id 0, rather than null.
        assertEquals(1910, InfoProcesoMasivoCab.getCabPorTipoYEmpresaCod("CortarCliente", 18, "Pendiente", conInfraestructura).getIdProcesoMasivoCab());
        assertEquals(0, InfoProcesoMasivoCab.getCabPorTipoYEmpresaCod("CortarCliente", 10, "Pendiente", conInfraestructura).getIdProcesoMasivoCab());
        // Counts the details of header 1910 that are in state Pendiente for the given process
        // type. Here 1911 and 1912 give 2, since 1913 is Finalizada, and another type gives 0.
        assertEquals(2, InfoProcesoMasivoCab.getCabPorTipoProcesoIdCabYEstado("CortarCliente", 1910, "Pendiente", conInfraestructura));
        assertEquals(0, InfoProcesoMasivoCab.getCabPorTipoProcesoIdCabYEstado("ReconectarCliente", 1910, "Pendiente", conInfraestructura));

        // Returns the number of rows updated, which is 1 for an existing detail.
        assertEquals(1, InfoProcesoMasivoDet.setEstadoProcesoMasivoDet(1912, "Finalizada", conInfraestructura));
        ArrayList<InfoProcesoMasivoDet> finalizados = InfoProcesoMasivoDet.getListadoDetallePorCabYEstado(1910, "Finalizada", conInfraestructura);
        // The two are 1912 and the already finalized 1913. The test expects 1912 (service 2)
        // first, with the fixed point 1900 loaded.
        assertEquals(2, finalizados.size());
        assertEquals(2, finalizados.get(0).getServicioId());
        assertEquals(1900, finalizados.get(0).getPuntoId());
        // The pending count falls from 2 to 1 while the header itself is still Pendiente, so the
        // state filters the details.
        assertEquals(1, InfoProcesoMasivoCab.getCabPorTipoProcesoIdCabYEstado("CortarCliente", 1910, "Pendiente", conInfraestructura));

        assertEquals(1, InfoProcesoMasivoCab.setEstadoProcesoMasivoCab(1910, "Finalizada", conInfraestructura));
        // An unknown header id updates no row and returns 0.
        assertEquals(0, InfoProcesoMasivoCab.setEstadoProcesoMasivoCab(1919, "Finalizada", conInfraestructura));
        assertEquals(1910, InfoProcesoMasivoCab.getCabPorTipoYEmpresaCod("CortarCliente", 18, "Finalizada", conInfraestructura).getIdProcesoMasivoCab());
    }

    @Test
    public void detallesPendientesAgrupadosPorElemento() throws Exception
    {
        // Creates the INTERNET product of company 18, the INDICE CLIENTE characteristic and their
        // link 1903, which is the id that servicio writes values under.
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO (ID_PRODUCTO, NOMBRE_TECNICO, EMPRESA_COD, ESTADO) VALUES (1901, 'INTERNET', '18', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_CARACTERISTICA (ID_CARACTERISTICA, DESCRIPCION_CARACTERISTICA, ESTADO) VALUES (1902, 'INDICE CLIENTE', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO_CARACTERISTICA (ID_PRODUCTO_CARACTERISITICA, PRODUCTO_ID, CARACTERISTICA_ID, ESTADO) "
                 + "VALUES (1903, 1901, 1902, 'Activo')");
        for (int elementoId : new int[] {1921, 1922})
        {
            ejecutar("INSERT INTO DB_INFRAESTRUCTURA.INFO_ELEMENTO (ID_ELEMENTO, NOMBRE_ELEMENTO, ESTADO) VALUES (?, 'OLT', 'Activo')", elementoId);
            ejecutar("INSERT INTO DB_INFRAESTRUCTURA.INFO_IP (ID_IP, ELEMENTO_ID, IP, ESTADO) VALUES (?, ?, ?, 'Activo')",
                     elementoId, elementoId, "172.16.0." + (elementoId - 1920));
        }
        servicio(1931, 1922, 1941, "11");
        servicio(1932, 1921, 1942, "12");
        servicio(1933, 1922, 1943, "13");
        servicio(1934, 1921, 1944, "14");
        // Header 1950 is never inserted; only the details carry its id. Detail 1954 is Finalizada
        // and must not appear in the groups.
        detalle(1951, 1950, 1931, "Pendiente");
        detalle(1952, 1950, 1932, "Pendiente");
        detalle(1953, 1950, 1933, "Pendiente");
        detalle(1954, 1950, 1934, "Finalizada");

        ArrayList<ArrayList<InfoProcesoMasivoDet>> grupos = InfoProcesoMasivoDet.getListadoDetallePorCabIdYEmpresa(1950, "18", con("DB_INFRAESTRUCTURA"));

        List<List<String>> vistos = new ArrayList<>();
        for (ArrayList<InfoProcesoMasivoDet> grupo : grupos)
        {
            List<String> fila = new ArrayList<>();
            for (InfoProcesoMasivoDet det : grupo)
            {
                fila.add(det.getIdProcesoMasivoDet() + " " + det.getElementoId() + " " + det.getIp() + " "
                         + det.getNombreInterfaceElemento() + " " + det.getIndice());
            }
            vistos.add(fila);
        }
        // Expects one list per element: element 1921 first with detail 1952, then element 1922
        // with 1951 and 1953 in that order. Each line joins the detail id, element, IP, port name
        // and index value.
        assertEquals(List.of(List.of("1952 1921 172.16.0.1 1/1/1942 12"),
                             List.of("1951 1922 172.16.0.2 1/1/1941 11", "1953 1922 172.16.0.2 1/1/1943 13")), vistos);
        // The product belongs to company "18", so company "10" yields an empty list, not null.
        assertEquals(0, InfoProcesoMasivoDet.getListadoDetallePorCabIdYEmpresa(1950, "10", con("DB_INFRAESTRUCTURA")).size());
    }
}
