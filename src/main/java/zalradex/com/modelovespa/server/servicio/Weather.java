/*
 * Holds one weather record, with coordinates, temperature, pressure, humidity, wind values,
 * descriptive text and several identifiers, as a persistable object built on ObjectDTO. Every
 * accessor first calls the inherited activate with ActivationPurpose.READ or WRITE, and only then
 * reads or assigns its field. Callers must therefore use the getters and setters rather than the
 * fields for that step to run. Most readings are stored as strings, so any numeric use needs
 * parsing by the caller.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Weather extends ObjectDTO implements Serializable {

    /**
     * These are the only double fields, and unlike the strings they start at 0.0 rather than null,
     * so an unset coordinate cannot be told apart from a real zero.
     */
    protected double log, lat;
    /**
     * Readings are held as text exactly as set, with null meaning never set; nothing here checks
     * or converts them.
     */
    protected String temp = null,
            pressure = null,
            humidity = null,
            temp_min = null,
            temp_max = null;

    protected String datetime;

    /**
     * Numeric identifier, starting at 0; it is separate from the string idTiempo declared further
     * down.
     */
    protected int id;

    protected String main = null;

    public String getMain() {
        // READ activation comes before the return, so the field is read only after activate has
        // run for this object; every getter below follows the same order.
        this.activate(ActivationPurpose.READ);
        return main;
    }

    public void setMain(String main) {
        // WRITE activation comes before the assignment; every setter below repeats this, and a
        // subclass writing a field directly would bypass it.
        this.activate(ActivationPurpose.WRITE);
        this.main = main;
    }

    public String getDescription() {
        this.activate(ActivationPurpose.READ);
        return description;
    }

    public void setDescription(String description) {
        this.activate(ActivationPurpose.WRITE);
        this.description = description;
    }

    public String getIcon() {
        this.activate(ActivationPurpose.READ);
        return icon;
    }

    public void setIcon(String icon) {
        this.activate(ActivationPurpose.WRITE);
        this.icon = icon;
    }

    public String getWName() {
        this.activate(ActivationPurpose.READ);
        return wname;
    }

    public void setWName(String wname) {
        this.activate(ActivationPurpose.WRITE);
        this.wname = wname;
    }

    protected String description = null;
    protected String icon = null;
    protected String wname = null;

    public String getTemp() {
        this.activate(ActivationPurpose.READ);
        return temp;
    }

    public void setTemp(String temp) {
        this.activate(ActivationPurpose.WRITE);
        this.temp = temp;
    }

    public String getTempMin() {
        this.activate(ActivationPurpose.READ);
        return temp_min;
    }

    /**
     * setTempMin and setTemp_min both write temp_min, and getTempMin and getTemp_min both read it,
     * so either name gives the same value.
     */
    public void setTempMin(String temp_min) {
        this.activate(ActivationPurpose.WRITE);
        this.temp_min = temp_min;
    }

    public String getTempMax() {
        this.activate(ActivationPurpose.READ);
        return temp_max;
    }

    public void setTempMax(String temp_max) {
        this.activate(ActivationPurpose.WRITE);
        this.temp_max = temp_max;
    }

    public String getSpeed() {
        this.activate(ActivationPurpose.READ);
        return speed;
    }

    public void setSpeed(String speed) {
        this.activate(ActivationPurpose.WRITE);
        this.speed = speed;
    }

    public String getDeg() {
        this.activate(ActivationPurpose.READ);
        return deg;
    }

    public void setDeg(String deg) {
        this.activate(ActivationPurpose.WRITE);
        this.deg = deg;
    }


    protected String speed = null;
    protected String deg = null;


    public String getPressure() {
        this.activate(ActivationPurpose.READ);
        return pressure;
    }

    public void setPressure(String pressure) {
        this.activate(ActivationPurpose.WRITE);
        this.pressure = pressure;
    }

    public String getHumidity() {
        this.activate(ActivationPurpose.READ);
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.activate(ActivationPurpose.WRITE);
        this.humidity = humidity;
    }

    public double getLog() {
        this.activate(ActivationPurpose.READ);
        return log;
    }

    public void setLog(double log) {
        this.activate(ActivationPurpose.WRITE);
        this.log = log;
    }

    public double getLat() {
        this.activate(ActivationPurpose.READ);
        return lat;
    }

    public void setLat(double lat) {
        this.activate(ActivationPurpose.WRITE);
        this.lat = lat;
    }

    public String getTemp_min() {
        this.activate(ActivationPurpose.READ);
        return temp_min;
    }

    public void setTemp_min(String temp_min) {
        this.activate(ActivationPurpose.WRITE);
        this.temp_min = temp_min;
    }

    public String getTemp_max() {
        this.activate(ActivationPurpose.READ);
        return temp_max;
    }

    /**
     * Same field as setTempMax; the two accessor pairs for temp_max are interchangeable.
     */
    public void setTemp_max(String temp_max) {
        this.activate(ActivationPurpose.WRITE);
        this.temp_max = temp_max;
    }

    public int getId() {
        this.activate(ActivationPurpose.READ);
        return id;
    }

    public void setId(int id) {
        this.activate(ActivationPurpose.WRITE);
        this.id = id;
    }

    public String getDatetime() {
        this.activate(ActivationPurpose.READ);
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.activate(ActivationPurpose.WRITE);
        this.datetime = datetime;
    }

    /**
     * Unlike the fields above these are private, so a subclass reaches them only through the
     * accessors, which also keeps the activate call in the path.
     */
    private String idTiempo = null, usuario = null, modo_monte = null, upgrade = null;

    public String getIdTiempo() {
        this.activate(ActivationPurpose.READ);
        return idTiempo;
    }

    public void setIdTiempo(String idTiempo) {
        this.activate(ActivationPurpose.WRITE);
        this.idTiempo = idTiempo;
    }

    public String getUsuario() {
        this.activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

    public String getModo_monte() {
        this.activate(ActivationPurpose.READ);
        return modo_monte;
    }

    public void setModo_monte(String modo_monte) {
        this.activate(ActivationPurpose.WRITE);
        this.modo_monte = modo_monte;
    }

    public String getUpgrade() {
        this.activate(ActivationPurpose.READ);
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.activate(ActivationPurpose.WRITE);
        this.upgrade = upgrade;
    }


    /**
     * Leaves every String field null and the numeric fields at zero until the setters are called.
     */
    public Weather() {
        super();
    }

}
