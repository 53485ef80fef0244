/*
 * Finds a stored UsuariosVespa by the email in its UsuariosVespaPK key, either alone or together
 * with a modomonte value. Both lookups are db4o native Predicate queries on the database from
 * accessDb().
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.UsuariosVespaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;
import zalradex.com.modelovespa.server.servicio.UsuariosVespaPK;

import com.db4o.query.Predicate;

import java.util.List;

public class UsuariosVespaDAOImpl extends Db4oGenericDAOImpl<UsuariosVespa, UsuariosVespaPK> implements UsuariosVespaDAO {
    @Override
    public UsuariosVespa findByIdAndModoMonte(final String usuario, final String modoMonte) {
        // A null or empty stored modomonte is skipped before the comparison, so a null or empty
        // modoMonte argument always returns null.
        List result = accessDb().query(new Predicate<UsuariosVespa>() {
            @Override
            public boolean match(UsuariosVespa usuariosVespa) {
                // Matches the email, then requires modomonte to equal the modoMonte
                // argument.
                return usuariosVespa.getUsuariosVespaPK().getEmail().equals(usuario) && !TextUtils.isEmpty(usuariosVespa.getModomonte()) &&
                        usuariosVespa.getModomonte().equals(modoMonte);
            }
        });
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (UsuariosVespa) result.get(0);
        }
        return null;
    }

    @Override
    public UsuariosVespa findById(final String usuario) {
        // Only the email is compared, so when one email is stored with several modomonte values,
        // the object returned is whichever one db4o lists first.
        List result = accessDb().query(new Predicate<UsuariosVespa>() {
            @Override
            public boolean match(UsuariosVespa usuariosVespa) {
                return usuariosVespa.getUsuariosVespaPK().getEmail().equals(usuario);
            }
        });
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (UsuariosVespa) result.get(0);
        }
        return null;
    }
}
