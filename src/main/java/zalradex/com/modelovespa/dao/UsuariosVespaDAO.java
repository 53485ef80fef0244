package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.UsuariosVespa;
import zalradex.com.modelovespa.server.servicio.UsuariosVespaPK;

/**         <p/>
 *         Persistence interface that allows you to handle the persistence of the class UsuariosVespa in database.
 */
public interface UsuariosVespaDAO extends FicadiGenericDAO<UsuariosVespa, UsuariosVespaPK>{

	/**
	 * Get the UsuariosVespa by idUsuarioVespa
	 * @param idUsuarioVespa
	 * @return
	 */
	public UsuariosVespa findById(String idUsuarioVespa);
	/**
	 * Get the UsuariosVespa by idUsuarioVespa and modoMonte code
	 * @param idUsuarioVespa
	 * @param modoMonte
	 * @return
	 */
	public UsuariosVespa findByIdAndModoMonte(String idUsuarioVespa, String modoMonte);
}
