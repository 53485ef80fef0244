/*
 * Reads PlantasAbejasInsertar records from the db4o database. SODA queries select by the stored
 * usuario or idAsentamiento field without sorting. Native predicates return a single record, null
 * when absent, or select a user's records by modo_monte or upgrade, skipping those where that
 * field is null or empty.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.PlantasAbejasInsertarDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.PlantasAbejasInsertar;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.List;

public class PlantasAbejasInsertarDAOImpl extends Db4oGenericDAOImpl<PlantasAbejasInsertar, PlantasAbejasInsertar>
		implements PlantasAbejasInsertarDAO {

	public List<PlantasAbejasInsertar> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(PlantasAbejasInsertar.class);
		query.descend("usuario").constrain(username);
		return query.execute();
	}
	
	public List<PlantasAbejasInsertar> findByIdAsentamiento(String idAsentamiento) {
		Query query = accessDb().query();
		query.constrain(PlantasAbejasInsertar.class);
		// Matches only on idAsentamiento, so records of every user that share that value are
		// returned together.
		query.descend("idAsentamiento").constrain(idAsentamiento);
		List<PlantasAbejasInsertar> plantasAbes = query.execute();
		return plantasAbes;
	}
	
	public PlantasAbejasInsertar findById(final String idPlanta) {
		List<PlantasAbejasInsertar> plantasInsertadas = accessDb().query(
				new Predicate<PlantasAbejasInsertar>() {
					public boolean match(PlantasAbejasInsertar plantasInsertar) {
						return plantasInsertar.getIdPlanta().equals(idPlanta);
					}
				});
		
		// First match or null. A stored record with a null getIdPlanta makes equals throw while
		// the predicate runs.
		if (plantasInsertadas != null && plantasInsertadas.size() > 0 && plantasInsertadas.get(0) != null) {
			return plantasInsertadas.get(0);
		}

		return null;
	}
	
	public PlantasAbejasInsertar findByIdAsent(final String idAsent) {
		List<PlantasAbejasInsertar> plantasInsertadas = accessDb().query(
				new Predicate<PlantasAbejasInsertar>() {
					public boolean match(PlantasAbejasInsertar plantasInsertar) {
						return plantasInsertar.getIdPlanta().equals(idAsent);
					}
				});
		
		if (plantasInsertadas != null && plantasInsertadas.size() > 0 && plantasInsertadas.get(0) != null) {
			return plantasInsertadas.get(0);
		}

		return null;
	}
	
	public List<PlantasAbejasInsertar> findByUserAndModeMount(final String usuario, final String modo_monte) {
		List<PlantasAbejasInsertar> plantasAbes = accessDb()
				.query(new Predicate<PlantasAbejasInsertar>() {
					public boolean match(PlantasAbejasInsertar plantasAbesInsertar) {
						// isEmpty is checked before equals, so a null modo_monte is skipped rather
						// than throwing. A stored record with a null usuario still throws at the
						// first equals.
						return plantasAbesInsertar.getUsuario().equals(usuario) &&
								!TextUtils.isEmpty(plantasAbesInsertar.getModo_monte()) &&
								plantasAbesInsertar.getModo_monte().equals(modo_monte);
					}
				});
		return plantasAbes;
	
    }
	
	public List<PlantasAbejasInsertar> findByUserAndUpgrade(final String usuario, final String updgrade) {
		List<PlantasAbejasInsertar> plantasAbes = accessDb()
				.query(new Predicate<PlantasAbejasInsertar>() {
					public boolean match(PlantasAbejasInsertar plantasAbesInsertar) {
						// Same shape as the modo_monte filter but keyed on upgrade; an empty
						// updgrade argument never matches.
						return plantasAbesInsertar.getUsuario().equals(usuario) &&
								!TextUtils.isEmpty(plantasAbesInsertar.getUpgrade()) &&
								plantasAbesInsertar.getUpgrade().equals(updgrade);
					}
				});
		return plantasAbes;
	
    }
}
