package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.TimeLine;
import zalradex.com.modelovespa.server.servicio.TimeLinePK;

import java.util.List;

/**
 *         Persistence interface that allows you to handle the persistence of the class TimeLine in database.
 */
public interface TimeLineDAO extends FicadiGenericDAO<TimeLine, TimeLinePK>{
	
	/**
	 * Get a TimeLine object by its id
	 * @param idTimeLine
	 * @return TimeLine object
	 */
	public TimeLine findById(String idTimeLine);

	/**
	 * Get a list of TimeLine by user and snackbar type
	 * @param user
	 * @param isSnackBar
	 * @return List of TimeLine object
	 */
	public List<TimeLine> getListTimeLineByUser(String user, boolean isSnackBar);

	/**
	 * Get a list of TimeLine by user and event name and by type of timeline
	 * @param user
	 * @param eventName
	 * @param type
	 * @param isSnackBar
	 * @return
	 */
	public List<TimeLine> getListTimeLineByUserAndByEventName(String user, String eventName, String type, boolean isSnackBar);

	/**
	 * Get a list of TimeLine by user and modo_monte
	 * @param user
	 * @param modo_monte
	 * @return List of TimeLine object
	 */
	public List<TimeLine> findByUserAndModeMount(String user, String modo_monte);
}
