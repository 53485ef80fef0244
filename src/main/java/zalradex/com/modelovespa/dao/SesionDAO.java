package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Sesion;
import zalradex.com.modelovespa.server.servicio.SesionPK;

/**
 *        
 *         Persistence interface that allows you to handle the persistence of the class Sesion in database.
 */
public interface SesionDAO extends FicadiGenericDAO<Sesion, SesionPK>{

}
