/*
 * Queries Record entries in the db4o database by user, by user and idColmena with the latest
 * timestamp first, by user and idRecording, or by numeric id. The SODA queries depend on the
 * stored field names usuario, idColmena and idRecording.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.RecordDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Record;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class RecordDAOImpl extends Db4oGenericDAOImpl<Record, Record>
		implements RecordDAO {
	
	public List<Record> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Record.class);
		query.descend("usuario").constrain(username);
		return query.execute();
	}
	
	public List<Record> findByUserAndIdColmena(String username, String idColmena) {
		Query query = accessDb().query();
		query.constrain(Record.class);
		// The two constraints are combined with and, so each result matches both the user and the
		// colmena id.
		query.descend("usuario").constrain(username)
			.and(query.descend("idColmena").constrain(idColmena));
		List<Record> records = query.sortBy(new QueryComparator<Record>(){
           public int compare(Record one, Record two) {
               return two.getTimestamp().compareTo(one.getTimestamp());
           }
        }).execute();

		return records;
	}
	
	public List<Record> findByUserAndIdRecording(String username, String idRecording) {
		Query query = accessDb().query();
		query.constrain(Record.class);
		query.descend("usuario").constrain(username)
			.and(query.descend("idRecording").constrain(idRecording));	
		// Returns the entries in db4o's result order, without sorting.
		List<Record> recorded = query.execute();

		return recorded;
	}
	
	public Record findById(final String idRecord) {
		List<Record> recorded = accessDb().query(
			new Predicate<Record>() {
				public boolean match(Record record) {
					// idRecord is parsed for each candidate, so "42" matches the entry whose getId
					// is 42. A non-numeric string makes the parse throw.
					return record.getId() == Long.parseLong(idRecord);
			}
		});
		
		if (recorded != null && recorded.size() > 0 && recorded.get(0) != null) {
			return recorded.get(0);
		}

		return null;
	}
}
