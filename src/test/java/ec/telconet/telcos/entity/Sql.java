package ec.telconet.telcos.entity;

import standin.OracleStandIn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Test rows in and values out, through the stand-in's connections.
 */
public final class Sql
{
    private Sql()
    {
    }

    public static Connection con(String esquema) throws SQLException
    {
        return OracleStandIn.conexion(esquema);
    }

    private static PreparedStatement preparar(String sql, Object... valores) throws SQLException
    {
        PreparedStatement ps = con("DB_COMERCIAL").prepareStatement(sql);
        for (int i = 0; i < valores.length; i++)
        {
            ps.setObject(i + 1, valores[i]);
        }
        return ps;
    }

    public static void ejecutar(String sql, Object... valores) throws SQLException
    {
        try (PreparedStatement ps = preparar(sql, valores))
        {
            ps.execute();
        }
    }

    /** First column of the first row, or null when there is no row. */
    public static Object valor(String sql, Object... valores) throws SQLException
    {
        try (PreparedStatement ps = preparar(sql, valores); ResultSet rs = ps.executeQuery())
        {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    /** One field of each object in the list, in list order. */
    public static <T, R> List<R> cada(List<T> lista, Function<T, R> campo)
    {
        return lista.stream().map(campo).collect(Collectors.toList());
    }

    public static int entero(String sql, Object... valores) throws SQLException
    {
        return ((Number) valor(sql, valores)).intValue();
    }
}
