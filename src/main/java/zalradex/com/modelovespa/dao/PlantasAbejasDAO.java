package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.PlantasAbejas;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos PlantasAbejas desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface PlantasAbejasDAO extends FicadiGenericDAO<PlantasAbejas, PlantasAbejas> {

    /**
     * Método que devuelve la lista de Plantas para las abejas.
     * @return List PlantasAbejas
     */
    List<PlantasAbejas> findByNamePlant();

}
