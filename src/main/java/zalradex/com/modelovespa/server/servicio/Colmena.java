/*
 * Holds one hive's record, with every value kept as a String, dates and counts included. Each
 * getter passes ActivationPurpose.READ and each setter ActivationPurpose.WRITE to the activate
 * inherited from ObjectDTO before touching its field. The constructors and compararCon read and
 * assign fields directly instead. compararCon gives field-by-field equality over the descriptive
 * data, leaving out the identifier, the inspection data and the honey-management fields.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Colmena extends ObjectDTO implements Serializable {

	private String idColmena;
	private String apiario;
	private String nombre;
	private String tipo;
	private String origen;
	private String alzas;
	private String fecha;
	private String nombreReina;
	private String raza;
	private String codScanBarras;
	private String usuario;
	private String ultimaInspeccion;
	private String frames;// Numero de frames de la colmena
 
	private String typeQRorBarCode; //Tipo de codigo: QR o de barras
	
	//Campos para gestion de miel
	private String modo_monte;
	/**
	 * Like modo_monte, upgrade and vigor are taken by no constructor and stay null until their
	 * setters run.
	 */
	private String upgrade;
	private String vigor;

	/**
	 * Leaves every field null; callers fill the record through the setters.
	 */
	public Colmena() {

	}

	/**
	 * Constructor con los datos principales de la entidad
	 */
	public Colmena(String idColmena, String apiario, String nombre,
			String tipo, String origen, String alzas, String fecha,
			String nombreReina, String raza, String codScanBarras,
			String usuario, String ultimaInspeccion) {
		
		// frames, typeQRorBarCode, modo_monte, upgrade and vigor are not parameters, so they stay
		// null after this constructor until their setters are called.
		this.idColmena=idColmena;
		this.apiario=apiario;
		this.nombre=nombre;
		this.tipo=tipo;
		this.origen=origen;
		this.alzas=alzas;
		this.fecha=fecha;
		this.nombreReina=nombreReina;
		this.raza=raza;
		this.codScanBarras=codScanBarras;
		this.usuario=usuario;
		this.ultimaInspeccion=ultimaInspeccion;

	}

	/**
	 * Comprueba si son iguales dos colmenas
	 * 
	 * @param colmena2
	 * @return true si son iguales | false en caso contrario
	 */

	public boolean compararCon(Colmena colmena2) {
		// Each field is compared with String.compareTo, so the match is exact and case-sensitive,
		// and a null field on either object throws NullPointerException. idColmena,
		// ultimaInspeccion, frames, typeQRorBarCode, modo_monte, upgrade and vigor are not
		// compared, so two records with different ids but the same other values count as equal.
		// The fields are read directly, not through the getters.
		return apiario.compareTo(colmena2.apiario) == 0
				&& (nombre.compareTo(colmena2.nombre) == 0 & tipo.compareTo(colmena2.tipo) == 0)
				&& origen.compareTo(colmena2.origen) == 0
				&& alzas.compareTo(colmena2.alzas) == 0
				&& fecha.compareTo(colmena2.fecha) == 0
				&& nombreReina.compareTo(colmena2.nombreReina) == 0
				&& raza.compareTo(colmena2.raza) == 0
				&& codScanBarras.compareTo(colmena2.codScanBarras) == 0
				&& usuario.compareTo(colmena2.usuario) == 0;
	}

	public String getIdColmena() {
		// READ is requested before the value is returned so the read goes through the inherited
		// activation hook; every getter below follows the same pattern.
		activate(ActivationPurpose.READ);
		return idColmena;
	}

	public void setIdColmena(String idColmena) {
		// WRITE is requested before the assignment, as in every setter in this class; keep that
		// call first when adding fields.
		activate(ActivationPurpose.WRITE);
		this.idColmena = idColmena;
	}

	public String getApiario() {
		activate(ActivationPurpose.READ);
		return apiario;
	}

	public void setApiario(String apiario) {
		activate(ActivationPurpose.WRITE);
		this.apiario = apiario;
	}

	public String getNombre() {
		activate(ActivationPurpose.READ);
		return nombre;
	}

	public void setNombre(String nombre) {
		activate(ActivationPurpose.WRITE);
		this.nombre = nombre;
	}

	public String getTipo() {
		activate(ActivationPurpose.READ);
		return tipo;
	}

	public void setTipo(String tipo) {
		activate(ActivationPurpose.WRITE);
		this.tipo = tipo;
	}

	public String getOrigen() {
		activate(ActivationPurpose.READ);
		return origen;
	}

	public void setOrigen(String origen) {
		activate(ActivationPurpose.WRITE);
		this.origen = origen;
	}

	public String getAlzas() {
		activate(ActivationPurpose.READ);
		return alzas;
	}

	public void setAlzas(String alzas) {
		activate(ActivationPurpose.WRITE);
		this.alzas = alzas;
	}

	public String getFecha() {
		activate(ActivationPurpose.READ);
		return fecha;
	}

	public void setFecha(String fecha) {
		activate(ActivationPurpose.WRITE);
		this.fecha = fecha;
	}

	public String getNombreReina() {
		activate(ActivationPurpose.READ);
		return nombreReina;
	}

	public void setNombreReina(String nombreReina) {
		activate(ActivationPurpose.WRITE);
		this.nombreReina = nombreReina;
	}

	public String getRaza() {
		activate(ActivationPurpose.READ);
		return raza;
	}

	public void setRaza(String raza) {
		activate(ActivationPurpose.WRITE);
		this.raza = raza;
	}

	public String getCodScanBarras() {
		activate(ActivationPurpose.READ);
		return codScanBarras;
	}

	public void setCodScanBarras(String codScanBarras) {
		activate(ActivationPurpose.WRITE);
		this.codScanBarras = codScanBarras;
	}

	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	}

	public String getUltimaInspeccion() {
		activate(ActivationPurpose.READ);
		return ultimaInspeccion;
	}

	public void setUltimaInspeccion(String ultimaInspeccion) {
		activate(ActivationPurpose.WRITE);

		this.ultimaInspeccion = ultimaInspeccion;
	}
	public String getFrames() {
		activate(ActivationPurpose.READ);
		return frames;
	}
	public void setFrames(String frames) {
		activate(ActivationPurpose.WRITE);

		this.frames = frames;
	}
	public String getTypeQRorBarCode()
	{
		activate(ActivationPurpose.READ);

		return typeQRorBarCode;
	}
	public void setTypeQRorBarCode(String typeQRorBarCode)
	{ 	
		activate(ActivationPurpose.WRITE);

		this.typeQRorBarCode = typeQRorBarCode;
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
	public String getVigor() {
		activate(ActivationPurpose.READ);
		return vigor;
	}
	public void setVigor(String vigor) {
		activate(ActivationPurpose.WRITE);

		this.vigor = vigor;
	}
}
