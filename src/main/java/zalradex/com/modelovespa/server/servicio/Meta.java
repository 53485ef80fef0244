/*
 * Holds one Meta record entirely as strings: descriptive fields, the aviso_pendiente and
 * aviso_finalizado alerts, removal details, counts, is-prefixed flags, coordinates and location
 * names. Getters call activate with READ and setters with WRITE before touching a field, the same
 * db4o transparent-activation pattern used by Ingreso and Inspeccion. The 18-argument constructor
 * fills the core fields, writing them directly; the removal, count, flag and observation fields
 * are filled only through setters. compararCon checks fourteen fields for exact equality and
 * ignores the rest.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Meta extends ObjectDTO implements Serializable
{
	private String upgrade;	
	private String modo_monte; 	
	/**
	 * fecha_eliminacion, obs_eliminacion, insecticida, num_vespas, link_news, num_nidos and
	 * observaciones are not constructor arguments, so they stay null until their setters run.
	 */
	private String fecha_eliminacion;
	private String obs_eliminacion;
	private String aviso_pendiente;
	private String aviso_finalizado;	
	private String insecticida; 
	/**
	 * Counts are stored as text, so no numeric value or range is checked.
	 */
	private String num_vespas; 
	private String link_news;
	private String num_nidos;
	private String observaciones;
	
	/**
	 * ed_Otros and ed_Asa are likewise reachable only through their setters.
	 */
	private String ed_Otros;
	private String ed_Asa;
	
	/**
	 * These flags are strings, not booleans, and no accepted values are checked here;
	 * hasAttachment is the only one of them that compararCon compares.
	 */
	private String hasAttachment; 
	private String isCoco; 
	private String isBalon; 
	private String mayorDeUnMetro;
	
	/**
	 * isBomberos through isOtros are untouched by the constructor and are not part of compararCon.
	 */
	private String isBomberos; 
	private String isForestales; 
	private String isAsa; 
	private String isOtros; 
	
	private String idMeta;
	private String usuario;
	private String titulo;
	private String descripcion;
	private String prioridad;  
	private String fechaLim;
	private String categoria;
	private String urlPhoto;
	
	/**
	 * Coordinates are kept as text; nothing parses or range-checks them, so any string is
	 * accepted.
	 */
	private String latitud;
	private String longitud;
	private String altitud;
	private String exactitud;
	
	private String explotacion;
	private String municipio;
	private String provincia;
	private String pais;
	
	
	public Meta () {
	}
	
	/**
	 * Arguments bind by position: md, ms, ad and as go to latitud, longitud, altitud and
	 * exactitud, then explot, mu, prov and pa go to explotacion, municipio, provincia and pais.
	 * hasAttachment is not an argument, so a Meta built here alone keeps a null hasAttachment.
	 */
	public Meta (String idMeta, String user, String titulo, String desc, String prioridad, 
			String limite, String cat, String urlPhoto,  String avPend, String avFin, 
			String md , String ms, String ad, String as, String explot, String mu, String prov, String pa)
	{
		this.idMeta = idMeta;
		this.usuario = user;
		this.titulo = titulo;
		this.descripcion = desc;
		this.prioridad = prioridad;
		this.fechaLim = limite;
		this.categoria = cat;
		this.urlPhoto = urlPhoto;
		this.aviso_pendiente = avPend;
		this.aviso_finalizado = avFin;		
		latitud = md;
		longitud = ms;
		altitud = ad;
		exactitud = as;
		
		explotacion=explot;
		municipio = mu;
		provincia = prov;
		pais = pa;
	}

	public String getIdMeta() {
		activate(ActivationPurpose.READ);
		return idMeta;
	}

	public void setIdMeta(String idMeta) {
		activate(ActivationPurpose.WRITE);
		this.idMeta = idMeta;
	}

	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	}

	public String getTitulo() {
		activate(ActivationPurpose.READ);
		return titulo;
	}

	public void setTitulo(String titulo) {
		activate(ActivationPurpose.WRITE);
		this.titulo = titulo;
	}

	public String getDescripcion() {
		activate(ActivationPurpose.READ);
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		activate(ActivationPurpose.WRITE);
		this.descripcion = descripcion;
	}

	public String getPrioridad() {
		activate(ActivationPurpose.READ);
		return prioridad;
	}

	public void setPrioridad(String prioridad) {
		activate(ActivationPurpose.WRITE);
		this.prioridad = prioridad;
	}

	public String getFechaLim() {
		activate(ActivationPurpose.READ);
		return fechaLim;
	}

	public void setFechaLim(String fechaLim) {
		activate(ActivationPurpose.WRITE);
		this.fechaLim = fechaLim;
	}

	public String getCategoria() {
		activate(ActivationPurpose.READ);
		return categoria;
	}

	public void setCategoria(String categoria) {
		activate(ActivationPurpose.WRITE);
		this.categoria = categoria;
	}
	
	public String getUrlPhoto() {
		activate(ActivationPurpose.READ);
		return urlPhoto;
	}

	/**
	 * Stores the string as given; no format of the URL is checked.
	 */
	public void setUrlPhoto(String url) {
		activate(ActivationPurpose.WRITE);
		this.urlPhoto = url;
	}
	
	public String getAviso_pendiente() {
		activate(ActivationPurpose.READ);
		return aviso_pendiente;
	}

	public void setAviso_pendiente(String a) {
		activate(ActivationPurpose.WRITE);
		this.aviso_pendiente = a;
	}
	
	public String getAviso_finalizado() {
		activate(ActivationPurpose.READ);
		return aviso_finalizado;
	}

	public void setAviso_finalizado(String a) {
		activate(ActivationPurpose.WRITE);
		this.aviso_finalizado = a;
	}
	 
	public String getLatitud() {
		activate(ActivationPurpose.READ);
		return latitud;
	}
 
	public void setLatitud(String m) {
		activate(ActivationPurpose.WRITE);
		this.latitud = m;
	}
 
	public String getLongitud() {
		activate(ActivationPurpose.READ);
		return longitud;
	}
 
	public void setLongitud(String s) {
		activate(ActivationPurpose.WRITE);
		this.longitud = s;
	}
 
	public String getAltitud() {
		activate(ActivationPurpose.READ);
		return altitud;
	}
 
	public void setAltitud(String d) {
		activate(ActivationPurpose.WRITE);
		this.altitud = d;
	}
 
	public String getExactitud() {
		activate(ActivationPurpose.READ);
		return exactitud;
	}
 
	public void setExactitud(String s) {
		activate(ActivationPurpose.WRITE);
		this.exactitud = s;
	}
	
	public String getExplotacion() {
		activate(ActivationPurpose.READ);
		return explotacion;
	}
 
	public void setExplotacion(String exp) {
		activate(ActivationPurpose.WRITE);
		this.explotacion = exp;
	}
	
	public String getMunicipio() {
		activate(ActivationPurpose.READ);
		return municipio;
	}
 
	public void setMunicipio(String m) {
		activate(ActivationPurpose.WRITE);
		this.municipio = m;
	}
	
	public String getProvincia() {
		activate(ActivationPurpose.READ);
		return this.provincia;
	}
 
	public void setProvincia(String pro) {
		activate(ActivationPurpose.WRITE);
		this.provincia = pro;
	}
	
	public String getPais() {
		activate(ActivationPurpose.READ);
		return pais;
	}
 
	public void setPais(String pa) {
		activate(ActivationPurpose.WRITE);
		this.pais = pa;
	}
	
	public String getObservaciones() {
		activate(ActivationPurpose.READ);
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		activate(ActivationPurpose.WRITE);
		this.observaciones = observaciones;
	}
	
	public String getHasAttachment() {
		activate(ActivationPurpose.READ);
		return hasAttachment;
	}

	public void setHasAttachment(String hasAttachment) {
		activate(ActivationPurpose.WRITE);
		this.hasAttachment = hasAttachment;
	}		
	
	public String getIsCoco() {
		activate(ActivationPurpose.READ);
		return isCoco;
	}

	public void setIsCoco(String isCoco) {
		activate(ActivationPurpose.WRITE);
		this.isCoco = isCoco;
	}
	
	public String getIsBalon() {
		activate(ActivationPurpose.READ);
		return isBalon;
	}

	public void setIsBalon(String isBalon) {
		activate(ActivationPurpose.WRITE);
		this.isBalon = isBalon;
	}		
	
	public String getMayorDeUnMetro() {
		activate(ActivationPurpose.READ);
		return mayorDeUnMetro;
	}

	/**
	 * This md is unrelated to the constructor's md, which fills latitud.
	 */
	public void setMayorDeUnMetro(String md) {
		activate(ActivationPurpose.WRITE);
		this.mayorDeUnMetro = md;
	}	
	
	public String getFecha_eliminacion() {
		activate(ActivationPurpose.READ);
		return fecha_eliminacion;
	}

	public void setFecha_eliminacion(String fe) {
		activate(ActivationPurpose.WRITE);
		this.fecha_eliminacion = fe;
	}	
	
