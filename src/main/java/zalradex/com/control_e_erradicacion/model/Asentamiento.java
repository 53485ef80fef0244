/*
 * Carries one settlement record as twenty String fields, from ids and dates to place names, hive
 * counts and coordinates, with no parsing or validation. The three constructors fill different
 * subsets: the empty one leaves everything null, the seventeen-value one leaves pais and idPlanta
 * null, and the nineteen-value one sets all but fechaultimacomunicacion. That last field, and any
 * field a constructor skipped, can only be filled through its setter. Setters store the given
 * value as is, so null and empty strings are kept.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Asentamiento implements Serializable {
    private String idAsent;
    /**
     * Kept as text with no enforced date format, so ordering or comparing dates is left to
     * callers.
     */
    private String fecha;
    private String explotacion;
    private String nombre;
    private String paraje;
    private String municipio;
    private String provincia;
    private String pais;
    private String estacion;
    private String cultivo;
    /**
     * Hive count stored as a String, so a value like "12" must be parsed by the caller before
     * arithmetic, and a non-numeric value is accepted here.
     */
    private String nm_colmenas;
    private String tipo_colmena;
    /**
     * Coordinates and altitude are Strings, not numbers; a value such as "37.5" keeps whatever
     * precision and decimal separator the caller supplied.
     */
    private String latitud;
    private String longitud;
    private String altitud;
    /**
     * A single String rather than a collection; how several attachments would be packed into it is
     * not decided in this class.
     */
    private String attachments;
    private String observaciones;
    private String usuario;
    private String idPlanta;
    /**
     * No constructor sets this field; it stays null until setFechaultimacomunicacion is called.
     */
    private String fechaultimacomunicacion;

    /**
     * Leaves every field null, for records whose values arrive one by one through setters.
     */
    public Asentamiento(){
    }
    /**
     * Parameter order skips pais between provincia and estacion; passing a country here would
     * shift every later argument by one slot, and since all are Strings the compiler cannot catch
     * it.
     */
    public Asentamiento(String idAsent, String fecha,String explotacion, String nombre,
                        String paraje, String municipio, String provincia,
                        String estacion, String cultivo, String nm_colmenas,
                        String tipo_colmena, String latitud,
                        String longitud, String altitud, String attachments, String observaciones, String usuario) {
        super();
        this.idAsent = idAsent;
        this.fecha = fecha;
        this.explotacion = explotacion;
        this.nombre = nombre;
        this.paraje = paraje;
        this.municipio = municipio;
        this.provincia = provincia;
        this.estacion = estacion;
        this.cultivo = cultivo;
        this.nm_colmenas = nm_colmenas;
        this.tipo_colmena = tipo_colmena;
        this.latitud = latitud;
        this.longitud = longitud;
        this.altitud = altitud;
        this.attachments = attachments;
        this.observaciones = observaciones;
        this.usuario = usuario;

    }

    /**
     * Same order as the shorter constructor with pais inserted after provincia and idPlanta
     * appended last; for example the eighth argument lands in pais here but in estacion in the
     * seventeen-value form.
     */
    public Asentamiento(String idAsent, String fecha,String explotacion, String nombre,
                        String paraje, String municipio, String provincia,String pais,
                        String estacion, String cultivo, String nm_colmenas,
                        String tipo_colmena, String latitud,
                        String longitud, String altitud, String attachments,
                        String observaciones, String usuario,String idPlanta) {
        super();
        this.idAsent = idAsent;
        this.fecha = fecha;
        this.explotacion = explotacion;
        this.nombre = nombre;
        this.paraje = paraje;
        this.municipio = municipio;
        this.provincia = provincia;
        this.pais = pais;
        this.estacion = estacion;
        this.cultivo = cultivo;
        this.nm_colmenas = nm_colmenas;
        this.tipo_colmena = tipo_colmena;
        this.latitud = latitud;
        this.longitud = longitud;
        this.altitud = altitud;
        this.attachments = attachments;
        this.observaciones = observaciones;
        this.usuario = usuario;
        this.idPlanta = idPlanta;

    }

    /**
     * Getters and setters below return and store values directly with no checks; passing null to a
     * setter simply clears that field.
     */
    public String getExplotacion() {
        return explotacion;
    }

    public void setExplotacion(String explotacion) {
        this.explotacion = explotacion;
    }

    public String getIdAsent() {
        return idAsent;
    }
    public void setIdAsent(String idAsent) {
        this.idAsent = idAsent;
    }
    public String getFecha() {
        return fecha;
    }
    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
    public String getNombre() {
        return nombre;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public String getParaje() {
        return paraje;
    }
    public void setParaje(String paraje) {
        this.paraje = paraje;
    }
    public String getMunicipio() {
        return municipio;
    }
    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }
    public String getProvincia() {
        return provincia;
    }
    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }
    public String getEstacion() {
        return estacion;
    }
    public void setEstacion(String estacion) {
        this.estacion = estacion;
    }
    public String getCultivo() {
        return cultivo;
    }
    public void setCultivo(String cultivo) {
        this.cultivo = cultivo;
    }
    public String getNm_colmenas() {
        return nm_colmenas;
    }
    public void setNm_colmenas(String nm_colmenas) {
        this.nm_colmenas = nm_colmenas;
    }
    public String getTipo_colmena() {
        return tipo_colmena;
    }
    public void setTipo_colmena(String tipo_colmena) {
        this.tipo_colmena = tipo_colmena;
    }
    public String getLongitud() {
        return longitud;
    }
    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }
    public String getAltitud() {
        return altitud;
    }

    public void setAltitud(String altitud) {
        this.altitud = altitud;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(String idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getFechaultimacomunicacion() {
        return fechaultimacomunicacion;
    }

    public void setFechaultimacomunicacion(String fechaultimacomunicacion) {
        this.fechaultimacomunicacion = fechaultimacomunicacion;
    }
}
