/*
 * Reads Ingreso records from the db4o database for one user: an int total of their amounts, a list
 * sorted by date, a lookup by invoice id, and filters on the modo_monte and upgrade fields. Each
 * method builds a fresh query on the connection from the inherited accessDb() and keeps no state
 * between calls. The query is either a SODA query that names stored fields as strings or a native
 * Predicate that db4o evaluates against each stored Ingreso.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.util.Util;
import zalradex.com.modelovespa.dao.IngresoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Ingreso;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IngresoDAOImpl extends Db4oGenericDAOImpl<Ingreso, Ingreso>
		implements IngresoDAO {
	
	public  Integer getTotalIngresos(String username){
		Query	query = accessDb().query();
		query.constrain(Ingreso.class);		
		// The strings given to descend must equal the stored field names of Ingreso. The two
		// constraints are joined with and, so a record must belong to username and also meet the
		// importe condition.
		query.descend("usuario").constrain(username).and(query.descend("importe").constrain("0").greater());
		List<Ingreso>	ingresos = new ArrayList<Ingreso>(query.execute());
		Iterator<Ingreso>	it = ingresos.iterator();
		int total = 0;
		while(it.hasNext()){			
			// Amounts are stored as text, so each is parsed here and rounded to an int, as in the
			// list totals; a non-numeric amount counts as 0. The sum is an int, so a large total
			// wraps around; for example, 2147483647 plus 1 gives a negative value.
			total += Util.redondearEntero(it.next().getImporte());
		}
		return total;
	}

	public List<Ingreso> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Ingreso.class);
		query.descend("usuario").constrain(username);
		List<Ingreso> ingresos = query.sortBy(new QueryComparator<Ingreso>(){
           public int compare(Ingreso one, Ingreso two) {
               // Comparing two against one reverses getFecha's natural order, so the greatest date
               // comes first. A null date on the second argument's record throws
               // NullPointerException.
               return two.getFecha().compareTo(one.getFecha());
           }
        }).execute();

		return ingresos;
	}

	public Ingreso findById(final String idFactura) {
		List<Ingreso> ingresos = accessDb().query(
				new Predicate<Ingreso>() {
					public boolean match(Ingreso ingreso) {
						return ingreso.getIdFactura().equals(idFactura);
					}
				});
		
		// Returns the first match in result order. When nothing matches it returns null, and a
		// null idFactura always gives null because equals(null) is false.
		if (ingresos != null && ingresos.size() > 0 && ingresos.get(0) != null) {
			return ingresos.get(0);
		}

		return null;
	}
	
	public List<Ingreso> findByUserAndModeMount(final String usuario, final String modo_monte) {
		List<Ingreso> ingresos = accessDb()
				.query(new Predicate<Ingreso>() {
					// TextUtils.isEmpty is checked before equals, so a record with a null or empty
					// modo_monte is skipped rather than throwing, and an empty modo_monte argument
					// never matches.
					public boolean match(Ingreso ingreso) {
						return ingreso.getUsuario().equals(usuario) && 								
								!TextUtils.isEmpty(ingreso.getModo_monte()) &&
								ingreso.getModo_monte().equals(modo_monte);
					}
				});
		return ingresos;
    }
	
	public List<Ingreso> findByUserAndUpgrade(final String usuario, final String updgrade) {
		List<Ingreso> ingresos = accessDb()
				.query(new Predicate<Ingreso>() {
					public boolean match(Ingreso ingreso) {
						return ingreso.getUsuario().equals(usuario) &&  
							   !TextUtils.isEmpty(ingreso.getUpgrade()) &&
							   ingreso.getUpgrade().equals(updgrade);
					}
				});
		return ingresos;
    }
}
