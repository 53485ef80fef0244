/*
 * Declares the operations for FichajeCampo objects: a parameterless save, listing all of them,
 * storing one, and a lookup by FichajeCampoPK key.
 */
package zalradex.com.modelovespa.facade;

import zalradex.com.modelovespa.server.servicio.FichajeCampo;
import zalradex.com.modelovespa.server.servicio.FichajeCampoPK;

import java.util.List;

public interface FachadaFichajeCampo {
	public void guardarDatosWithTA();

	List<FichajeCampo> getListAllFichaCampo();

	void storeObject(FichajeCampo fichajeCampo);
	
	public FichajeCampo getObjectFichaCampoCreated(FichajeCampoPK pk);

}
