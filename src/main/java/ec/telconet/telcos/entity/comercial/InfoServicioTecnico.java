/*
 * Maps rows of INFO_SERVICIO_TECNICO, which tie a service to network elements, their interfaces
 * and a last-mile id, and holds static JDBC helpers that insert, query and relink them. Each
 * helper takes a caller-owned Connection, closes only its own statement and result set, and never
 * commits. The readers fill only some fields: none of them sets interfaceElementoId or the
 * container and connector fields, and the company list also leaves ultimaMillaId at 0. The single
 * lookup signals absence with id 0, the two lists with an empty list.
 */
package ec.telconet.telcos.entity.comercial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class InfoServicioTecnico 
{
	/**
	 * Row key; the insert writes it as given and the single lookup leaves it at 0 when nothing is
	 * found.
	 */
	private int idServicioTecnico;
	private int servicioId;
	private int elementoId;
	/**
	 * Network-side interface; written by the insert and by
	 * setInterfaceElementoIdInfoServicioTecnico, but none of the selects here reads it back.
	 */
	private int interfaceElementoId;
	private int elementoClienteId;
	private int interfaceElementoClienteId;
	private int ultimaMillaId;
        /**
         * This and the next two fields are written only by the insert; no select here reads them
         * back.
         */
        private int elementoContenedorId;
        private int elementoConectorId;
        private int interfaceElementoConectorId;

    public int getElementoContenedorId() {
        return elementoContenedorId;
    }

    public void setElementoContenedorId(int elementoContenedorId) {
        this.elementoContenedorId = elementoContenedorId;
    }

    public int getElementoConectorId() {
        return elementoConectorId;
    }

    public void setElementoConectorId(int elementoConectorId) {
        this.elementoConectorId = elementoConectorId;
    }

    public int getInterfaceElementoConectorId() {
        return interfaceElementoConectorId;
    }

    public void setInterfaceElementoConectorId(int interfaceElementoConectorId) {
        this.interfaceElementoConectorId = interfaceElementoConectorId;
    }
    
	public int getIdServicioTecnico() {
		return idServicioTecnico;
	}

	public void setIdServicioTecnico(int idServicioTecnico) {
		this.idServicioTecnico = idServicioTecnico;
	}

	public int getServicioId() {
		return servicioId;
	}

	public void setServicioId(int servicioId) {
		this.servicioId = servicioId;
	}

	public int getElementoId() {
		return elementoId;
	}

	public void setElementoId(int elementoId) {
		this.elementoId = elementoId;
	}

	public int getInterfaceElementoId() {
		return interfaceElementoId;
	}

	public void setInterfaceElementoId(int interfaceElementoId) {
		this.interfaceElementoId = interfaceElementoId;
	}

	public int getElementoClienteId() {
		return elementoClienteId;
	}

	public void setElementoClienteId(int elementoClienteId) {
		this.elementoClienteId = elementoClienteId;
	}

	public int getInterfaceElementoClienteId() {
		return interfaceElementoClienteId;
	}

	public void setInterfaceElementoClienteId(int interfaceElementoClienteId) {
		this.interfaceElementoClienteId = interfaceElementoClienteId;
	}

	public int getUltimaMillaId() {
		return ultimaMillaId;
	}

	public void setUltimaMillaId(int ultimaMillaId) {
		this.ultimaMillaId = ultimaMillaId;
	}

	
	/**
	 * Inserts all ten columns straight from the object, including a caller-supplied id; because
	 * every field is an int written with setInt, any field never set is stored as 0, not NULL.
	 */
	public static void insertInfoServicioTecnico(InfoServicioTecnico tecnico, Connection conComercial) throws Exception {
		PreparedStatement pstm = null;
		try {

                    String sqlInfoServicioTecnico = "INSERT INTO DB_COMERCIAL.INFO_SERVICIO_TECNICO (ID_SERVICIO_TECNICO, SERVICIO_ID, ELEMENTO_ID, INTERFACE_ELEMENTO_ID, ELEMENTO_CLIENTE_ID, INTERFACE_ELEMENTO_CLIENTE_ID, ULTIMA_MILLA_ID, ELEMENTO_CONTENEDOR_ID, ELEMENTO_CONECTOR_ID, INTERFACE_ELEMENTO_CONECTOR_ID) VALUES(?,?,?,?,?,?,?,?,?,?)";
                    pstm = conComercial.prepareStatement(sqlInfoServicioTecnico,Statement.RETURN_GENERATED_KEYS);

                    pstm.setInt(1, tecnico.getIdServicioTecnico());
                    pstm.setInt(2, tecnico.getServicioId());
                    pstm.setInt(3, tecnico.getElementoId());
                    pstm.setInt(4, tecnico.getInterfaceElementoId());
                    pstm.setInt(5, tecnico.getElementoClienteId());
                    pstm.setInt(6, tecnico.getInterfaceElementoClienteId());
                    pstm.setInt(7, tecnico.getUltimaMillaId());
                    pstm.setInt(8, tecnico.getElementoContenedorId());
                    pstm.setInt(9, tecnico.getElementoConectorId());
                    pstm.setInt(10, tecnico.getInterfaceElementoConectorId());

                    pstm.execute();

		} finally {
			if(pstm != null) {
				pstm.close();
			}			
		}
	}

	/**
	 * Lists the technical records of services belonging to a company. The join runs from the point
	 * through the persona-empresa-rol and empresa-rol rows to the company with the given code, and
	 * both point and service must be "Activo" or "In-Corte". Each row becomes one object; no match
	 * gives an empty list.
	 */
	public static ArrayList<InfoServicioTecnico> getListadoServicioTecnicoPorEmpresaCod(String empresaCod, Connection conComercial) throws Exception {
		
		PreparedStatement stmt1=null;
		ResultSet rset1=null;
		String sql1;
                InfoServicioTecnico tecnico=null;
		
		ArrayList<InfoServicioTecnico> listado = new ArrayList<InfoServicioTecnico>();
	
		try {
		
			sql1 = "SELECT\n"+
			"	TECNICO.ID_SERVICIO_TECNICO,\n"+
			"	TECNICO.SERVICIO_ID,\n"+
			"	TECNICO.ELEMENTO_CLIENTE_ID,\n"+
			"	TECNICO.INTERFACE_ELEMENTO_CLIENTE_ID,\n"+
			"	TECNICO.ELEMENTO_ID\n"+
			"FROM\n"+
			"	INFO_PUNTO PUNTO,\n"+
			"	INFO_PERSONA_EMPRESA_ROL IPER,\n"+
			"	INFO_EMPRESA_GRUPO EMP,\n"+
			"	INFO_EMPRESA_ROL IER,\n"+
			"	INFO_SERVICIO SERVICIO,\n"+
			"	INFO_SERVICIO_TECNICO TECNICO\n"+
			"WHERE\n"+
			"	PUNTO.PERSONA_EMPRESA_ROL_ID = IPER.ID_PERSONA_ROL\n"+
			"AND IPER.EMPRESA_ROL_ID = IER.ID_EMPRESA_ROL\n"+
			"AND IER.EMPRESA_COD = EMP.COD_EMPRESA\n"+
			"AND EMP.COD_EMPRESA = ?\n"+
                        "AND PUNTO.ESTADO IN (?, ?)\n"+
			"AND SERVICIO.PUNTO_ID = PUNTO.ID_PUNTO\n"+ 
                        "AND SERVICIO.ESTADO IN (?, ?)\n"+
			"AND SERVICIO.ID_SERVICIO = TECNICO.SERVICIO_ID\n"; 
			
			// Placeholders 2 and 3 feed the point-state list and 4 and 5 the service-state list,
			// so the setString calls below must keep that order.
			stmt1 = conComercial.prepareStatement(sql1);
			stmt1.setString(1, empresaCod);
                        stmt1.setString(2, "Activo");
                        stmt1.setString(3, "In-Corte");
                        stmt1.setString(4, "Activo");
                        stmt1.setString(5, "In-Corte");
			
			rset1 = stmt1.executeQuery();
					
			while( rset1.next() ) 
			{	
                                // A new object per row is needed; reusing one would fill the list
                                // with the same object holding the last row's values.
                                tecnico = new InfoServicioTecnico();
				tecnico.setIdServicioTecnico(rset1.getInt("ID_SERVICIO_TECNICO"));
				tecnico.setServicioId(rset1.getInt("SERVICIO_ID"));
				tecnico.setElementoClienteId(rset1.getInt("ELEMENTO_CLIENTE_ID"));
				tecnico.setInterfaceElementoClienteId(rset1.getInt("INTERFACE_ELEMENTO_CLIENTE_ID"));
                                tecnico.setElementoId(rset1.getInt("ELEMENTO_ID"));
                                
                        	listado.add(tecnico);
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
		return listado;
	}

	/**
	 * Returns the technical record of one service, or an object with id 0 when none exists; if
	 * several rows share the service only the first is read.
	 */
	public static InfoServicioTecnico getServicioTecnicoPorServicio(int idServicio, Connection conComercial) throws Exception {
		
		PreparedStatement stmt1=null;
		ResultSet rset1=null;
		String sql1;
		InfoServicioTecnico tecnico = new InfoServicioTecnico();
		tecnico.setIdServicioTecnico(0);
		
		try {
		
			sql1 = "SELECT\n"+
			"	TECNICO.ID_SERVICIO_TECNICO,\n"+
			"	TECNICO.SERVICIO_ID,\n"+
			"	TECNICO.ELEMENTO_CLIENTE_ID,\n"+
			"	TECNICO.INTERFACE_ELEMENTO_CLIENTE_ID,\n"+
			"	TECNICO.ELEMENTO_ID,\n"+
			"	TECNICO.ULTIMA_MILLA_ID\n"+
			"FROM\n"+
			"	INFO_SERVICIO_TECNICO TECNICO\n"+
			"WHERE\n"+
			" TECNICO.SERVICIO_ID = ?";
			
			stmt1 = conComercial.prepareStatement(sql1);
			stmt1.setInt(1, idServicio);
			
			rset1 = stmt1.executeQuery();
					
			if( rset1.next() ) 
			{	
				tecnico.setIdServicioTecnico(rset1.getInt("ID_SERVICIO_TECNICO"));
				tecnico.setServicioId(rset1.getInt("SERVICIO_ID"));
				tecnico.setElementoClienteId(rset1.getInt("ELEMENTO_CLIENTE_ID"));
				tecnico.setInterfaceElementoClienteId(rset1.getInt("INTERFACE_ELEMENTO_CLIENTE_ID"));
				tecnico.setElementoId(rset1.getInt("ELEMENTO_ID"));
				tecnico.setUltimaMillaId(rset1.getInt("ULTIMA_MILLA_ID"));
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
		return tecnico;
	}
	
	/**
	 * Returns every record attached to the given network interface; an interface carrying three
	 * services yields three objects. Each object's interfaceElementoId stays 0 because that column
	 * is not selected.
	 */
	public static ArrayList<InfoServicioTecnico> getListadoServicioTecnicoPorInterfaceElemento (int interfaceElementoId, Connection conComercial) 
			throws Exception 
	{		
		PreparedStatement stmt1=null;
		ResultSet rset1=null;
		
		// Overwritten inside the try before use; the empty value is never run.
		String sql1 = "";
		ArrayList<InfoServicioTecnico> listado = new ArrayList<InfoServicioTecnico>();
		
		try {
		
			sql1 = "SELECT\n"+
			"	TECNICO.ID_SERVICIO_TECNICO,\n"+
			"	TECNICO.SERVICIO_ID,\n"+
			"	TECNICO.ELEMENTO_CLIENTE_ID,\n"+
			"	TECNICO.INTERFACE_ELEMENTO_CLIENTE_ID,\n"+
			"	TECNICO.ELEMENTO_ID,\n"+
			"	TECNICO.ULTIMA_MILLA_ID\n"+
			"FROM\n"+
			"	INFO_SERVICIO_TECNICO TECNICO\n"+
			"WHERE\n"+
			" TECNICO.INTERFACE_ELEMENTO_ID = ?";
			
			stmt1 = conComercial.prepareStatement(sql1);
			stmt1.setInt(1, interfaceElementoId);
			
			rset1 = stmt1.executeQuery();
					
			while( rset1.next() ) 
			{	
				InfoServicioTecnico tecnico = new InfoServicioTecnico();
				
				tecnico.setIdServicioTecnico(rset1.getInt("ID_SERVICIO_TECNICO"));
				tecnico.setServicioId(rset1.getInt("SERVICIO_ID"));
				tecnico.setElementoClienteId(rset1.getInt("ELEMENTO_CLIENTE_ID"));
				tecnico.setInterfaceElementoClienteId(rset1.getInt("INTERFACE_ELEMENTO_CLIENTE_ID"));
				tecnico.setElementoId(rset1.getInt("ELEMENTO_ID"));
				tecnico.setUltimaMillaId(rset1.getInt("ULTIMA_MILLA_ID"));
				
				listado.add(tecnico);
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
		return listado;		
	}

	/**
	 * Moves one record to another network interface and returns the update count, 0 when no row
	 * has that id. The connection is named for infrastructure, but the unqualified table resolves
	 * in whatever default schema that connection has.
	 */
	public static int setInterfaceElementoIdInfoServicioTecnico(int idServicioTecnico, int idInterfaceElemento, Connection conInfraestructura) throws Exception{
		/* Declaración de variables */
		PreparedStatement pstm1 = null;   
		String sql1;         
		int rows_updated1 = 0;	
		
		try {		
			sql1 = "update INFO_SERVICIO_TECNICO set INTERFACE_ELEMENTO_ID=?"+
				" where ID_SERVICIO_TECNICO = ?" ;
			pstm1 = conInfraestructura.prepareStatement(sql1);
			// The new interface id fills the first placeholder and the record id the second, the
			// reverse of the method's argument order.
			pstm1.setInt(1,  idInterfaceElemento);
			pstm1.setInt(2,  idServicioTecnico );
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
