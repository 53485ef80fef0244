/*
 * Returns every stored PlantasAbejas record, with no user filter, ordered by plant name.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.PlantasAbejasDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.PlantasAbejas;

import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class PlantasAbejasDAOImpl extends Db4oGenericDAOImpl<PlantasAbejas, PlantasAbejas>
		implements PlantasAbejasDAO {

	public List<PlantasAbejas> findByNamePlant() {
		Query query = accessDb().query();
		query.constrain(PlantasAbejas.class);
		List<PlantasAbejas> plantasAbejas = query.sortBy(new QueryComparator<PlantasAbejas>(){
           public int compare(PlantasAbejas one, PlantasAbejas two) {
               // Putting one before two gives ascending order, unlike the descending date sorts
               // elsewhere in this package. A null name on the first argument's record throws
               // NullPointerException.
               return one.getNombrePlanta().compareTo(two.getNombrePlanta());
           }
        }).execute();

		return plantasAbejas;
	}

}
