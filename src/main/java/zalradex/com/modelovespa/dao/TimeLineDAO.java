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
	 * Get a list of TimeLine by user, newest first when orden is true
	 * @param user
	 * @param orden
	 * @return List of TimeLine object
	 */
	public List<TimeLine> getListTimeLineByUser(String user, boolean orden);

	/**
	 * Get a list of TimeLine by user and event name and by type of timeline
	 * @param user
	 * @param eventName
	 * @param type
	 * @param orden
	 * @return
	 */
	public List<TimeLine> getListTimeLineByUserAndByEventName(String user, String eventName, String type, boolean orden);

	/**
	 * Get a list of TimeLine by user and modo_monte
	 * @param user
	 * @param modo_monte
	 * @return List of TimeLine object
	 */
	public List<TimeLine> findByUserAndModeMount(String user, String modo_monte);
}
