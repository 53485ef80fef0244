package zalradex.com.modelovespa.facade;

import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;

import java.util.List;

/**
 * Access to Explotacion data; the boolean on the user query picks whether to sort.
 */
public interface FachadaExplotacion {
	
	/**
	 * Persists pending transparent-activation changes.
	 */
	public void guardarDatosWithTA();
	
	public List<Explotacion> getListExplotacionsByUser(String user, boolean orden);
	
	public List<Explotacion> getListAllExplotacions(String explo, String idFami);

	public Explotacion getExplotacionbyExploIdFamily(String exploId, String familiaId);
	
	public void guardarDatos(Explotacion explotacion);
	
	public Explotacion getExplotacion(FicadiPK pk);

}
