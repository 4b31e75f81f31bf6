/*
 * Reads the summarized balance of one point from VISTA_ESTADO_CUENTA_RESUMIDO with a single static
 * parameterized query on a connection the caller supplies, and returns it in a small holder
 * object.
 */
package ec.telconet.telcos.entity.financiero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class VistaEstadoCuenta 
{
        int puntoId;
        float valotTotal;       

        public int getPuntoId()
        {
                return puntoId;
        }

        public void setPuntoId(int puntoId) {
                this.puntoId = puntoId;
        }
        
        public float getValotTotal() {
                return valotTotal;
        }

        public void setValotTotal(float valotTotal) {
                this.valotTotal = valotTotal;
        }
        
        /**
         * SALDO is rounded to two decimals in SQL, so a balance of 10.456 arrives as 10.46, and is
         * then read as a float, which stores that value only approximately. Both fields are set
         * only when a row exists. With no row, the result still comes back holding puntoId 0 and
         * valotTotal 0.0. If the view returns several rows, only the first is used.
         */
        public static VistaEstadoCuenta getEstadoCuentaPorPuntoId(int puntoId, Connection conComercial) throws Exception
        {
                PreparedStatement stmt1 = null;
                ResultSet rset1 = null; 
                VistaEstadoCuenta estadoCuenta = new VistaEstadoCuenta();
                try
                {
                    String sql1 = "SELECT ROUND(SALDO,2) as SALDO FROM VISTA_ESTADO_CUENTA_RESUMIDO WHERE PUNTO_ID=?";
                    stmt1 = conComercial.prepareStatement(sql1);
                    stmt1.setInt(1, puntoId);
                    rset1 = stmt1.executeQuery();
                    if (rset1.next()){   
                        estadoCuenta.setValotTotal(rset1.getFloat("SALDO"));
                        estadoCuenta.setPuntoId(puntoId);
                    }                            
                }
                finally
                {
                    if (stmt1!=null) 
                        stmt1.close();
                    if (rset1!=null) 
                        rset1.close();
                }
                return estadoCuenta;         
        }
        
}
