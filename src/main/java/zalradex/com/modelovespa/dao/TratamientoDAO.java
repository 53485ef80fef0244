/*
 * Declares Tratamiento lookups by id and by user, extending the generic DAO contract.
 */
package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Tratamiento;

import java.util.List;

public interface TratamientoDAO extends FicadiGenericDAO<Tratamiento, Tratamiento>{

	Tratamiento findById(String idTratamiento);

	List<Tratamiento> findByUser(String user);
}
