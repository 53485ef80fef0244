/*
 * Feeds a ListView of tasks, each row showing subject, start date and a toggle colored by
 * priority. Toggling a row changes the task's completed flag in the shared list, restyles the
 * text, shows or hides the delete button and posts the whole task to the server. A server reply
 * with estado "1" redraws the list; a failed request stores the task locally flagged for later
 * synchronization. The edit icon opens the task screen for a result, but only when a network
 * connection is available.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.ViewTareaActivity;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.ToDoList;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ADAPTADOR PARA LOS ITEMS DE LA LISTVIEW DE LAS TAREAS, SE INCLUYE UN
 * TOGGLEBUTTON PARA MARCAR LAS TAREAS COMO COMPLETADAS.
 *
 */

public class ToDoListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; click handlers change items in it in place.
     */
    private List<ToDoList> listData;
    private LayoutInflater layoutInflater;
    public Context context;
    public Activity activity;
    /**
     * Shown when a task is checked, hidden when unchecking leaves no completed task.
     */
    private FloatingActionButton removeToDoButton;
    /**
     * Request code for the task-view screen; the hosting activity's onActivityResult receives it
     * back.
     */
    private static final int EDIT_NOTE_RESULT_CODE = 5;

    public ToDoListAdapter(Activity activity, Context aContext, List<ToDoList> listData, FloatingActionButton removeToDoButton) {
        this.activity = activity;
        this.context = aContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        this.removeToDoButton = removeToDoButton;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, not a task id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.todolist_row, null);
            holder = new ViewHolder();
            holder.buttonView = (ToggleButton) convertView.findViewById(R.id.listbutton);
            holder.textView = (TextView) convertView.findViewById(R.id.listtext);
            holder.startDate = (TextView) convertView.findViewById(R.id.startDate);
            holder.imaEditTask = (ImageView) convertView.findViewById(R.id.editTask);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because a recycled row now shows a different task.
        holder.buttonView.setTag(listData.get(position));
        holder.textView.setTag(listData.get(position));
        holder.startDate.setTag(listData.get(position));
        holder.imaEditTask.setTag(listData.get(position));

        // Priority is compared with the localized strings, so a stored priority must use exactly
        // the text of R.string.MuyAlta, Alta, Media or Baja for the checkbox to be colored.
        if (listData.get(position).getPriority().equals(context.getString(R.string.MuyAlta))) {
            holder.buttonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selector_red, 0, 0, 0);
        } else if (listData.get(position).getPriority().equals(context.getString(R.string.Alta))) {
            holder.buttonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selector_yellow, 0, 0, 0);
        } else if (listData.get(position).getPriority().equals(context.getString(R.string.Media))) {
            holder.buttonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selector_blue, 0, 0, 0);
        } else if (listData.get(position).getPriority().equals(context.getString(R.string.Baja))) {
            holder.buttonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_selector_green, 0, 0, 0);
        }

        // Converts 16dp to pixels with rounding: at density 2.0 this is 16*2+0.5 = 32.5, cast to
        // 32; at 1.5 it is 24.5, cast to 24.
        final float scale = context.getResources().getDisplayMetrics().density;
        holder.buttonView.setCompoundDrawablePadding((int) (16 * scale + 0.5f));

        holder.textView.setText(listData.get(position).getSubject());
        holder.startDate.setText(listData.get(position).getStartDate());
        // Completed is a string flag: "1" means done, any other value means pending.
        holder.buttonView.setChecked(listData.get(position).getCompleted().equals("1"));

        if (listData.get(position).getCompleted().equals("1")) {
            // Done tasks are struck through and grayed; the else branch clears both so a recycled
            // row does not keep them.
            holder.textView.setPaintFlags(holder.buttonView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.textView.setTextColor(Color.GRAY);

        } else {
            holder.textView.setPaintFlags(holder.buttonView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.textView.setTextColor(Color.BLACK);
        }

        // A new listener is set on each bind so it acts on this position's task; the toggle has
        // already flipped when onClick runs, so isChecked gives the new state.
        holder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((ToggleButton) v).isChecked()) {
                    removeToDoButton.show(true);
                    holder.textView.setPaintFlags(holder.buttonView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.textView.setTextColor(Color.GRAY);
                    // The in-memory task changes before the request, so the list reflects the
                    // toggle whether the server call succeeds or falls back to local storage.
                    listData.get(position).setCompleted("1");
                    actualizarToDoList(listData.get(position));

                } else {
                    holder.textView.setPaintFlags(holder.buttonView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    holder.textView.setTextColor(Color.BLACK);
                    listData.get(position).setCompleted("0");
                    actualizarToDoList(listData.get(position));

                    // getCompletedTask scans the whole list, so the button hides only when no row
                    // remains checked.
                    if (getCompletedTask() != null && getCompletedTask().size() == 0) {
                        removeToDoButton.hide(true);
                    }
                }
            }
        });

        holder.imaEditTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the user only gets an alert and no screen opens.
                if (Util.checkNetwork(activity)) {
                    // Obtener datos para añadir como extras en el Intent
                    Intent intent = ViewTareaActivity.buildIntent(activity, listData.get(position));
                    activity.startActivityForResult(intent, EDIT_NOTE_RESULT_CODE);
                } else {
                    Util.alert(activity, activity.getString(R.string.alert_modo_monte_online_title), activity.getString(R.string.alert_modo_monte_online_subtitle));
                }
            }
        });

        return convertView;
    }

    /**
     * Redraws every row from listData; called after the server confirms an update.
     */
    public void actulizarAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, skipping null entries; the result may be empty but is never
     * null.
     */
    public List<ToDoList> getCompletedTask() {
        List<ToDoList> listCompletedTask = new ArrayList<ToDoList>();
        for (ToDoList todolist : listData) {
            if (todolist != null && todolist.getCompleted().equals("1")) {
                listCompletedTask.add(todolist);
            }
        }
        return listCompletedTask;
    }

    static class ViewHolder {
        ToggleButton buttonView;
        TextView textView;
        TextView startDate;
        ImageView imaEditTask;
    }

    /**
     * Posts the whole task as JSON; null optional fields are sent as empty strings, while idLista
     * and usuario go as returned. The reply goes to procesarRespuestaTarea; a network or HTTP
     * error takes the local-storage path instead.
     */
    private void actualizarToDoList(final ToDoList toDoList) {
        Map<String, String> params = new HashMap<>();
        params.put("idLista", toDoList.getIdLista());
        params.put("startDate", toDoList.getStartDate() != null ? toDoList.getStartDate() : "");
        params.put("dueDate", toDoList.getDueDate() != null ? toDoList.getDueDate() : "");
        params.put("subject", toDoList.getSubject() != null ? toDoList.getSubject() : "");
        params.put("description", toDoList.getDescription() != null ? toDoList.getDescription() : "");
        params.put("priority", toDoList.getPriority() != null ? toDoList.getPriority() : "");
        params.put("completed", toDoList.getCompleted() != null ? toDoList.getCompleted() : "");
        params.put("usuario", Vespa.loadUserInSessiomEmail(activity));

        JSONObject jsonObject = new JSONObject(params);

        VolleySingleton.getInstance(activity).addToRequestQueue(new JsonObjectRequest(Request.Method.POST,
                "https://backend.example/vespa_velutina_mobile/webservicephp/actualizar_todolist.php",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaTarea(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error Volley UPDATE task: " + error.getMessage());
                        // Sin servidor el cambio queda en la base local marcado en modo monte, como en
                        // EditTareaActivity, y la sincronizacion lo envia.
                        if (!"1".equals(toDoList.getModo_monte())) {
                            toDoList.setUpgrade("1");
                        }
                        toDoList.setModo_monte("1");
                        // The change is saved and then committed in the local database through the
                        // DAO.
                        DAOFactory.getInstance().getToDoListDAO().store(toDoList);
                        DAOFactory.getInstance().getToDoListDAO().commit();
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                // Explicit headers declaring that the request and the expected response are JSON.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Volley uses this as the body type of the payload; it matches the Content-Type
                // header above.
                return "application/json; charset=utf-8";
            }
        });
    }

    /**
     * estado "1" redraws the list, "2" shows the server's mensaje, and any other value is ignored.
     * Both keys are read before the switch, so a reply missing either one is only logged, even
     * when estado is "1".
     */
    private void procesarRespuestaTarea(JSONObject response) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1":
                    actulizarAdapter();
                    break;
                case "2":
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
