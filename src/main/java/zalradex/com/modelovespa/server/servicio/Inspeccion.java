/*
 * Records one inspection as strings (asentamiento, fecha, controles, problemas, tratamientos,
 * tiempo, observaciones and the colmena fields) alongside optional linked objects of types
 * Controles, Tratamiento, Problemas, Asentamiento, Weather and Colmena. As in the package's other
 * records, getters call activate with READ and setters with WRITE before touching a field, while
 * constructors write fields directly. compararCon treats two inspections as equal when fecha and
 * observaciones match exactly, and the two-string constructor fills just those two fields.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Inspeccion extends ObjectDTO implements Serializable
{
	
	/**
	 * Like upgrade and modo_monte, never set by a constructor; only its setter fills it.
	 */
	private String usuario;
	
	private String idInsp ;
	private String asentamiento ;
	private String fecha ;
	private String controles ;
	private String problemas ;
	private String tratamientos ;
	private String tiempo ;
	private String observaciones ;	
	
	/**
	 * Object forms that sit beside the string fields controles, tratamientos and problemas; the
	 * full constructor sets both forms, but the setters change each one independently, so nothing
	 * keeps a string and its object in step.
	 */
	private Controles control;
	private Tratamiento tratamiento;
	private Problemas problema;
	
	/**
	 * Neither constructor sets asentamientoObject or colmenaObject; they stay null until their
	 * setters are called.
	 */
	private Asentamiento asentamientoObject;
	private Weather weather;
	private Colmena colmenaObject;
	
	private String colmena ;
	private String reinaVista ;
	private String huevosVistos ;
	private String patronEmpollamiento ;
	private String temperamento ;
	private String celdasReina ;
	private String upgrade;	
	private String modo_monte; 	
	
	public Inspeccion () {
	}

	/**
	 * Arguments bind by position: tiempo comes before obs, the three objects come before we, then
	 * the six hive strings run from colm to cReina. usuario, asentamientoObject, colmenaObject,
	 * upgrade and modo_monte are left null.
	 */
	public Inspeccion ( String id, String asent, String fec, String cotrls, String probs, String trats, 
			String tiempo, String obs, Controles control, Tratamiento tramiento, Problemas problema, Weather we,
			String colm , String rVista , String hVistos , String pEmpollamiento , String temperamento , String cReina )
	{
		this.idInsp = id;
		this.asentamiento = asent;
		this.fecha = fec;
		this.controles = cotrls;
		this.problemas = probs;
		this.tratamientos = trats;
		this.tiempo = tiempo;
		this.observaciones = obs;		
		this.control = control;
		this.tratamiento = tramiento;
		this.problema = problema;
		// The parameter is named we, so no this. prefix is needed to reach the field.
		weather = we;
		this.colmena = colm ;
		this.reinaVista = rVista ;
		this.huevosVistos = hVistos ;
		this.patronEmpollamiento = pEmpollamiento ;
		this.temperamento = temperamento ;
		this.celdasReina = cReina ;
	}
	
	/**
	 * Sets only fecha and observaciones, the two fields compararCon reads; every other field stays
	 * null.
	 */
	public Inspeccion (  String fec, String obs )
	{
		this.fecha = fec;
		this.observaciones = obs;
	}
	
	public String getAsentamiento() {
		activate(ActivationPurpose.READ);
		return asentamiento;
	}

	public void setAsentamiento(String asentamiento) {
		activate(ActivationPurpose.WRITE);
		this.asentamiento = asentamiento;
	}

	public String getFecha() {
		activate(ActivationPurpose.READ);
		return fecha;
	}

	public void setFecha(String fecha) {
		activate(ActivationPurpose.WRITE);
		this.fecha = fecha;
	}

	public String getControles() {
		activate(ActivationPurpose.READ);
		return controles;
	}

	public void setControles(String controles) {
		activate(ActivationPurpose.WRITE);
		this.controles = controles;
	}

	public String getProblemas() {
		activate(ActivationPurpose.READ);
		return problemas;
	}

	public void setProblemas(String problemas) {
		activate(ActivationPurpose.WRITE);
		this.problemas = problemas;
	}

	public String getTratamientos() {
		activate(ActivationPurpose.READ);
		return tratamientos;
	}

	public void setTratamientos(String tratamientos) {
		activate(ActivationPurpose.WRITE); 
		this.tratamientos = tratamientos;
	}

	public String getTiempo() {
		activate(ActivationPurpose.READ);
		return tiempo;
	}

	public void setTiempo(String tiempo) {
		activate(ActivationPurpose.WRITE);
		this.tiempo = tiempo;
	}

	public String getObservaciones() {		
		activate(ActivationPurpose.READ);
		return this.observaciones;
	}

	public void setObservaciones(String observaciones) {
		activate(ActivationPurpose.WRITE);
		this.observaciones = observaciones;
	}

	public Controles getControl() {
		activate(ActivationPurpose.READ);
		return control;
	}

	public void setControl(Controles control) {
		activate(ActivationPurpose.WRITE);
		this.control = control;
	}

	public Tratamiento getTratamiento() {
		activate(ActivationPurpose.READ);
		return tratamiento;
	}

	public void setTratamiento(Tratamiento tratamiento) {
		activate(ActivationPurpose.WRITE);
		this.tratamiento = tratamiento;
	}

	public Problemas getProblema() {
		activate(ActivationPurpose.READ);
		return problema;
	}

	public void setProblema(Problemas problema) {
		activate(ActivationPurpose.WRITE);
		this.problema = problema;
	}
	
	public String getIdInsp() {
		activate(ActivationPurpose.READ);
		return idInsp;
	}

	public void setIdInsp(String idInsp) {
		activate(ActivationPurpose.WRITE);		
		this.idInsp = idInsp;
	}
	
	public Asentamiento getAsentamientoObject() {
		activate(ActivationPurpose.READ);
		return asentamientoObject;
	}

	public void setAsentamientoObject(Asentamiento asentamientoObject) {
		activate(ActivationPurpose.WRITE);
		this.asentamientoObject = asentamientoObject;
	}
	
	public Weather getWeather() {
		activate(ActivationPurpose.READ);
		return weather;
	}

	public void setWeather(Weather weather) {
		activate(ActivationPurpose.WRITE);
		this.weather = weather;
	}
	
	public Colmena getColmenaObject() {
		activate(ActivationPurpose.READ);
		return colmenaObject;
	}

	public void setColmenaObject(Colmena colmenaObject) {
		activate(ActivationPurpose.WRITE);
		this.colmenaObject = colmenaObject;
	}
	 
	public String getColmena() {
		activate(ActivationPurpose.READ);
		return colmena;
	}

	public void setColmena(String colmena ) {
		activate(ActivationPurpose.WRITE);
		this.colmena= colmena ;
	}

	public String getReinaVista() {
		activate(ActivationPurpose.READ);
		return reinaVista;
	}

	public void setReinaVista(String reinaVista ) {
		activate(ActivationPurpose.WRITE);
		this.reinaVista= reinaVista ;
	}

	public String getHuevosVistos() {
		activate(ActivationPurpose.READ);
		return huevosVistos;
	}

	public void setHuevosVistos(String huevosVistos ) {
		activate(ActivationPurpose.WRITE);
		this.huevosVistos= huevosVistos  ;
	}

	public String getPatronEmpollamiento() {
		activate(ActivationPurpose.READ);
		return patronEmpollamiento;
	}

	public void setPatronEmpollamiento(String pEmpollamiento ) {
		activate(ActivationPurpose.WRITE);
		this.patronEmpollamiento= pEmpollamiento ;
	}

	public String getTemperamento() {
		activate(ActivationPurpose.READ);
		return temperamento;
	}

	public void setTemperamento(String temperamento) {
		activate(ActivationPurpose.WRITE);
		this.temperamento= temperamento ;
	}

	public String getCeldasReina() {
		activate(ActivationPurpose.READ);
		return celdasReina;
	}

	public void setCeldasReina(String cReina ) {
		activate(ActivationPurpose.WRITE);
		this.celdasReina= cReina  ;
	}	

	/**
	 * Both compareTo calls run before the && is evaluated, so fecha and observaciones must be
	 * non-null on this object and on i, or a NullPointerException is thrown even when the dates
	 * already differ. The fields are read directly rather than through the getters.
	 */
	public boolean compararCon ( Inspeccion i )
	{
		//SI COINCIDEN FECHA Y OBSERVACIONES, CONSIDERO QUE SON IGUALES
		int coincFec = fecha.compareTo(i.fecha);
		int coincObs = observaciones.compareTo(i.observaciones);
		
		// Matching is exact and case-sensitive: fecha "a" against "a" gives 0, but observaciones
		// "ok" against "Ok" gives a nonzero value, so the result is false.
		return ( coincFec == 0 && coincObs == 0 );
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
