package zalradex.com.modelovespa.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Interfaz que contiene métodos CRUD.
 * @param <T>
 * @param <ID>
 */
public interface FicadiGenericDAO<T, ID extends Serializable> {

    /**
     * Añade un objeto al conjunto de persistencia.
     * @param elemento
     */
    void store(T elemento);

    /**
     * Elimina un objeto del conjunto de persistencia.
     * @param elemento
     */
    void delete(T elemento);

    /**
     * Devuelve la lista de objetos del respectivo DAO
     * @param example
     */
    List<T> findByExample(T example);

    /**
     * Devuelve todos los objetos del DAO
     */
    List<T> findAll();

    /**
     * Confirma los objetos contenidos en el conjunto de persistencia.
     */
    void commit();

    /**
     * Cierra el conjunto de persistencia.
     */
    void close();

}
