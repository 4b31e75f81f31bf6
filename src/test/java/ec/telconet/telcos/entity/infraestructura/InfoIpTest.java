/*
 * Checks IP rows tied either to network elements or to services. It also checks getIpInformacion,
 * which links an IP to its service, point, plan or product and referenced IP and returns ten
 * strings. Commercial tables in another schema are seeded by direct SQL, while IP rows go through
 * InfoIp's inserts on the infrastructure connection.
 */
package ec.telconet.telcos.entity.infraestructura;

import static ec.telconet.telcos.entity.Sql.con;
import static ec.telconet.telcos.entity.Sql.ejecutar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import org.junit.Test;

public class InfoIpTest
{
    @Test
    public void ipsDeElementoYDeServicio() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        InfoIp.insertIpElemento(new InfoIp(1601, 1600, "10.1.0.1", "Activo", "FIJA", "IPV4"), conInfraestructura);
        InfoIp.insertIpElemento(new InfoIp(1602, 1603, "10.1.0.2", "Eliminado", "FIJA", "IPV4"), conInfraestructura);
        // This constructor takes mask, gateway and service id 1605 instead of an element id.
        InfoIp.insertIpServicio(new InfoIp(1604, "10.1.0.3", "Activo", "255.255.255.0", "10.1.0.254", "FIJA", "IPV4", 1605), conInfraestructura);

        InfoIp deElemento = InfoIp.getIpPorElemento(1600, conInfraestructura);
        assertEquals(1601, deElemento.getIdIp());
        assertEquals("10.1.0.1", deElemento.getIp());
        // Element 1603 has only an Eliminado IP, so the lookup returns an empty object with id 0.
        assertEquals(0, InfoIp.getIpPorElemento(1603, conInfraestructura).getIdIp());
        // The fixed-IP lookup returns the IP id itself, or 0 when no row has the requested state.
        assertEquals(1604, InfoIp.getIpFijaPorServicioIdYEstado(1605, "Activo", conInfraestructura));
        assertEquals(0, InfoIp.getIpFijaPorServicioIdYEstado(1605, "Cancelado", conInfraestructura));
    }

    @Test
    public void informacionDeUnaIp() throws Exception
    {
        Connection conInfraestructura = con("DB_INFRAESTRUCTURA");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PUNTO (ID_PUNTO, LOGIN, ESTADO) VALUES (1611, 'cliente-ip', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO (ID_PRODUCTO, NOMBRE_TECNICO, DESCRIPCION_PRODUCTO) VALUES (1612, 'INTERNET', 'Internet dedicado')");
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO (ID_PRODUCTO, NOMBRE_TECNICO, DESCRIPCION_PRODUCTO) VALUES (1613, 'IP', 'IP adicional')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_CAB (ID_PLAN, NOMBRE_PLAN, ESTADO) VALUES (1614, 'HOME 20M', 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_DET (ID_ITEM, PLAN_ID, PRODUCTO_ID, ESTADO) VALUES (1615, 1614, 1612, 'Activo')");
        // Service 1616 is sold through plan 1614, while service 1617 uses product 1613 directly
        // and is In-Corte.
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_SERVICIO (ID_SERVICIO, PUNTO_ID, PLAN_ID, ESTADO) VALUES (1616, 1611, 1614, 'Activo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_SERVICIO (ID_SERVICIO, PUNTO_ID, PRODUCTO_ID, ESTADO) VALUES (1617, 1611, 1613, 'In-Corte')");
        // Service 1616 gets an old Cancelado IP and a current Activo one; the update below points
        // the current IP at the old one through REF_IP_ID.
        InfoIp.insertIpServicio(new InfoIp(1618, "10.2.0.1", "Cancelado", null, null, "FIJA", "IPV4", 1616), conInfraestructura);
        InfoIp.insertIpServicio(new InfoIp(1619, "10.2.0.2", "Activo", null, null, "FIJA", "IPV4", 1616), conInfraestructura);
        InfoIp.insertIpServicio(new InfoIp(1620, "10.2.0.3", "Activo", null, null, "FIJA", "IPV4", 1617), conInfraestructura);
        ejecutar("UPDATE DB_INFRAESTRUCTURA.INFO_IP SET REF_IP_ID=1618 WHERE ID_IP=1619");

        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("estado", "Activo");
        parametros.put("ip", "10.2.0.2");
        // For a plan service the slots are: point id, login, IP, plan name, plan id twice, product
        // id 0, referenced IP id 1618 and its address, then the service state.
        assertArrayEquals(new String[] {"1611", "cliente-ip", "10.2.0.2", "HOME 20M", "1614", "1614", "0", "1618", "10.2.0.1", "Activo"},
                          InfoIp.getIpInformacion(parametros, conInfraestructura));

        parametros.put("ip", "10.2.0.3");
        // For a product service the name slot holds the product description and both plan slots
        // are 0. The product id is filled, and with no referenced IP its id is 0 and its address
        // null. The last slot is the service state In-Corte, not the Activo state of the IP.
        assertArrayEquals(new String[] {"1611", "cliente-ip", "10.2.0.3", "IP adicional", "0", "0", "1613", "0", null, "In-Corte"},
                          InfoIp.getIpInformacion(parametros, conInfraestructura));

        parametros.put("ip", "10.9.9.9");
        // An unknown IP gives ten nulls rather than an exception.
        assertArrayEquals(new String[10], InfoIp.getIpInformacion(parametros, conInfraestructura));

        // A second active INTERNET product in plan 1614 makes the plan side of the lookup
        // ambiguous for 10.2.0.2.
        ejecutar("INSERT INTO DB_COMERCIAL.ADMI_PRODUCTO (ID_PRODUCTO, NOMBRE_TECNICO, DESCRIPCION_PRODUCTO) VALUES (1621, 'INTERNET', 'Internet de respaldo')");
        ejecutar("INSERT INTO DB_COMERCIAL.INFO_PLAN_DET (ID_ITEM, PLAN_ID, PRODUCTO_ID, ESTADO) VALUES (1622, 1614, 1621, 'Activo')");
        parametros.put("ip", "10.2.0.2");
        // With that ambiguity the call fails with SQLException instead of picking one product.
        assertThrows(SQLException.class, () -> InfoIp.getIpInformacion(parametros, conInfraestructura));
    }
}
