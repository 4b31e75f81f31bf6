/*
 * Maps rows of DB_COMERCIAL.INFO_SERVICIO_PROD_CARACT, each pairing a service with a
 * product-characteristic and a text value, and holds static JDBC helpers that insert, look up and
 * change the state of such rows. Every helper takes a Connection owned by the caller, opens and
 * closes only its own statement and result set, and neither commits nor closes the connection.
 * Lookups always return a new object whose id stays 0 when no active row matches, so callers test
 * that id rather than null. Both inserts take the row id from the object instead of letting the
 * database pick it.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class InfoServicioProdCaract 
{
	/**
	 * Row key; both inserts write it exactly as set, and the lookups leave it at 0 when nothing
	 * matches.
	 */
	private int idServicioProdCaract;
	private int servicioId;
	/**
	 * Id of the product-characteristic row, stored in column PRODUCTO_CARACTERISITICA_ID.
	 */
	private int productoCaracterisitica;
	private String valor;
	private String estado;
        /**
         * Id of another row of the same table; only insertInfoServicioProdCaractConRef writes it,
         * and being an int field it is 0 until set.
         */
        private int refServicioProdCaractId;
        
        public InfoServicioProdCaract()
        {
            
        }
        
        /**
         * Does not set refServicioProdCaractId, so call its setter before using the ConRef insert
         * or 0 is written.
         */
        public InfoServicioProdCaract( int idServicioProdCaract,int servicioId,int productoCaracterisitica,String valor, String estado)
        {
            this.idServicioProdCaract=idServicioProdCaract;
            this.servicioId=servicioId;
            this.productoCaracterisitica=productoCaracterisitica;
            this.valor=valor;
            this.estado=estado;
        }

        public int getRefServicioProdCaractId() {
            return refServicioProdCaractId;
        }

        public void setRefServicioProdCaractId(int refServicioProdCaractId) {
            this.refServicioProdCaractId = refServicioProdCaractId;
        }
        
	public int getIdServicioProdCaract() {
		return idServicioProdCaract;
	}

	public void setIdServicioProdCaract(int idServicioProdCaract) {
		this.idServicioProdCaract = idServicioProdCaract;
	}

	public int getServicioId() {
		return servicioId;
	}

	public void setServicioId(int servicioId) {
		this.servicioId = servicioId;
	}

	public int getProductoCaracterisitica() {
		return productoCaracterisitica;
	}

	public void setProductoCaracterisitica(int productoCaracterisitica) {
		this.productoCaracterisitica = productoCaracterisitica;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	
	/**
	 * Inserts one row with the object's own id, so the caller must provide that id; the creator is
	 * always "telcos" and the creation time is the current moment.
	 */
	public static void insertInfoServicioProdCaract(InfoServicioProdCaract spc, Connection conComercial) throws Exception {
		PreparedStatement pstm = null;
		try {

                    String sqlInfoServicioProdCaract = "INSERT INTO DB_COMERCIAL.INFO_SERVICIO_PROD_CARACT (ID_SERVICIO_PROD_CARACT, SERVICIO_ID, PRODUCTO_CARACTERISITICA_ID, VALOR, ESTADO, USR_CREACION, FE_CREACION) VALUES(?,?,?,?,?,?,?)";
                    pstm = conComercial.prepareStatement(sqlInfoServicioProdCaract,Statement.RETURN_GENERATED_KEYS);

                    pstm.setInt(1, spc.getIdServicioProdCaract());
                    pstm.setInt(2, spc.getServicioId());
                    pstm.setInt(3, spc.getProductoCaracterisitica());
                    pstm.setString(4, spc.getValor());
                    pstm.setString(5, spc.getEstado());
                    pstm.setString(6, "telcos");
                    Date fecha = new Date();
                    // The Calendar fixes a UTC-5 offset for storing the timestamp, so the stored
                    // value does not depend on the JVM's default time zone.
                    pstm.setTimestamp(7, new Timestamp( fecha.getTime() ), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));

                    pstm.execute();

		} finally {
			if(pstm != null) {
				pstm.close();
			}			
		}
	}
	
        /**
         * Same insert as insertInfoServicioProdCaract plus REF_SERVICIO_PROD_CARACT_ID;
         * placeholders shift by one, so the creator is parameter 7 and the time parameter 8.
         */
        public static void insertInfoServicioProdCaractConRef(InfoServicioProdCaract spc, Connection conComercial) throws Exception {
		PreparedStatement pstm = null;
		try {

                    String sqlInfoServicioProdCaract = "INSERT INTO DB_COMERCIAL.INFO_SERVICIO_PROD_CARACT (ID_SERVICIO_PROD_CARACT, SERVICIO_ID, PRODUCTO_CARACTERISITICA_ID, VALOR, ESTADO, REF_SERVICIO_PROD_CARACT_ID, USR_CREACION, FE_CREACION) VALUES(?,?,?,?,?,?,?,?)";
                    pstm = conComercial.prepareStatement(sqlInfoServicioProdCaract,Statement.RETURN_GENERATED_KEYS);

                    pstm.setInt(1, spc.getIdServicioProdCaract());
                    pstm.setInt(2, spc.getServicioId());
                    pstm.setInt(3, spc.getProductoCaracterisitica());
                    pstm.setString(4, spc.getValor());
                    pstm.setString(5, spc.getEstado());
                    pstm.setInt(6, spc.getRefServicioProdCaractId());
                    pstm.setString(7, "telcos");
                    Date fecha = new Date();
                    pstm.setTimestamp(8, new Timestamp( fecha.getTime() ), Calendar.getInstance(TimeZone.getTimeZone("GMT-5:00")));

                    pstm.execute();

		} finally {
			if(pstm != null) {
				pstm.close();
			}			
		}
	}

	/**
	 * Finds the active row for a service and product-characteristic pair; only the first row is
	 * read. Example: servicioId 42 and prodCaractId 7 with no "Activo" row returns an object with
	 * id 0 and null valor and estado. servicioId and productoCaracterisitica are copied from the
	 * arguments, not read from the row.
	 */
	public static InfoServicioProdCaract getServProdCaractPorServicioYProdCaract(int prodCaractId, int servicioId, Connection conComercial) throws Exception {
		
		PreparedStatement stmt1=null;
		ResultSet rset1=null;
		String sql1;
		
		InfoServicioProdCaract spc = new InfoServicioProdCaract();
		// 0 is the not-found marker that callers compare against.
		spc.setIdServicioProdCaract(0);
		
		try {
		
			// Unlike the inserts, the table name has no schema prefix, so it resolves against the
			// connection's default schema.
			sql1 = "SELECT ID_SERVICIO_PROD_CARACT, SERVICIO_ID, PRODUCTO_CARACTERISITICA_ID, VALOR, ESTADO FROM INFO_SERVICIO_PROD_CARACT " +
			"WHERE SERVICIO_ID=? AND PRODUCTO_CARACTERISITICA_ID=? AND ESTADO=?";
			
			stmt1 = conComercial.prepareStatement(sql1);
			stmt1.setInt(1, servicioId);
			stmt1.setInt(2, prodCaractId);
                        stmt1.setString(3, "Activo");
			
			rset1 = stmt1.executeQuery();
					
			if( rset1.next() ) 
			{	
				spc.setIdServicioProdCaract(rset1.getInt("ID_SERVICIO_PROD_CARACT"));
				spc.setServicioId(servicioId);
				spc.setProductoCaracterisitica(prodCaractId);
				spc.setValor(rset1.getString("VALOR"));
				spc.setEstado(rset1.getString("ESTADO"));
			}
		}
		finally {
			if(stmt1 != null) {
				stmt1.close();
			}
			if(rset1 != null) {
				rset1.close();
			}
		}		
		return spc;				
	}
	
        /**
         * Looks up by characteristic description text rather than by id, joining through
         * ADMI_PRODUCTO_CARACTERISTICA to ADMI_CARACTERISTICA. When several active rows match,
         * only the first returned is used, and with no ORDER BY which one that is is not fixed.
         */
        public static InfoServicioProdCaract getServProdCaractPorServicioPorCaracteristica(String caracteristica, int servicioId, Connection conComercial) throws Exception {
		
		PreparedStatement stmt1=null;
		ResultSet rset1=null;
		String sql1;
		
		InfoServicioProdCaract spc = new InfoServicioProdCaract();
		spc.setIdServicioProdCaract(0);
		
		try {
			
                        sql1 = "SELECT ISPC.ID_SERVICIO_PROD_CARACT, ISPC.VALOR, ISPC.SERVICIO_ID, ISPC.PRODUCTO_CARACTERISITICA_ID, ISPC.ESTADO\n"
                                + "FROM INFO_SERVICIO_PROD_CARACT ISPC, ADMI_PRODUCTO_CARACTERISTICA APC, ADMI_CARACTERISTICA AC\n"
                                + "WHERE ISPC.SERVICIO_ID = ?\n"
                                + "AND ISPC.PRODUCTO_CARACTERISITICA_ID = APC.ID_PRODUCTO_CARACTERISITICA\n"
                                + "AND APC.CARACTERISTICA_ID = AC.ID_CARACTERISTICA\n"
                                + "AND AC.DESCRIPCION_CARACTERISTICA = ?\n"
                                + "AND ISPC.ESTADO = ?";
			
			stmt1 = conComercial.prepareStatement(sql1);
			stmt1.setInt(1, servicioId);
                        stmt1.setString(2, caracteristica);
                        stmt1.setString(3, "Activo");
			
			rset1 = stmt1.executeQuery();
					
			if( rset1.next() ) 
			{	
				spc.setIdServicioProdCaract(rset1.getInt("ID_SERVICIO_PROD_CARACT"));
				spc.setServicioId(servicioId);
				// Read from the row here because the caller passed only a description, not the
				// product-characteristic id.
				spc.setProductoCaracterisitica(rset1.getInt("PRODUCTO_CARACTERISITICA_ID"));
				spc.setValor(rset1.getString("VALOR"));
				spc.setEstado(rset1.getString("ESTADO"));
			}
		}
		finally {
			if(stmt1 != null) {
				stmt1.close();
			}
			if(rset1 != null) {
				rset1.close();
			}
		}		
		return spc;				
	}

	/**
	 * Sets ESTADO on one row by id whatever its current state, and returns the update count, which
	 * is 0 when no row has that id.
	 */
	public static int setEstadoInfoServicioProdCaract(int idServicioProdCaract, String estado, Connection conComercial) throws Exception{
		/* Declaración de variables */
		PreparedStatement pstm1 = null;   
		String sql1;         
		int rows_updated1 = 0;	
		
		try {		
			sql1 = "update INFO_SERVICIO_PROD_CARACT set ESTADO=?"+
					" where ID_SERVICIO_PROD_CARACT = ?"; 
			
			pstm1 = conComercial.prepareStatement(sql1);
			pstm1.setString(1,  estado);
			pstm1.setInt(2,  idServicioProdCaract );
			rows_updated1 = pstm1.executeUpdate(); 	

		}
		finally
		{
			
			if(pstm1 != null) {
				pstm1.close();
			}
		}	
		return rows_updated1;
	}

}
