/*
 * Reads Recording entries from the db4o database. It returns all of a user's entries unsorted, a
 * user's entries for one idColmena with the newest date first, or one entry by its string id,
 * which is null when nothing matches.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.RecordingDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Recording;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class RecordingDAOImpl extends Db4oGenericDAOImpl<Recording, Recording>
		implements RecordingDAO {
	
	public List<Recording> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Recording.class);
		query.descend("usuario").constrain(username);
		return query.execute();
	}
	
	public List<Recording> findByUserAndIdColmena(String username, String idColmena) {
		Query query = accessDb().query();
		query.constrain(Recording.class);
		query.descend("usuario").constrain(username)
			.and(query.descend("idColmena").constrain(idColmena));
		List<Recording> recordings = query.sortBy(new QueryComparator<Recording>(){
           public int compare(Recording one, Recording two) {
               // Swapping the arguments sorts by getDate in descending order.
               return two.getDate().compareTo(one.getDate());
           }
        }).execute();

		return recordings;
	}
	
	
	public Recording findById(final String idRecording) {
		List<Recording> recordings = accessDb().query(
			new Predicate<Recording>() {
				public boolean match(Recording recording) {
						return recording.getIdRecording().equals(idRecording);
				}
			});
		
		// First match or null; with duplicate idRecording values, whichever comes first in the
		// unsorted result is returned.
		if (recordings != null && recordings.size() > 0 && recordings.get(0) != null) {
			return recordings.get(0);
		}

		return null;
	}
}