public String getIsBomberos() {
		activate(ActivationPurpose.READ);
		return isBomberos;
	}

	public void setIsBomberos(String d) {
		activate(ActivationPurpose.WRITE);
		this.isBomberos = d;
	}
	
	public String getIsForestales() {
		activate(ActivationPurpose.READ);
		return isForestales;
	}

	public void setIsForestales(String d) {
		activate(ActivationPurpose.WRITE);
		this.isForestales = d;
	}
	
	public String getIsAsa() {
		activate(ActivationPurpose.READ);
		return isAsa;
	}

	public void setIsAsa(String d) {
		activate(ActivationPurpose.WRITE);
		this.isAsa = d;
	}
	
	public String getIsOtros() {
		activate(ActivationPurpose.READ);
		return isOtros;
	}

	public void setIsOtros(String d) {
		activate(ActivationPurpose.WRITE);
		this.isOtros = d;
	}
		
	public String getInsecticida() {
		activate(ActivationPurpose.READ);
		return insecticida;
	}

	public void setInsecticida(String d) {
		activate(ActivationPurpose.WRITE);
		this.insecticida = d;
	}
	
	public String getObs_eliminacion() {
		activate(ActivationPurpose.READ);
		return obs_eliminacion;
	}

	public void setObs_eliminacion(String d) {
		activate(ActivationPurpose.WRITE);
		this.obs_eliminacion = d;
	}
	
	public String getEd_Asa() {
		activate(ActivationPurpose.READ);
		return ed_Asa;
	}

	public void setEd_Asa(String d) {
		activate(ActivationPurpose.WRITE);
		this.ed_Asa = d;
	}
	
	public String getEd_Otros() {
		activate(ActivationPurpose.READ);
		return ed_Otros;
	}

	public void setEd_Otros(String d) {
		activate(ActivationPurpose.WRITE);
		this.ed_Otros = d;
	}
	
	public String getNum_vespas() {
		activate(ActivationPurpose.READ);
		return num_vespas;
	}

	public void setNum_vespas(String d) {
		activate(ActivationPurpose.WRITE); 
		this.num_vespas = d;
	}

	public String getLink_news() {
		activate(ActivationPurpose.READ);
		return link_news;
	}

	public void setLink_news(String d) {
		activate(ActivationPurpose.WRITE);  
		this.link_news = d;
	}

	public String getNum_nidos() {
		activate(ActivationPurpose.READ);
		return num_nidos;
	}

	public void setNum_nidos(String d) {
		activate(ActivationPurpose.WRITE);  
		this.num_nidos  = d;
	}
	
	public String getModo_monte() {
		activate(ActivationPurpose.READ);
		return modo_monte;
	}

	public void setModo_monte(String monte) {
		activate(ActivationPurpose.WRITE);
		this.modo_monte = monte;
	}

	/**
	 * Compares fourteen fields with compareTo joined by &&, which stops at the first mismatch.
	 * idMeta, the coordinates, observaciones, the removal and count fields and every is-flag
	 * except hasAttachment are ignored, so two records with different idMeta values can compare
	 * equal. m must be non-null, and every compared field reached on either side must be non-null,
	 * or a NullPointerException is thrown.
	 */
	public boolean compararCon ( Meta m )
	{
		//SE COMPARAN SOLO ALGUNOS CAMPOS DE LA META
        boolean sonIgua =  ( titulo.compareTo(m.titulo) == 0 &&
        					usuario.compareTo(m.usuario) == 0 &&
        					descripcion.compareTo(m.descripcion) == 0 &&
        			 		fechaLim.compareTo(m.fechaLim) == 0 &&
        			 		categoria.compareTo(m.categoria) == 0 &&
        			 		prioridad.compareTo(m.prioridad) == 0 &&
        			 		urlPhoto.compareTo(m.urlPhoto) == 0 &&
        			 		aviso_pendiente.compareTo(m.aviso_pendiente) == 0 &&
        			 		aviso_finalizado.compareTo(m.aviso_finalizado) == 0 &&
        			 		explotacion.compareTo(m.explotacion) == 0 &&
        			 		hasAttachment.compareTo(m.hasAttachment) == 0 &&
        			 		municipio.compareTo(m.municipio) == 0 &&
        			 		provincia.compareTo(m.provincia) == 0 &&
        			 		pais.compareTo(m.pais) == 0 );
        					 		
        // Example: with twelve compared fields matching, municipio and provincia equal, and pais
        // "A" against "B", the last test fails and the result is false. If both records came only
        // from the 18-argument constructor and the first ten compared fields match, the eleventh
        // test calls compareTo on a null hasAttachment and throws.
        return sonIgua; 
	}		
	
	/**
	 * upgrade and modo_monte have the same activate-wrapped accessors in Ingreso and Inspeccion.
	 */
	public String getUpgrade() {
		activate(ActivationPurpose.READ);
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		activate(ActivationPurpose.WRITE);
		this.upgrade= upgrade;
	}		
	
}
