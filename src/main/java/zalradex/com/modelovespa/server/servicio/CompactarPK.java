package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

/**
 * Key holder of a Compactar record: the user it belongs to, which CompactarDAOImpl queries as
 * compactarPK.usuario. No equals or hashCode of its own.
 */
public class CompactarPK implements Serializable {

	private String usuario;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
