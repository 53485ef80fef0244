/*
 * Holds one Explotacion record whose id is a FicadiPK composite key, with every other value, date
 * included, stored as a String. Each getter calls the inherited activate with
 * ActivationPurpose.READ, and each setter calls it with ActivationPurpose.WRITE, before touching
 * its field. No constructor is declared, so objects start from the implicit no-argument one with
 * every field null and are filled through setters. explo and date also exist inside the key as
 * FicadiPK.explo and FicadiPK.fecha, and nothing here keeps the two copies in step.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Explotacion extends ObjectDTO implements Serializable {

    /**
     * The key object is held by reference. FicadiPK does not extend ObjectDTO and its setters call
     * no activate, so a change to its fields after setId does not pass through this class's WRITE
     * path.
     */
    private FicadiPK id;
    private String aso;
    private String nombreExplo;
    private String domicilio;
    private String codPostal;
    private String telefono;
    private String localidad;
    private String municipio;
    private String provincia;
    private String clasificacionZootecnica;
    private String perteneceADS;
    private String family;
    private String explo;
    /**
     * date is free text, unlike FicadiPK.fecha, which is a Date compared to the second, so the two
     * can disagree in format.
     */
    private String date;
    private String rega;
    private String marcaOficial;
    private String nombreTitular;
    private String nifTitular;
    /**
     * email, telefono and codPostal are stored exactly as given, with no format or length check.
     */
    private String email;
    /**
     * explotacionEstante and explotacionTrashumante are independent Strings, and no code here
     * makes them exclusive or checks their values.
     */
    private String explotacionEstante;
    private String explotacionTrashumante;
    /**
     * usuario, modo_monte and upgrade repeat the fields of the same names on Cosecha,
     * Desplazamiento and Gasto, and are plain Strings with no check.
     */
    private String usuario;
    private String modo_monte;
    private String upgrade;
    private String tipopro;
    private String tipoexplo;
    
    

    public String getNombreExplo() {
	activate(ActivationPurpose.READ);
	return nombreExplo;
    }

    public void setNombreExplo(String nombreExplo) {
	activate(ActivationPurpose.WRITE);
	this.nombreExplo = nombreExplo;
    }

    public String getRega() {
	activate(ActivationPurpose.READ);
	return rega;
    }

    public void setRega(String rega) {
	activate(ActivationPurpose.WRITE);
	this.rega = rega;
    }

    public String getMarcaOficial() {
	activate(ActivationPurpose.READ);
	return marcaOficial;
    }

    public void setMarcaOficial(String marcaOficial) {
	activate(ActivationPurpose.WRITE);
	this.marcaOficial = marcaOficial;
    }

    public String getNombreTitular() {
	activate(ActivationPurpose.READ);
	return nombreTitular;
    }

    public void setNombreTitular(String nombreTitular) {
	activate(ActivationPurpose.WRITE);
	this.nombreTitular = nombreTitular;
    }

    public String getNifTitular() {
	activate(ActivationPurpose.READ);
	return nifTitular;
    }

    public void setNifTitular(String nifTitular) {
	activate(ActivationPurpose.WRITE);
	this.nifTitular = nifTitular;
    }

    public String getEmail() {
	activate(ActivationPurpose.READ);
	return email;
    }

    public void setEmail(String email) {
	activate(ActivationPurpose.WRITE);
	this.email = email;
    }

    public String getExplotacionEstante() {
	activate(ActivationPurpose.READ);
	return explotacionEstante;
    }

    public void setExplotacionEstante(String explotacionEstante) {
	activate(ActivationPurpose.WRITE);
	this.explotacionEstante = explotacionEstante;
    }

    public String getExplotacionTrashumante() {
	activate(ActivationPurpose.READ);
	return explotacionTrashumante;
    }

    public void setExplotacionTrashumante(String explotacionTrashumante) {
	activate(ActivationPurpose.WRITE);
	this.explotacionTrashumante = explotacionTrashumante;
    }

    /**
     * Returns the stored FicadiPK itself, not a copy. A caller that changes it through its setters
     * changes this record's key, along with that key's equals and hashCode results.
     */
    public FicadiPK getId() {
	activate(ActivationPurpose.READ);
	return id;
    }

    /**
     * Stores the reference after a WRITE activation and accepts null. FicadiPK.equals and hashCode
     * throw NullPointerException when their own fields are null, so a key needs explo, idFami and
     * fecha set before it is compared or hashed.
     */
    public void setId(FicadiPK id) {
	activate(ActivationPurpose.WRITE);
	this.id = id;
    }

	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	}
	public String getDomicilio() {
		activate(ActivationPurpose.READ);
		return domicilio;
	}

	public void setDomicilio(String domicilio) {
		activate(ActivationPurpose.WRITE);
		this.domicilio = domicilio;
	}

	public String getCodPostal() {
		activate(ActivationPurpose.READ);
		return codPostal;
	}

	public void setCodPostal(String codPostal) {
		activate(ActivationPurpose.WRITE);
		this.codPostal = codPostal;
	}

	public String getTelefono() {
		activate(ActivationPurpose.READ);
		return telefono;
	}

	public void setTelefono(String telefono) {
		activate(ActivationPurpose.WRITE);
		this.telefono = telefono;
	}

	public String getLocalidad() {
		activate(ActivationPurpose.READ);
		return localidad;
	}

	public void setLocalidad(String localidad) {
		activate(ActivationPurpose.WRITE);
		this.localidad = localidad;
	}

	public String getMunicipio() {
		activate(ActivationPurpose.READ);
		return municipio;
	}

	public void setMunicipio(String municipio) {
		activate(ActivationPurpose.WRITE);
		this.municipio = municipio;
	}

	public String getProvincia() {
		activate(ActivationPurpose.READ);
		return provincia;
	}

	public void setProvincia(String provincia) {
		activate(ActivationPurpose.WRITE);
		this.provincia = provincia;
	}

	public String getClasificacionZootecnica() {
		activate(ActivationPurpose.READ);
		return clasificacionZootecnica;
	}

	public void setClasificacionZootecnica(String clasificacionZootecnica) {
		activate(ActivationPurpose.WRITE);
		this.clasificacionZootecnica = clasificacionZootecnica;
	}

	public String getPerteneceADS() {
		activate(ActivationPurpose.READ);
		return perteneceADS;
	}

	public void setPerteneceADS(String perteneceADS) {
		activate(ActivationPurpose.WRITE);
		this.perteneceADS = perteneceADS;
	}

	public String getFamily() {
		activate(ActivationPurpose.READ);
		return family;
	}

	public void setFamily(String family) {
		activate(ActivationPurpose.WRITE);
		this.family = family;
	}

	/**
	 * explo here is a separate field from getId().getExplo(), so setting one leaves the other
	 * unchanged.
	 */
	public String getExplo() {
		activate(ActivationPurpose.READ);
		return explo;
	}

	public void setExplo(String explo) {
		activate(ActivationPurpose.WRITE);
		this.explo = explo;
	}

	public String getDate() {
		activate(ActivationPurpose.READ);
		return date;
	}

	public void setDate(String date) {
		activate(ActivationPurpose.WRITE);
		this.date = date;
	}

	/**
	 * Like the other accessors, this getter and its setter call activate before the field access,
	 * so modo_monte is loaded before a read and a change made through setModo_monte is reported
	 * for write tracking.
	 */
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

	public String getAso() {
		activate(ActivationPurpose.READ);
		return aso;
	}

	public void setAso(String aso) {
		activate(ActivationPurpose.WRITE);
		this.aso = aso;
	}

	/**
	 * tipopro and tipoexplo are unconstrained Strings, and no set of allowed values is enforced
	 * here.
	 */
	public String getTipopro() {
		activate(ActivationPurpose.READ);
		return tipopro;
	}

	public void setTipopro(String tipopro) {
		activate(ActivationPurpose.WRITE);
		this.tipopro = tipopro;
	}

	public String getTipoexplo() {
		activate(ActivationPurpose.READ);
		return tipoexplo;
	}

	public void setTipoexplo(String tipoexplo) {
		activate(ActivationPurpose.WRITE);
		this.tipoexplo = tipoexplo;
	}

}
