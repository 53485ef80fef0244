/*
 * Serializable holder of a single idMeta string; unlike Meta, its accessors never call activate.
 */
package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

public class MetaPK implements Serializable {

	private String idMeta;

	public String getIdMeta() {
		return idMeta;
	}

	public void setIdMeta(String idMeta) {
		this.idMeta = idMeta;
	}
}
