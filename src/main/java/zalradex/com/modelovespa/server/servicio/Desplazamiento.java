/*
 * Holds one Desplazamiento record as fifteen String fields and persists it through the ObjectDTO
 * base. Every getter calls the inherited activate with ActivationPurpose.READ, and every setter
 * calls it with ActivationPurpose.WRITE, before touching its field. Dates such as fecha and
 * fechacomunicacion are kept as unparsed text, and so are counts such as num_colmenas,
 * km_recorridos and litros. It declares no content comparison of its own. Its usuario, modo_monte
 * and upgrade fields repeat the ones on Cosecha, Explotacion and Gasto.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Desplazamiento extends ObjectDTO implements Serializable {

    private String idDesp;

    /**
     * fecha and fechacomunicacion are separate Strings with no format enforced. Comparing them as
     * text follows character order, so "9/1" sorts after "10/1".
     */
    private String fecha;

    private String a_inicial;

    private String a_final;

    private String num_colmenas;

    private String observaciones;

    /**
     * km_recorridos and litros are text, so any arithmetic on them needs parsing by the caller,
     * and "12" and "12.0" are stored as different values.
     */
    private String km_recorridos;
    
    private String litros;
    
    private String usuario;
    
    private String modo_monte;
    
    private String upgrade;
    
    private String fechacomunicacion;
    
    private String estado;
    
    private String motivo;
    
    /**
     * censo is a String here, while FichaCorte keeps censoMas12 and censoMenos12 as Long.
     */
    private String censo;

    /**
     * Leaves every field null for later filling through the setters.
     */
    public Desplazamiento() {
    }

    /**
     * Sets the first seven fields directly, without activate. litros, usuario, modo_monte,
     * upgrade, fechacomunicacion, estado, motivo and censo stay null until set.
     */
    public Desplazamiento(String idDesp, String fecha, String a_inicial, String a_final, String num_colmenas,
	    String observaciones, String km_recorridos) {
	super();
	this.idDesp = idDesp;
	this.fecha = fecha;
	this.a_inicial = a_inicial;
	this.a_final = a_final;
	this.num_colmenas = num_colmenas;
	this.observaciones = observaciones;
	this.km_recorridos = km_recorridos;
    }

    /**
     * The id is never generated in this class, so callers must supply it through the constructor
     * or setIdDesp.
     */
    public String getIdDesp() {
	activate(ActivationPurpose.READ);
	return idDesp;
    }

    public void setIdDesp(String idDesp) {
	activate(ActivationPurpose.WRITE);
	this.idDesp = idDesp;
    }

    public String getFecha() {
	activate(ActivationPurpose.READ);
	return fecha;
    }

    public void setFecha(String fecha) {
	activate(ActivationPurpose.WRITE);
	this.fecha = fecha;
    }

    public String getA_inicial() {
	activate(ActivationPurpose.READ);
	return a_inicial;
    }

    public void setA_inicial(String a_inicial) {
	activate(ActivationPurpose.WRITE);
	this.a_inicial = a_inicial;
    }

    public String getA_final() {
	activate(ActivationPurpose.READ);
	return a_final;
    }

    public void setA_final(String a_final) {
	activate(ActivationPurpose.WRITE);
	this.a_final = a_final;
    }

    public String getNum_colmenas() {
	activate(ActivationPurpose.READ);
	return num_colmenas;
    }

    public void setNum_colmenas(String num_colmenas) {
	activate(ActivationPurpose.WRITE);
	this.num_colmenas = num_colmenas;
    }

    public String getObservaciones() {
	activate(ActivationPurpose.READ);
	return observaciones;
    }

    public void setObservaciones(String observaciones) {
	activate(ActivationPurpose.WRITE);
	this.observaciones = observaciones;
    }

    public String getKm_recorridos() {
	activate(ActivationPurpose.READ);
	return km_recorridos;
    }

    public void setKm_recorridos(String km_recorridos) {
	activate(ActivationPurpose.WRITE);
	this.km_recorridos = km_recorridos;
    }

	public String getLitros() {
		activate(ActivationPurpose.READ);
		return litros;
	}

	public void setLitros(String litros) {
		activate(ActivationPurpose.WRITE);
		this.litros = litros;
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

	public String getFechacomunicacion() {
		activate(ActivationPurpose.READ);
		return fechacomunicacion;
	}

	public void setFechacomunicacion(String fechacomunicacion) {
		activate(ActivationPurpose.WRITE);
		this.fechacomunicacion = fechacomunicacion;
	}

	public String getEstado() {
		activate(ActivationPurpose.READ);
		return estado;
	}

	public void setEstado(String estado) {
		activate(ActivationPurpose.WRITE);
		this.estado = estado;
	}

	public String getMotivo() {
		activate(ActivationPurpose.READ);
		return motivo;
	}

	public void setMotivo(String motivo) {
		activate(ActivationPurpose.WRITE);
		this.motivo = motivo;
	}

	public String getCenso() {
		activate(ActivationPurpose.READ);
		return censo;
	}

	public void setCenso(String censo) {
		activate(ActivationPurpose.WRITE);
		this.censo = censo;
	}
    

}
