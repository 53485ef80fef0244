package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

/**
 * Composite key of a FichajeCampo: the user and the day of the clock-in. FichajeCampoDAOImpl finds
 * a record by equals, so two keys with the same user and day are equal.
 */
public class FichajeCampoPK implements Serializable {

	private String usuario;
	private String fecha;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FichajeCampoPK)) {
			return false;
		}
		FichajeCampoPK comparar = (FichajeCampoPK) obj;
		return (usuario == null ? comparar.usuario == null : usuario.equals(comparar.usuario))
				&& (fecha == null ? comparar.fecha == null : fecha.equals(comparar.fecha));
	}

	@Override
	public int hashCode() {
		int hashCode = usuario == null ? 0 : usuario.hashCode();
		return hashCode * 31 + (fecha == null ? 0 : fecha.hashCode());
	}
}
