/*
 * Holds one income record as plain strings (idFactura, fecha, concepto, importe, cliente,
 * cif_cliente) plus usuario, upgrade and modo_monte. Every getter calls the inherited activate
 * with db4o's READ purpose and every setter with WRITE before touching its field, following db4o
 * transparent activation, so a stored instance is loaded or marked changed on access. Values are
 * kept exactly as given; nothing parses the date or the amount.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Ingreso extends ObjectDTO implements Serializable 
{
	/**
	 * upgrade, modo_monte and usuario are set only through their setters; neither constructor
	 * assigns them, so they stay null until then.
	 */
	private String upgrade;	
	private String modo_monte; 
	
	private String usuario;
	private String idFactura ;
	private String fecha ;
	private String concepto ;
	/**
	 * The amount is text, so no number format or range is checked here.
	 */
	private String importe ;
	private String cliente ;
	private String cif_cliente ;
	
	public Ingreso () {
	}
	
	
	/**
	 * Writes fields directly without activate, which fits a new object not yet read from the
	 * store.
	 */
	public Ingreso ( String idF, String fec, String conc, String imp, String cli, String cifcli)
	{		
		this.idFactura		= idF;
		this.fecha			= fec;
		this.concepto		= conc;
		this.importe		= imp;
		this.cliente		= cli;
		this.cif_cliente	= cifcli;
	}

	public String getIdFactura() {
		activate(ActivationPurpose.READ);
		return idFactura;
	}

	public void setIdFactura(String idFactura) {
		activate(ActivationPurpose.WRITE);
		this.idFactura = idFactura;
	}

	public String getFecha() {
		activate(ActivationPurpose.READ);
		return fecha;
	}

	public void setFecha(String fecha) {
		activate(ActivationPurpose.WRITE);
		this.fecha = fecha;
	}

	public String getConcepto() {
		activate(ActivationPurpose.READ);
		return concepto;
	}

	public void setConcepto(String concepto) {
		activate(ActivationPurpose.WRITE);
		this.concepto = concepto;
	}

	public String getImporte() {
		activate(ActivationPurpose.READ);
		return importe;
	}

	public void setImporte(String importe) {
		activate(ActivationPurpose.WRITE);
		this.importe = importe;
	}

	public String getCliente() {
		activate(ActivationPurpose.READ);
		return cliente;
	}

	public void setCliente(String cliente) {
		activate(ActivationPurpose.WRITE);
		this.cliente = cliente;
	}

	public String getCif_cliente() {
		activate(ActivationPurpose.READ);
		return cif_cliente;
	}

	public void setCif_cliente(String cif_cliente) {
		activate(ActivationPurpose.WRITE);
		this.cif_cliente = cif_cliente;
	}

	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	} 
	
	public String getModo_monte() {
		activate(ActivationPurpose.READ);
		return modo_monte;
	}

	public void setModo_monte(String monte) {
		activate(ActivationPurpose.WRITE);
		this.modo_monte = monte;
	}
	
	public String getUpgrade() {
		activate(ActivationPurpose.READ);
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		activate(ActivationPurpose.WRITE);
		this.upgrade= upgrade;
	}		
	
}
