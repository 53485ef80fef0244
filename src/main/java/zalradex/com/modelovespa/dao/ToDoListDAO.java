package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.ToDoList;

import java.util.List;

public interface ToDoListDAO extends FicadiGenericDAO<ToDoList,ToDoList> {

	public ToDoList findById(String idToDoList);

	public List<ToDoList> findByUser(String user);
}
