/*
 * Holds one Gasto record of nine String fields and persists it through the ObjectDTO base. Every
 * getter calls the inherited activate with ActivationPurpose.READ, and every setter calls it with
 * ActivationPurpose.WRITE, before touching its field. The constructor fills the six fields from
 * idFactura to cif_proveedor. usuario, modo_monte and upgrade, which are shared with the other
 * records here, are set afterwards through setters.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Gasto extends ObjectDTO implements Serializable {

    private String idFactura;

    private String fecha;

    private String concepto;

    /**
     * importe is text, so sums or sorting need parsing by callers, and "10,5" and "10.50" are
     * stored as different values.
     */
    private String importe;

    private String proveedor;

    private String cif_proveedor;
    
    private String usuario;
    
    private String modo_monte;
    
    private String upgrade;

    /**
     * Leaves every field null.
     */
    public Gasto() {
    }

    /**
     * Assigns the six fields directly, without calling activate. usuario, modo_monte and upgrade
     * stay null.
     */
    public Gasto(String idFactura, String fecha, String concepto, String importe, String proveedor,
	    String cif_proveedor) {
	super();
	this.idFactura = idFactura;
	this.fecha = fecha;
	this.concepto = concepto;
	this.importe = importe;
	this.proveedor = proveedor;
	this.cif_proveedor = cif_proveedor;
    }

    /**
     * idFactura is not generated or checked for uniqueness here, so two Gasto objects may carry
     * the same value.
     */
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

    public String getProveedor() {
	activate(ActivationPurpose.READ);
	return proveedor;
    }

    public void setProveedor(String proveedor) {
	activate(ActivationPurpose.WRITE);
	this.proveedor = proveedor;
    }

    public String getCif_proveedor() {
	activate(ActivationPurpose.READ);
	return cif_proveedor;
    }

    public void setCif_proveedor(String cif_proveedor) {
	activate(ActivationPurpose.WRITE);
	this.cif_proveedor = cif_proveedor;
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

	public void setModo_monte(String modo_monte) {
		activate(ActivationPurpose.WRITE);
		this.modo_monte = modo_monte;
	}

	public String getUpgrade() {
		activate(ActivationPurpose.READ);
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		activate(ActivationPurpose.WRITE);
		this.upgrade = upgrade;
	}
    
}
