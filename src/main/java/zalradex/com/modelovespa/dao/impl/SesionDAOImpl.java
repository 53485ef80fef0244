package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.SesionDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Sesion;
import zalradex.com.modelovespa.server.servicio.SesionPK;

/**
 *
 *         Implementation class of SesionDAO interface. SesionDAO adds nothing to the generic CRUD,
 *         so every method comes from Db4oGenericDAOImpl. DAOFactory.getSesionDAO loads this class
 *         by name.
 */
public class SesionDAOImpl extends Db4oGenericDAOImpl<Sesion, SesionPK> implements SesionDAO {

}
