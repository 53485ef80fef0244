/*
 * Wraps the FichajeCampo DAO from the DAOFactory singleton. Storing commits at once through
 * guardarDatosWithTA, while lookup by FichajeCampoPK and the full listing return the DAO result
 * unchanged.
 */
package zalradex.com.modelovespa.facade.impl;

import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.facade.FachadaFichajeCampo;
import zalradex.com.modelovespa.server.servicio.FichajeCampo;
import zalradex.com.modelovespa.server.servicio.FichajeCampoPK;

import java.util.List;

public class FachadaFichajeCampoImpl implements FachadaFichajeCampo {

	@Override
	public void guardarDatosWithTA() {
		DAOFactory.getInstance().getFichajeCampoDAO().commit();

	}

	/**
	 * Stores and then commits in one call; store alone would leave the object uncommitted.
	 */
	@Override
	public void storeObject(FichajeCampo fichajeCampo) {

		DAOFactory.getInstance().getFichajeCampoDAO().store(fichajeCampo);

		guardarDatosWithTA();

	}

	@Override
	public FichajeCampo getObjectFichaCampoCreated(FichajeCampoPK objectId) {

		return DAOFactory.getInstance().getFichajeCampoDAO()
				.getObjectCreated(objectId);
	}

	@Override
	public List<FichajeCampo> getListAllFichaCampo() {
		return DAOFactory.getInstance().getFichajeCampoDAO().findAll();
	}

}
