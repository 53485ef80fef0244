package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Compactar;
import zalradex.com.modelovespa.server.servicio.CompactarPK;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Compactar desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface CompactarDAO extends FicadiGenericDAO<Compactar, CompactarPK> {

    /**
     * Método que obtiene la lista de conjunto de objetos Compactar por el usuario.
     * @param usuaData String
     * @return List Compactar
     */
    List<Compactar> getListCompactarDataByUser(String usuaData);

}
