/*
 * Holds an attachment record of eight Strings tied to an explotacion, a category and a photo
 * location. Both constructors fill the same six fields in the same order and the longer one also
 * sets usuario; neither sets idAtt, which stays null until setIdAtt is called.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Att implements Serializable {
    /**
     * Not assigned by any constructor; only setIdAtt fills it.
     */
    private String idAtt;
    private String explotacion;
    private String categoria;
    private String urlphoto;
    private String type;
    private String name;
    private String source;
    private String usuario;

    /**
     * Leaves usuario and idAtt null; its parameters match the first six of the seven-value form,
     * so switching between the two only means adding or dropping the last argument.
     */
    public Att(String explotacion, String categoria, String urlphoto,
			String type, String name, String source) {
		super();
		this.explotacion = explotacion;
		this.categoria = categoria;
		this.urlphoto = urlphoto;
		this.type = type;
		this.name = name;
		this.source = source;
	}
	public Att(String explotacion, String categoria, String urlphoto,
				  String type, String name, String source,String usuario) {
		super();
		this.explotacion = explotacion;
		this.categoria = categoria;
		this.urlphoto = urlphoto;
		this.type = type;
		this.name = name;
		this.source = source;
		this.usuario = usuario;
	}

    public String getIdAtt() {
        return idAtt;
    }

    public void setIdAtt(String idAtt) {
        this.idAtt = idAtt;
    }

    public String getExplotacion() {
        return explotacion;
    }

    public void setExplotacion(String explotacion) {
        this.explotacion = explotacion;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getUrlphoto() {
        return urlphoto;
    }

    public void setUrlphoto(String urlphoto) {
        this.urlphoto = urlphoto;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
