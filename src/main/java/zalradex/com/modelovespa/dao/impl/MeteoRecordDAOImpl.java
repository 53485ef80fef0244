/*
 * Retrieves MeteoRecord entries for a user from the db4o database. It can return all of them
 * unsorted, those of one idColmena with the newest timestamp first, those of one idRecording
 * unsorted, or a single entry by numeric id.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.MeteoRecordDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.MeteoRecord;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class MeteoRecordDAOImpl extends Db4oGenericDAOImpl<MeteoRecord, MeteoRecord>
		implements MeteoRecordDAO {
	
	public List<MeteoRecord> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(MeteoRecord.class);
		query.descend("usuario").constrain(username);
		return query.execute();
	}
	
	public List<MeteoRecord> findByUserAndIdColmena(String username, String idColmena) {
		Query query = accessDb().query();
		query.constrain(MeteoRecord.class);
		query.descend("usuario").constrain(username)
			.and(query.descend("idColmena").constrain(idColmena));
		List<MeteoRecord> meteo = query.sortBy(new QueryComparator<MeteoRecord>(){
           public int compare(MeteoRecord one, MeteoRecord two) {
               // The reversed comparison puts the greatest timestamp first.
               return two.getTimestamp().compareTo(one.getTimestamp());
           }
        }).execute();

		return meteo;
	}
	
	public List<MeteoRecord> findByUserAndIdRecording(String username, String idRecording) {
		Query query = accessDb().query();
		query.constrain(MeteoRecord.class);
		query.descend("usuario").constrain(username)
			.and(query.descend("idRecording").constrain(idRecording));	
		List<MeteoRecord> meteo = query.execute();

		return meteo;
	}
	
	public MeteoRecord findById(final String idMeteo) {
		List<MeteoRecord> meteo = accessDb().query(
			new Predicate<MeteoRecord>() {
				public boolean match(MeteoRecord meteoRecord) {
					// The string id is parsed to a long inside match, so the parse runs once per
					// candidate. For example, "42" selects the entry whose getId is 42, while a
					// non-numeric idMeteo makes the parse throw NumberFormatException.
					return meteoRecord.getId() == Long.parseLong(idMeteo);
			}
		});
		
		// First match, or null when none matches.
		if (meteo != null && meteo.size() > 0 && meteo.get(0) != null) {
			return meteo.get(0);
		}

		return null;
	}
}
