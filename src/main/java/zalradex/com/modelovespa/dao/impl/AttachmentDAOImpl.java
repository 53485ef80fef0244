/*
 * Queries Attachment objects in db4o through accessDb(), using native Predicate queries only. No
 * method sorts its result, so lists come back in db4o's own order. The single-object lookups
 * return the first match or null.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.AttachmentDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Attachment;

import com.db4o.query.Predicate;

import java.util.List;

public class AttachmentDAOImpl extends Db4oGenericDAOImpl<Attachment, Attachment> implements AttachmentDAO {

	@Override
	public List<Attachment> findByUserAndExplo(final String user, final String explo) {
		 List<Attachment> result = accessDb().query(new Predicate<Attachment>() {

	            @Override
	            public boolean match(Attachment c) {
	                // Calls equals on the stored usuario and explotacion, so every candidate
	                // Attachment is expected to hold both values.
	                return c.getUsuario().equals(user) && c.getExplotacion().equals(explo);

	            }
	        });
	        return result;
	}

	@Override
	public List<Attachment> findByUserSendedATT(final String user) {
		// attachments of the user still flagged as not sent ("0")
		 List<Attachment> result = accessDb().query(new Predicate<Attachment>() {

	            @Override
	            public boolean match(Attachment c) {
	                return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getIsSend()) && c.getIsSend().equals("0");

	            }
	        });
	        return result;
	}

	@Override
	public Attachment findById(final String idAtt) {
		List<Attachment> result = accessDb().query(new Predicate<Attachment>() {

			@Override
			public boolean match(Attachment c) {
				return c.getAtt_id().equals(idAtt);
			}
		});
		// An empty or null result gives null; otherwise the first attachment with this att_id is
		// returned.
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}

	@Override
	public Attachment findByUserExploName(final String explo, final String user, final String name) {
		List<Attachment> result = accessDb().query(new Predicate<Attachment>() {

			@Override
			public boolean match(Attachment c) {
				// All three fields must be equal. If several attachments share the same holding,
				// user and name, only the first is returned.
				return c.getExplotacion().equals(explo) && c.getUsuario().equals(user) && c.getName().equals(name);
			}
		});
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}
}
