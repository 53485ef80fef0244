package zalradex.com.modelovespa.db4o;

import zalradex.com.modelovespa.dao.FicadiGenericDAO;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Implementación génerica dela interfaz de <code>FicadiGenericDAO</code> para
 * objetos persistentes con identificadores de tipo <code>Serializable</code>
 * con un motor de persistencia db4o.
 * @param <T> tipo de las entidades
 * @param <ID> tipo del identificador
 */
public class Db4oGenericDAOImpl <T, ID extends Serializable>
	extends Db4oHelper 
	implements FicadiGenericDAO<T, ID> {

	/**
	 * tipo de la clase de instancias del DAO
	 */
	public Class<T> tipo;

	/**
	 * Constructor de Db4oGenericDAOImpl.
	 */
	@SuppressWarnings("unchecked")
	public Db4oGenericDAOImpl(){
		// Reads T from the subclass's generic superclass, so it only works when a concrete
		// subclass fixes T (e.g. extends Db4oGenericDAOImpl<Colmena, Long>); a raw or direct
		// instance throws ClassCastException here.
		this.tipo = (Class<T>)
				((ParameterizedType)
				  getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/***
	 * Método para crear o actualizar una determinada entidad en db4o.
	 */
	public void store(final T entity) {
		// A failed store is rolled back and the exception is thrown again to the caller; any other
		// uncommitted changes on the shared container are discarded too.
		try {
			accessDb().store(entity);
		} catch (Exception e) {
			accessDb().rollback();
			throw new RuntimeException(e);
		}
	}

	/***
	 * Método para eliminar una entidad de db4o.
	 */
	public void delete(final T entity) {
		// Same as store: a failure rolls back the whole shared transaction and is thrown again.
		try {
			accessDb().delete(entity);
		} catch (Exception e) {
			accessDb().rollback();
			throw new RuntimeException(e);
		}
	}
	
	/***
	 * Método para buscar todas las entidades de un tipo de db4o.
	 */
	public List<T> findAll() {
		// Queries by the class captured in the constructor; nothing is persisted until commit() is
		// called.
		return accessDb().query(tipo);	 			
	}

	/***
	 * Método para buscar una lista de entidades de db4o por ejemplo.
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByExample(final T example) {
		return accessDb().queryByExample(example);
	}


	/**
	 * Commits every pending change on the shared static container, not only those made through
	 * this DAO.
	 */
	@Override
	public void commit() {
		accessDb().commit();
	}

}
