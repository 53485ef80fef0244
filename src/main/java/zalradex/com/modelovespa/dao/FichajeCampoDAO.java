package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.FichajeCampo;
import zalradex.com.modelovespa.server.servicio.FichajeCampoPK;

/**
 * Interfaz que declara la interfaz para obtener los objetos FichajeCampo desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface FichajeCampoDAO extends FicadiGenericDAO<FichajeCampo, FichajeCampoPK> {

    /**
     * Returns the FichajeCampo for the composite FichajeCampoPK key, which is the ID type this DAO
     * declares.
     */
    FichajeCampo getObjectCreated(FichajeCampoPK _id);
}
