/*
 * Declares a parameterless save operation and a lookup of one FichaCorte by its FicadiPK key.
 */
package zalradex.com.modelovespa.facade;

import zalradex.com.modelovespa.server.servicio.FicadiPK;
import zalradex.com.modelovespa.server.servicio.FichaCorte;

public interface FachadaFichaCorte {

	public void guardarDatosWithTA();
	
	public FichaCorte getFichaCorte(FicadiPK fichaCortePK);

}
