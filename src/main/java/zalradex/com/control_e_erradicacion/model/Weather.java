package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Tiempo en un lugar y momento (nombre del lugar, estado, temperaturas, presion, humedad y viento),
 * tal como lo muestran y envian las pantallas del tiempo y de inspecciones.
 */
public class Weather implements Serializable {
    private String wname;
    private String main;
    private String description;
    private String icon;
    private String temp;
    private String temp_min;
    private String temp_max;
    private String pressure;
    private String humidity;
    private String speed;
    private String deg;
    private double log;
    private double lat;

    public Weather() {
    }

    public String getWName() {
        return wname;
    }

    public void setWName(String wname) {
        this.wname = wname;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp_min() {
        return temp_min;
    }

    public void setTempMin(String temp_min) {
        this.temp_min = temp_min;
    }

    public String getTemp_max() {
        return temp_max;
    }

    public void setTempMax(String temp_max) {
        this.temp_max = temp_max;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDeg() {
        return deg;
    }

    public void setDeg(String deg) {
        this.deg = deg;
    }

    public double getLog() {
        return log;
    }

    public double getLat() {
        return lat;
    }
}
