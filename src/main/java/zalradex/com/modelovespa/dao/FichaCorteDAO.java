package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.FicadiPK;
import zalradex.com.modelovespa.server.servicio.FichaCorte;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos FichaCorte desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface FichaCorteDAO extends FicadiGenericDAO<FichaCorte, FicadiPK> {

    /**
     * Returns the FichaCorte records of the given user.
     */
    List<FichaCorte> getListFichaCorteByUser(String usua);

    /**
     * Looks up a FichaCorte by the composite FicadiPK, which is the ID type this DAO declares.
     */
    FichaCorte findByIdFichaCorte(FicadiPK id);
}
