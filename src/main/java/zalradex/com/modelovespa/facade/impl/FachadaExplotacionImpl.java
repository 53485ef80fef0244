/*
 * Passes explotacion lookups and saves to the ExplotacionDAO from the DAOFactory singleton and
 * returns its results unchanged. Saving stores and then commits through a DAO kept since
 * construction. Reads and the bare commit ask the factory for the DAO on each call.
 */
package zalradex.com.modelovespa.facade.impl;

import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.dao.ExplotacionDAO;
import zalradex.com.modelovespa.facade.FachadaExplotacion;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;

import java.util.List;

public class FachadaExplotacionImpl implements FachadaExplotacion {
	/**
	 * Set once by the constructor; only guardarDatos uses it, and every other method asks the
	 * factory again.
	 */
	ExplotacionDAO explotacionDAO = null;

	public FachadaExplotacionImpl() {
		explotacionDAO = DAOFactory.getInstance().getEplotacionDAO();
	}

	@Override
	public Explotacion getExplotacion(FicadiPK pk) {
		Explotacion eplotacion = DAOFactory.getInstance().getEplotacionDAO()
				.findByIDExplo(pk);

		return eplotacion;
	}

	/**
	 * Commit follows store so the stored object is committed in the same call; without the commit
	 * the change stays pending in the DAO.
	 */
	@Override
	public void guardarDatos(Explotacion explotacion) {

		explotacionDAO.store(explotacion);
		explotacionDAO.commit();
	}

	/**
	 * Commits only: it writes whatever was stored earlier through the DAO but not yet committed.
	 */
	@Override
	public void guardarDatosWithTA() {

		DAOFactory.getInstance().getEplotacionDAO().commit();
	}

	@Override
	public List<Explotacion> getListAllExplotacions(String explo,
			String idFami) {

		// Filters by explotacion code and family; the result is returned as the DAO gives it, with no
		// copy or null check.
		List<Explotacion> listResut = DAOFactory.getInstance()
				.getEplotacionDAO().getListExploIdFami(explo, idFami);

		return listResut;
	}

	
	@Override
	public Explotacion getExplotacionbyExploIdFamily(String exploId, String familiaId){
		Explotacion eplotacion = DAOFactory.getInstance().getEplotacionDAO()
				.findByExploIdFami(exploId,familiaId);
		return eplotacion;
	}

	@Override
	public List<Explotacion> getListExplotacionsByUser(String user,boolean orden){
List<Explotacion> eplotacion = DAOFactory.getInstance().getEplotacionDAO()
				.getListExploByUser(user,orden);
		return eplotacion;
	}

}
