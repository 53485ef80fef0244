package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.ToDoListDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.ToDoList;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class ToDoListDAOImpl extends Db4oGenericDAOImpl<ToDoList, ToDoList> implements ToDoListDAO {

    @Override
    public List<ToDoList> findByUser(String usuario) {
        Query query;
        query = accessDb().query();
        query.constrain(ToDoList.class);
        query.descend("usuario").constrain(usuario);
        return query.sortBy(new QueryComparator<ToDoList>() {
            @Override
            public int compare(ToDoList o1, ToDoList o2) {
                // The reversed arguments give descending order, so a later startDate sorts ahead
                // of an earlier one.
                return o2.getStartDate().compareTo(o1.getStartDate());
            }
        }).execute();
    }

    @Override
    public ToDoList findById(final String idTarea) {
        List result = accessDb().query(new Predicate<ToDoList>() {
            @Override
            public boolean match(ToDoList toDoList) {
                // The idTarea argument is compared with the stored idLista; the first match is
                // returned, or null when none match.
                return toDoList.getIdLista().equals(idTarea);
            }
        });
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (ToDoList) result.get(0);
        }
        return null;
    }
}
