/*
 * Reads a FichaCorte by its FicadiPK and commits pending work. Each call fetches the FichaCorte
 * DAO from the DAOFactory singleton, so no state is kept between calls.
 */
package zalradex.com.modelovespa.facade.impl;

import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.facade.FachadaFichaCorte;
import zalradex.com.modelovespa.server.servicio.FicadiPK;
import zalradex.com.modelovespa.server.servicio.FichaCorte;

public class FachadaFichaCorteImpl implements FachadaFichaCorte {

	@Override
	public FichaCorte getFichaCorte(FicadiPK fichaCortePK) {
		FichaCorte fichaCorte = DAOFactory.getInstance().getFichaCorteDAO()
				.findByIdFichaCorte(fichaCortePK);

		return fichaCorte;
	}

	@Override
	public void guardarDatosWithTA() {

		DAOFactory.getInstance().getFichaCorteDAO().commit();
	}

}
