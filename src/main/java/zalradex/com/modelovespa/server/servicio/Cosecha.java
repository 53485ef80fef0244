/*
 * Holds one Cosecha record tied to an idColmena, stored in fourteen String fields, including the
 * numeric-looking ones, so nothing here parses or range-checks a value. It persists through the
 * ObjectDTO base: every getter calls the inherited activate with ActivationPurpose.READ, and every
 * setter calls it with ActivationPurpose.WRITE, before touching its field. compararCon compares
 * content over six fields. It leaves out both ids and the six fields the constructor does not set.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Cosecha extends ObjectDTO implements Serializable {

    private String idCosecha;

    private String idColmena;

    private String fecha;

    /**
     * peso is text, like humedad, cantidad and num_depositos, so compararCon treats a peso of "10"
     * and one of "10.0" as different values.
     */
    private String peso;

    private String batchCode;

    private String humedad;

    private String origenNectar;

    private String descripcion;
    
    private String cantidad;
    
    private String producto_cosecha;
    
    private String usuario;
    
    private String modo_monte;
    
    private String upgrade;
    
    private String num_depositos;
    
    
    
    /**
     * Leaves every field null, so values come only from the setters.
     */
    public Cosecha() {}

    
    /**
     * Assigns the fields directly, without calling activate. cantidad, producto_cosecha, usuario,
     * modo_monte, upgrade and num_depositos stay null until their setters run.
     */
    public Cosecha(String idCosecha, String idColmena, String fecha, String peso, String batchCode, String humedad,
	    String origenNectar, String descripcion) {
	super();
	this.idCosecha = idCosecha;
	this.idColmena = idColmena;
	this.fecha = fecha;
	this.peso = peso;
	this.batchCode = batchCode;
	this.humedad = humedad;
	this.origenNectar = origenNectar;
	this.descripcion = descripcion;
    }
    
    /**
     * Returns true only when fecha, peso, batchCode, humedad, origenNectar and descripcion all
     * match. compareTo returning 0 means the Strings are equal character for character, so case
     * and spacing count. Fields are read directly, not through the getters, so neither object gets
     * an activate call. The && chain stops at the first mismatch: with equal fecha but peso "10"
     * against "12", it returns false before batchCode is read. A null cosecha throws
     * NullPointerException, and so does a null in any compared field the chain reaches.
     */
    public boolean compararCon(Cosecha cosecha) {
	if((fecha.compareTo(cosecha.fecha) == 0) &&
	   (peso.compareTo(cosecha.peso) == 0) &&
	   (batchCode.compareTo(cosecha.batchCode) == 0) &&
	   (humedad.compareTo(cosecha.humedad) == 0) &&
	   (origenNectar.compareTo(cosecha.origenNectar) == 0) &&
	   (descripcion.compareTo(cosecha.descripcion) == 0)) {
	    return true;
	}
	return false;
    }

    public String getIdCosecha() {
	activate(ActivationPurpose.READ);
	return idCosecha;
    }

    public void setIdCosecha(String idCosecha) {
	activate(ActivationPurpose.WRITE);
	this.idCosecha = idCosecha;
    }

    public String getFecha() {
	activate(ActivationPurpose.READ);
	return fecha;
    }

    public void setFecha(String fecha) {
	activate(ActivationPurpose.WRITE);
	this.fecha = fecha;
    }

    public String getPeso() {
	activate(ActivationPurpose.READ);
	return peso;
    }

    public void setPeso(String peso) {
	activate(ActivationPurpose.WRITE);
	this.peso = peso;
    }

    public String getBatchCode() {
	activate(ActivationPurpose.READ);
	return batchCode;
    }

    public void setBatchCode(String batchCode) {
	activate(ActivationPurpose.WRITE);
	this.batchCode = batchCode;
    }

    public String getHumedad() {
	activate(ActivationPurpose.READ);
	return humedad;
    }

    public void setHumedad(String humedad) {
	activate(ActivationPurpose.WRITE);
	this.humedad = humedad;
    }

    public String getOrigenNectar() {
	activate(ActivationPurpose.READ);
	return origenNectar;
    }

    public void setOrigenNectar(String origenNectar) {
	activate(ActivationPurpose.WRITE);
	this.origenNectar = origenNectar;
    }

    public String getDescripcion() {
	activate(ActivationPurpose.READ);
	return descripcion;
    }

    public void setDescripcion(String descripcion) {
	activate(ActivationPurpose.WRITE);
	this.descripcion = descripcion;
    }

    public String getIdColmena() {
	activate(ActivationPurpose.READ);
	return idColmena;
    }

    public void setIdColmena(String idColmena) {
	activate(ActivationPurpose.WRITE);
	this.idColmena = idColmena;
    }

    public String getCantidad() {
    	activate(ActivationPurpose.READ);
		return cantidad;
	}

	public void setCantidad(String cantidad) {
		activate(ActivationPurpose.WRITE);
		this.cantidad = cantidad;
	}

	public String getProducto_cosecha() {
		activate(ActivationPurpose.READ);
		return producto_cosecha;
	}

	public void setProducto_cosecha(String producto_cosecha) {
		activate(ActivationPurpose.WRITE);
		this.producto_cosecha = producto_cosecha;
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

	public String getNum_depositos() {
		activate(ActivationPurpose.READ);
		return num_depositos;
	}

	public void setNum_depositos(String num_depositos) {
		activate(ActivationPurpose.WRITE);
		this.num_depositos = num_depositos;
	}
	

}
