package zalradex.com.control_e_erradicacion.model;

/**
 * Datos de un lugar de la búsqueda de servicios cercanos que no caben en el marcador del mapa:
 * dirección, referencia para pedir el detalle, teléfono y si se sabe que está abierto ahora.
 */
public class MarkerVariables {

    private String vicinity;
    private String reference;
    private String phone;
    private boolean openInfo;
    private boolean openNow;

    public MarkerVariables() {
    }

    public String getVicinity() {
        return vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(boolean openInfo) {
        this.openInfo = openInfo;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }
}
