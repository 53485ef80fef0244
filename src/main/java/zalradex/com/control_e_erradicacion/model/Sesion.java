package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Inicio de sesion de un usuario tal como lo guarda insertar_sesion.php: fecha, ip, pais,
 * dispositivo, tipo de inicio e imei.
 */
public class Sesion implements Serializable {

    private String idSesion;
    private String usuario;
    private String fecha;
    private String ip;
    private String pais;
    private String dispositivo;
    private String tipo_inicio_sesion;
    private String imei;

    public String getFecha() {
        return fecha;
    }

    public String getIp() {
        return ip;
    }

    public String getPais() {
        return pais;
    }

    public String getDispositivo() {
        return dispositivo;
    }

    public String getTipo_inicio_sesion() {
        return tipo_inicio_sesion;
    }

    public String getImei() {
        return imei;
    }
}
