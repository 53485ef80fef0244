/*
 * Groups one weather reading into four nested parts plus a raw icon buffer, all reached through
 * public fields. Callers fill each part through its own setters, and the nested classes share no
 * state with each other.
 */
package zalradex.com.control_e_erradicacion.model;

/**
 * Tiempo de un lugar tal como lo da el servicio del tiempo: lugar, estado, temperaturas y viento,
 * y la imagen del icono si se ha descargado.
 */
public class WeatherCast {

    /**
     * This starts null, unlike the three parts below, so a caller must assign a new Location
     * before calling its setters or reading the city.
     */
    public Location location;
    /**
     * This part is created with the outer object, so setters such as currentCondition.setIcon can
     * be called at once. Its numeric fields start at 0, so an unset pressure reads 0.0 and looks
     * the same as a real zero.
     */
    public CurrentCondition currentCondition = new CurrentCondition();
    public Temperature temperature = new Temperature();
    public Wind wind = new Wind();
    /**
     * This stays null until bytes are assigned, so code that decodes an image must first check for
     * null or an empty array.
     */
    public byte[] iconData;

    public static class Location {
        private String city;
        private String country;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }

    public static class CurrentCondition {
        private String condition;
        private String descr;
        /**
         * The icon code and the image bytes in iconData are set separately, and setting one never
         * fills the other.
         */
        private String icon;
        private float pressure;
        private float humidity;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public float getPressure() {
            return pressure;
        }

        public void setPressure(float pressure) {
            this.pressure = pressure;
        }

        public float getHumidity() {
            return humidity;
        }

        public void setHumidity(float humidity) {
            this.humidity = humidity;
        }
    }

    public static class Temperature {
        private float temp;
        private float minTemp;
        private float maxTemp;

        public float getTemp() {
            return temp;
        }

        public void setTemp(float temp) {
            this.temp = temp;
        }

        public float getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(float minTemp) {
            this.minTemp = minTemp;
        }

        public float getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(float maxTemp) {
            this.maxTemp = maxTemp;
        }
    }

    public static class Wind {
        private float speed;
        private float deg;

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getDeg() {
            return deg;
        }

        public void setDeg(float deg) {
            this.deg = deg;
        }
    }
}
