/*
 * Shows the signed-in user's records (Meta) in a vertical list and lets the user switch to a
 * second list of that user's traps (Trampa), both read from a local DAO. cargarAdaptadorBDD reads
 * the records and hands them to procesarRespuestaBDD, which builds a MetaAdapter, shows the list
 * and enables pull-to-refresh. A network path pages records from a web service instead:
 * cargarAdaptador replaces the list when top is 0 and appends otherwise, and the adapter's
 * load-more listener asks for the next page. The floating button opens a menu that starts the
 * entry screens or an identification questionnaire, whose answers are posted to the web service.
 * listMetas, metaList, adapter, menuItem and changeIcon are shared by all these paths. onCreate
 * must run first, because the analytics instance and the permission handler that the listeners use
 * are created there.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.InsertActivity;
import zalradex.com.control_e_erradicacion.activities.InsertActivityTrap;
import zalradex.com.control_e_erradicacion.listener.OnLoadMoreListener;
import zalradex.com.control_e_erradicacion.listener.RequestPermissionHandler;
import zalradex.com.control_e_erradicacion.model.TestVespa;
import zalradex.com.control_e_erradicacion.model.adapters.MetaAdapter;
import zalradex.com.control_e_erradicacion.model.adapters.TrampaAdapter;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.ImageCache2;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.modelovespa.server.servicio.Trampa;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment {

    /**
     * Log tag used when a JSON response cannot be parsed.
     */
    private static final String TAG = "MainFragment";
    /**
     * Converts the "meta" JSON array of a server response into Meta objects.
     */
    private Gson gson;
    /**
     * Shown when there is nothing to list; its text switches between the no-record message and the
     * no-trap message.
     */
    private TextView txtEmpty;
    /**
     * Record list. At most one of this and listaTrampas is visible at a time, and neither is
     * visible when txtEmpty is shown.
     */
    private RecyclerView lista;
    private RecyclerView listaTrampas;
    /**
     * Replaced by every full load and every sort choice; the append paths change its items in
     * place instead of building a new adapter.
     */
    private MetaAdapter adapter;
    private TrampaAdapter trampaAdapter;
    /**
     * Rows currently shown. After procesarRespuesta it is a fixed-size Arrays.asList view, so the
     * append paths copy it into metaList rather than adding to it.
     */
    private List<Meta> listMetas;

    private RecyclerView.LayoutManager lManager;
    private RecyclerView.LayoutManager lManagerTrampas;
    /**
     * Set to the traps toggle in onCreateOptionsMenu, but onOptionsItemSelected overwrites it with
     * whichever item was tapped. Its icon and action view are changed from several places.
     */
    private MenuItem menuItem;
    private SwipeRefreshLayout swipe;
    /**
     * Working list for appending. It holds the old rows plus a trailing null while the delayed
     * append is pending, then becomes listMetas.
     */
    private List<Meta> metaList;
    private MainFragment parent;
    private boolean fastTicket = false;
    /**
     * One Bundle shared by every analytics event in this class. Keys put for one event stay in it
     * and are sent with later events too.
     */
    private Bundle params = new Bundle();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Hides the button while a finger is on the list and shows it again on release. It is detached
     * while a refresh runs and attached again when the refresh ends.
     */
    private View.OnTouchListener onTouchListener;
    private int countLoadMoreItems;
    /**
     * Created in onCreate; permission results reach it through onRequestPermissionsResult at the
     * end of this class.
     */
    private RequestPermissionHandler mRequestPermissionHandler;

    /**
     * Gson is built here, so it exists before any response can be parsed.
     */
    public MainFragment() {
        gson = new Gson();
    }

    /**
     * Each RecyclerView gets its own vertical LinearLayoutManager, because a layout manager cannot
     * serve two lists. listMetas is reset to an empty list so updateUI shows the empty text until
     * the local load fills the list. The button must be looked up before initListener, which uses
     * it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        txtEmpty = (TextView) view.findViewById(R.id.txtempty);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // The refresh spinner cycles through these four colours.
        swipe.setColorScheme(android.R.color.holo_orange_light
                , android.R.color.darker_gray
                , android.R.color.black
                , android.R.color.holo_orange_dark);
        // Pull-to-refresh stays off until startRefreshSwipeLayout runs after a non-empty list is
        // shown.
        swipe.setEnabled(false);

        lista = (RecyclerView) view.findViewById(R.id.reciclador);
        // The adapters changing their contents does not resize the RecyclerView, so it skips a
        // relayout on each change.
        lista.setHasFixedSize(true);

        listaTrampas = (RecyclerView) view.findViewById(R.id.recicladorTrampas);
        listaTrampas.setHasFixedSize(true);

        listMetas = new ArrayList<Meta>();
        lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lista.setLayoutManager(lManager);

        lManagerTrampas = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listaTrampas.setLayoutManager(lManagerTrampas);

        // Runs with the empty listMetas, so the list is hidden and the empty text is shown. The
        // load on the next line replaces that state only if the DAO returns rows.
        updateUI();
        // top 0 is what allows cargarAdaptadorBDD to display anything. The DAO query does not use
        // the 20, so every stored record for the user is loaded.
        cargarAdaptadorBDD(0, 20);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        initListener();
        return view;
    }

    /**
     * Wires the button, the list touch listener and the pull-to-refresh listener. It needs fab,
     * lista and swipe already looked up in onCreateView.
     */
    private void initListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false makes the method build the list of options instead of taking the
                // isNido branch.
                showDialogOptionsShare(getActivity(), false);
            }
        });

        onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false in every case, so the list still receives the touch
                // and scrolls normally.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The true argument makes hide and show animate rather than switch at
                        // once.
                        fab.hide(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        fab.show(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                return false;
            }
        };
        lista.setOnTouchListener(onTouchListener);

        // A refresh first forces the record view back on: trap icon, changeIcon false, record list
        // visible. The touch listener is removed during the refresh and reattached by
        // procesarRespuestaBDD when it sees the spinner running. menuItem is used without a null
        // check, so onCreateOptionsMenu must already have run.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lista.setOnTouchListener(null);

                menuItem.setIcon(R.mipmap.ic_trap48);
                changeIcon = false;
                lista.setVisibility(View.VISIBLE);
                listaTrampas.setVisibility(View.GONE);

                params.putString("update_tickets", "update");
                mFirebaseAnalytics.logEvent("swipe_tickets", params);

                // The reload runs only when rows are already shown. Otherwise a message is shown
                // and the spinner is stopped here. cargarAdaptadorBDD reaches
                // procesarRespuestaBDD, which stops the spinner, only when the DAO returns rows.
                if ((listMetas != null) && (listMetas.size() > 0)) {
                    cargarAdaptadorBDD(0, 20);
                } else {
                    Util.showMessage(getActivity(), getString(R.string.title_activity_home), getString(R.string.info_load_avisos_from_server));
                    swipe.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Runs the same reset and reload as the refresh listener, then the same toggle as the traps
     * menu item. The reset sets changeIcon to false, so the check below always takes the else
     * branch. The call therefore always ends on the trap list, or on the no-trap message.
     */
    public void swipeTrampa() {
        lista.setOnTouchListener(null);

        menuItem.setIcon(R.mipmap.ic_trap48);
        changeIcon = false;
        lista.setVisibility(View.VISIBLE);
        listaTrampas.setVisibility(View.GONE);

        params.putString("update_tickets", "update");
        mFirebaseAnalytics.logEvent("swipe_tickets", params);

        if ((listMetas != null) && (listMetas.size() > 0)) {
            cargarAdaptadorBDD(0, 20);
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_home), getString(R.string.info_load_avisos_from_server));
            swipe.setRefreshing(false);
        }

        // When this is true the view flips back to records. Only the text of txtEmpty is changed
        // here, not its visibility.
        if (changeIcon) {
            menuItem.setIcon(R.mipmap.ic_trap48);
            changeIcon = false;
            lista.setVisibility(View.VISIBLE);
            listaTrampas.setVisibility(View.GONE);
            txtEmpty.setText(getString(R.string.aviso_not_register));
        } else {

            menuItem.setIcon(R.drawable.ic_avisos_48_b);
            changeIcon = true;
            // Traps are read again from the DAO for the session email on every toggle; no result
            // is kept between calls.
            List<Trampa> trampaArrayList = DAOFactory.getInstance().getTrampaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));

            // A non-empty result gets a fresh TrampaAdapter and hides the other views. A null or
            // empty result hides both lists and shows the no-trap message.
            if ((trampaArrayList != null) && (trampaArrayList.size() > 0)) {
                trampaAdapter = new TrampaAdapter(trampaArrayList, getContext(), getActivity(), listaTrampas);
                listaTrampas.setAdapter(trampaAdapter);
                listaTrampas.setVisibility(View.VISIBLE);
                lista.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.GONE);
            } else {
                lista.setVisibility(View.GONE);
                listaTrampas.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.VISIBLE);
                txtEmpty.setText(getString(R.string.info_load_traps_from_server));
            }
        }
    }

    /**
     * True while the trap view is active and the icon offers the way back to records; false while
     * the record list is active.
     */
    boolean changeIcon = false;

    /**
     * With isNido false it shows a non-cancellable list of five options. The position of each
     * option in the array is the which value handled in the switch. With isNido true it calls
     * showDialogWithAnimation instead.
     */
    private void showDialogOptionsShare(final Activity activity, boolean isNido) {

        // Events Analytics
        params.putString("ticket", "options");

        if (isNido) {
            this.showDialogWithAnimation();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog);
            builder.setTitle(activity.getString(R.string.ticket_choose_options))
                    .setItems(new CharSequence[]{
                            activity.getString(R.string.ticket_choose_test),
                            activity.getString(R.string.ticket_register_ticket_fast),
                            activity.getString(R.string.ticket_choose_ticket_full),
                            activity.getString(R.string.info_traps_create),
                            activity.getString(R.string.txt_resp_cancelar)},
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    // which is the position in the item array above: 0 test, 1
                                    // fast entry, 2 full entry, 3 trap entry, 4 cancel.
                                    switch (which) {
                                        case 0: {
                                            // Events Analytics
                                            mFirebaseAnalytics.logEvent("test_vespa", params);

                                            // Opens the identification questionnaire; no
                                            // permission is requested for it.
                                            showDialogTestVespa(activity, getContext());
                                            break;
                                        }
                                        case 1: {
                                            // The fast entry needs both microphone and camera.
                                            // Request code 123 and both listeners go to the
                                            // handler, and the result reaches it through
                                            // onRequestPermissionsResult.
                                            mRequestPermissionHandler.requestPermission(getActivity(), new String[]{
                                                            Manifest.permission.RECORD_AUDIO,
                                                            Manifest.permission.CAMERA,
                                                    }, 123, new RequestPermissionHandler.RequestPermissionListener() {
                                                        @Override
                                                        public void onSuccess() {

                                                            // Events Analytics
                                                            mFirebaseAnalytics.logEvent("fast_ticket", params);

                                                            // Fast mode is marked twice, in the Singleton and in
                                                            // the "fast" extra, and the entry screen can read it
                                                            // from either.
                                                            Singleton.getInstance().setFastTicket(true);
                                                            Intent intent = new Intent(getActivity(), InsertActivity.class);
                                                            intent.putExtra("fast", true);
                                                            // The screen is started from the activity with
                                                            // request code 3, so its result goes to the
                                                            // activity's onActivityResult, not to this fragment.
                                                            getActivity().startActivityForResult(intent, 3);
                                                        }

                                                        @Override
                                                        public void onFailed() {
                                                            // A denial only shows a Snackbar; nothing is started
                                                            // and the option dialog is already gone.
                                                            Snackbar
                                                                    .make(getView(), getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    });
                                            break;
                                        }
                                        case 2: {
                                            // The full entry asks for the same two permissions as
                                            // the fast one but sets neither fast flag.
                                            mRequestPermissionHandler.requestPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 123, new RequestPermissionHandler.RequestPermissionListener() {
                                                @Override
                                                public void onSuccess() {

                                                    // Events Analytics
                                                    mFirebaseAnalytics.logEvent("full_ticket", params);

                                                    Intent intent = new Intent(getActivity(), InsertActivity.class);
                                                    getActivity().startActivityForResult(intent, 3);
                                                }

                                                @Override
                                                public void onFailed() {
                                                    Snackbar
                                                            .make(getView(), getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG)
                                                            .show();
                                                }
                                            });

                                            break;
                                        }
                                        case 3: {
                                            // The trap form needs only the camera.
                                            mRequestPermissionHandler.requestPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, 123, new RequestPermissionHandler.RequestPermissionListener() {
                                                @Override
                                                public void onSuccess() {

                                                    // Events Analytics
                                                    mFirebaseAnalytics.logEvent("registrar_trampa", params);

                                                    Intent intent = new Intent(getActivity(), InsertActivityTrap.class);
                                                    getActivity().startActivityForResult(intent, 3);
                                                }

                                                @Override
                                                public void onFailed() {
                                                    Snackbar
                                                            .make(getView(), getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG)
                                                            .show();
                                                }
                                            });
                                            break;
                                        }
                                        case 4:
                                            // Cancel only closes the dialog; no analytics event is
                                            // logged for it.
                                            dialog.cancel();
                                            break;
                                    }
                                }
                            }).setCancelable(false);

            // The dialog is not cancellable, so back and outside taps do nothing. It closes when
            // an option is tapped, because a list dialog dismisses itself on an item click.
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Visibility depends only on listMetas. INVISIBLE keeps the empty text's space in the layout,
     * while GONE removes the list from it.
     */
    public void updateUI() {

        if ((listMetas != null) && (listMetas.size() > 0)) {
            lista.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.INVISIBLE);
        } else {
            lista.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setHasOptionsMenu is needed for onCreateOptionsMenu to be called. The analytics instance and
     * the permission handler are created here, before onCreateView wires the listeners that use
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mRequestPermissionHandler = new RequestPermissionHandler();
    }

    /**
     * The host's menu is trimmed to the entries this screen uses. action_load_data and
     * action_load_list_sort are removed here, even though onOptionsItemSelected has cases for
     * them.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_discard);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_changelist);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.action_news);
        menu.removeItem(R.id.action_preferences);

        // findItem returns null if the menu has no action_traps entry, and the next line would
        // then fail. The item is stored for the icon changes made elsewhere.
        menuItem = menu.findItem(R.id.action_traps);
        menuItem.setVisible(true);
    }

    /**
     * menuItem is overwritten with the tapped item before the switch. Later icon or action-view
     * changes therefore go to whichever item was tapped last.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        this.menuItem = item;
        switch (id) {
            // The loading view put on the item stays until procesarRespuestaBDD clears it. That
            // happens only if the DAO returns rows.
            case R.id.action_load_data:
                if ((listMetas != null) && (listMetas.size() > 0)) {
                    this.menuItem = item;
                    this.menuItem.setActionView(R.layout.loading);
                    cargarAdaptadorBDD(0, 20);
                } else {
                    Util.showMessage(getActivity(), getString(R.string.title_activity_home), getString(R.string.info_load_avisos_from_server));
                }
                return true;
            // Sorting is offered only when there are rows to sort.
            case R.id.action_load_list_sort:
                if ((listMetas != null) && (listMetas.size() > 0)) {
                    showSortList();
                } else {
                    Util.showMessage(getActivity(), getString(R.string.title_activity_home), getString(R.string.info_load_avisos_from_server));
                }
                break;
            // Toggle trace: with changeIcon false, a tap shows traps and sets the records icon;
            // the next tap, with changeIcon true, shows records again and sets the trap icon.
            case R.id.action_traps: {
                if (changeIcon) {
                    this.menuItem.setIcon(R.mipmap.ic_trap48);
                    changeIcon = false;
                    lista.setVisibility(View.VISIBLE);
                    listaTrampas.setVisibility(View.GONE);
                    txtEmpty.setText(getString(R.string.aviso_not_register));
                } else {

                    this.menuItem.setIcon(R.drawable.ic_avisos_48_b);
                    changeIcon = true;
                    List<Trampa> trampaArrayList = DAOFactory.getInstance().getTrampaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));

                    if ((trampaArrayList != null) && (trampaArrayList.size() > 0)) {
                    trampaAdapter = new TrampaAdapter(trampaArrayList, getContext(), getActivity(), listaTrampas);
                    listaTrampas.setAdapter(trampaAdapter);
                    listaTrampas.setVisibility(View.VISIBLE);
                    lista.setVisibility(View.GONE);
                    txtEmpty.setVisibility(View.GONE);
                    } else {
                        lista.setVisibility(View.GONE);
                        listaTrampas.setVisibility(View.GONE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setText(getString(R.string.info_load_traps_from_server));
                    }
                }
                break;
            }
            default:
                break;
        }


        // Every case except load data, which returns true itself, ends here and returns the
        // superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void showDialogWithAnimation() {

    }

    /**
     * Sorts a copy of listMetas, sort_list, made once per dialog. Each radio button sorts that
     * copy in place on one field, ascending, and installs a new MetaAdapter. Each handler also
     * dismisses the dialog, so one sort is applied per opening. The comparators call compareTo on
     * the first row's value, so a null field in that row throws NullPointerException.
     */
    private void showSortList() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(getString(R.string.alert_message_sort_list));
        dialog.setContentView(R.layout.sort_dialog_avisos);
        dialog.setCancelable(true);
        final RadioButton fecha = (RadioButton) dialog.findViewById(R.id.rd_fecha);
        final RadioButton prioridad = (RadioButton) dialog.findViewById(R.id.rd_prioridad);
        final RadioButton categoria = (RadioButton) dialog.findViewById(R.id.rd_categoria);
        final RadioButton pendiente = (RadioButton) dialog.findViewById(R.id.rd_pendientes);
        final RadioButton finalizado = (RadioButton) dialog.findViewById(R.id.rd_finalizados);
        final RadioButton todos = (RadioButton) dialog.findViewById(R.id.rd_todos);

        // The copy keeps listMetas in load order, so the "all" choice can restore it.
        final List<Meta> sort_list = new ArrayList<Meta>(listMetas);

        fecha.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Collections.sort(sort_list, new Comparator<Meta>() {
                    public int compare(Meta m1, Meta m2) {
                        return m1.getFechaLim().compareTo(m2.getFechaLim());
                    }
                });

                adapter = new MetaAdapter(sort_list, getActivity(), getActivity(), lista);
                lista.setAdapter(adapter);

                dialog.dismiss();
            }
        });
        prioridad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Collections.sort(sort_list, new Comparator<Meta>() {
                    public int compare(Meta m1, Meta m2) {
                        return m1.getPrioridad().compareTo(m2.getPrioridad());
                    }
                });

                adapter = new MetaAdapter(sort_list, getActivity(), getActivity(), lista);
                lista.setAdapter(adapter);

                dialog.dismiss();
            }
        });

        categoria.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Collections.sort(sort_list, new Comparator<Meta>() {
                    public int compare(Meta m1, Meta m2) {
                        return m1.getCategoria().compareTo(m2.getCategoria());
                    }
                });

                adapter = new MetaAdapter(sort_list, getActivity(), getActivity(), lista);
                lista.setAdapter(adapter);

                dialog.dismiss();
            }
        });

        todos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores the unsorted order by building the adapter on listMetas itself.
                adapter = new MetaAdapter(listMetas, getActivity(), getActivity(), lista);
                lista.setAdapter(adapter);

                dialog.dismiss();
            }
        });

        pendiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Orders by the pending field; no rows are dropped.
                Collections.sort(sort_list, new Comparator<Meta>() {
                    public int compare(Meta m1, Meta m2) {
                        return m1.getAviso_pendiente().compareTo(m2.getAviso_pendiente());
                    }
                });

                adapter = new MetaAdapter(sort_list, getActivity(), getActivity(), lista);
                lista.setAdapter(adapter);

                dialog.dismiss();
            }
        });

        finalizado.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Orders by the finished field; no rows are dropped.
                Collections.sort(sort_list, new Comparator<Meta>() {
                    public int compare(Meta m1, Meta m2) {
                        return m1.getAviso_finalizado().compareTo(m2.getAviso_finalizado());
                    }
                });

                adapter = new MetaAdapter(sort_list, getActivity(), getActivity(), lista);
                lista.setAdapter(adapter);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests one page of records for the session user, with top and bottom sent as query values.
     * top 0 goes to procesarRespuesta, which replaces the list; any other top goes to
     * procesarRespuestaFilter, which appends. For example, with 20 rows shown the load-more
     * listener calls cargarAdaptador(20, 20), which takes the append path. A failed request leaves
     * the screen unchanged.
     */
    public void cargarAdaptador(final int top, final int bottom) {
        // Uri.encode escapes the email, for example '@', so it is sent as one query value.
        String urlWs = "https://wasp-service.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_usuario_con_paginacion.php?usuario="
                + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity())) +
                "&top=" + String.valueOf(top) +
                "&bottom=" + String.valueOf(bottom);
        JsonObjectRequest jsonWs = new JsonObjectRequest(com.android.volley.Request.Method.GET, urlWs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (top == 0) {
                    procesarRespuesta(response, top, bottom);
                } else {
                    procesarRespuestaFilter(response, top, bottom);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Volley delivers the response on the main thread, so the handlers above may touch views
        // directly.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonWs);
    }

    /**
     * estado "1" carries a "meta" array that replaces the list. estado "2" means there is nothing
     * to show. Other estado values change nothing. A missing key throws JSONException, which is
     * only logged.
     */
    private void procesarRespuesta(JSONObject response, int top, int bottom) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray metaArrya = response.getJSONArray("meta");
                    // Arrays.asList returns a fixed-size list, which is why
                    // procesarRespuestaFilter copies it before adding rows.
                    listMetas = Arrays.asList(gson.fromJson(metaArrya.toString(), Meta[].class));
                    adapter = new MetaAdapter(listMetas, getActivity(), getActivity(), lista);
                    if ((listMetas != null) && (listMetas.size() > 0)) {
                        lista.setVisibility(View.VISIBLE);
                        lista.setAdapter(adapter);
                        txtEmpty.setVisibility(View.INVISIBLE);
                        // Pull-to-refresh is enabled only when rows are shown and disabled
                        // otherwise.
                        this.startRefreshSwipeLayout();
                    } else {
                        lista.setVisibility(View.GONE);
                        lista.setAdapter(null);
                        txtEmpty.setVisibility(View.VISIBLE);
                        this.stopRefreshSwipeLayout();
                    }

                    // Removes the loading view that the load-data menu item put on the menu.
                    if (menuItem != null) {
                        menuItem.setActionView(null);
                    }

                    // Ends a pull-to-refresh in progress and reattaches the touch listener that
                    // onRefresh removed.
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                        lista.setOnTouchListener(onTouchListener);
                    }

                    if (adapter != null) {
                        // The next page starts after the rows already loaded. With 20 rows the
                        // listener requests top 20, bottom 20.
                        adapter.setmOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if ((listMetas != null) && (listMetas.size() > 0)) {
                                    cargarAdaptador(listMetas.size(), 20);
                                }
                            }
                        });
                    }
                    break;
                case "2":
                    // The message appears only when listMetas is an empty list, not when it is
                    // null. The list and empty text are reset only when menuItem exists.
                    if ((listMetas != null) && (listMetas.size() == 0)) {
                        Util.showMessage(getActivity(), getString(R.string.title_section_avisos), getString(R.string.info_load_avisos_from_server));
                        if (menuItem != null) {
                            menuItem.setActionView(null);
                            lista.setAdapter(null);
                            txtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    // The list is cleared only when the response ends a pull-to-refresh.
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                        lista.setAdapter(null);
                        txtEmpty.setVisibility(View.VISIBLE);
                        lista.setOnTouchListener(onTouchListener);
                    }
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Appends a list of records that is already in memory, using the same placeholder steps as
     * procesarRespuestaFilter but with a 3000 ms delay. It needs an adapter from an earlier full
     * load. Trace: 20 rows shown and 5 new ones give 21 entries, including the null, then 25 after
     * the delay. A null or empty list changes nothing.
     */
    private void procesarRespuestaFilterBDD(List<Meta> metas, int top, int bottom) {
        if ((metas != null) && (metas.size() > 0)) {
            //add loading progress view
            this.metaList = new ArrayList<Meta>();
            this.metaList.addAll(listMetas);
            // From here until the Runnable runs, listMetas holds only the new rows, and metaList
            // holds the old rows.
            listMetas = metas;
            // The null takes the last position, index size - 1, which is the index passed to
            // notifyItemInserted.
            this.metaList.add(null);
            adapter.setItems(this.metaList);
            adapter.notifyItemInserted(this.metaList.size() - 1);
            // new Handler() uses the calling thread's Looper, so the Runnable runs on that thread
            // after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("loadmore", "Load More 2");
                    //remove progress view
                    metaList.remove(metaList.size() - 1);
                    // After the removal the size equals the placeholder's former index, so
                    // notifyItemRemoved(size) names the row just removed.
                    adapter.notifyItemRemoved(metaList.size());

                    //add items one by one

                    for (Meta meta : listMetas) {
                        metaList.add(meta);
                    }
                    // Afterwards listMetas and metaList are the same mutable ArrayList, and its
                    // size sets the next load-more offset.
                    listMetas = metaList;
                    adapter.setItems(listMetas);
                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                }
            }, 3000);
        }
    }

    /**
     * Reads every stored record for the session user. top and bottom do not limit the query; only
     * top 0 leads to display. A null or empty result, or a non-zero top, leaves the screen
     * unchanged. The local metaList hides the field of the same name.
     */
    public void cargarAdaptadorBDD(final int top, final int bottom) {
        List<Meta> metaList = DAOFactory.getInstance().getMetaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        if ((metaList != null) && (metaList.size() > 0) && (top == 0)) {
            procesarRespuestaBDD(metaList, top, bottom);
        }
    }

    /**
     * Shows the stored traps when there are any. Unlike the toggle, it changes neither changeIcon
     * nor the menu icon, and an empty result changes nothing.
     */
    public void cargarAdaptadorTrampaBDD() {
        List<Trampa> trampaArrayList = DAOFactory.getInstance().getTrampaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));

        if ((trampaArrayList != null) && (trampaArrayList.size() > 0)) {
            trampaAdapter = new TrampaAdapter(trampaArrayList, getActivity(), getActivity(), listaTrampas);
            listaTrampas.setAdapter(trampaAdapter);
            listaTrampas.setVisibility(View.VISIBLE);
            lista.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a record list from the DAO the same way procesarRespuesta handles estado "1". Unlike
     * that method, it attaches no load-more listener. cargarAdaptadorBDD passes only non-empty
     * lists, so from there the first branch runs.
     */
    private void procesarRespuestaBDD(List<Meta> metaList, int top, int bottom) {
        if ((metaList != null) && (metaList.size() > 0)) {
            // The DAO's list becomes listMetas itself; it is not copied.
            listMetas = metaList;
            adapter = new MetaAdapter(listMetas, getActivity(), getActivity(), lista);
            if ((listMetas != null) && (listMetas.size() > 0)) {
                lista.setVisibility(View.VISIBLE);
                lista.setAdapter(adapter);
                txtEmpty.setVisibility(View.INVISIBLE);
                // Enabling the pull gesture here is what first makes a refresh possible after the
                // screen opens with data.
                this.startRefreshSwipeLayout();
            } else {
                lista.setVisibility(View.GONE);
                lista.setAdapter(null);
                txtEmpty.setVisibility(View.VISIBLE);
                this.stopRefreshSwipeLayout();
            }

            if (menuItem != null) {
                menuItem.setActionView(null);
            }

            // This is where a refresh started from onRefresh or swipeTrampa ends, provided the DAO
            // returned rows.
            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
                lista.setOnTouchListener(onTouchListener);
            }
        } else {
            // As in procesarRespuesta, the message appears only for an empty listMetas, not a null
            // one.
            if ((listMetas != null) && (listMetas.size() == 0)) {
                Util.showMessage(getActivity(), getString(R.string.title_section_avisos), getString(R.string.info_load_avisos_from_server));
                if (menuItem != null) {
                    menuItem.setActionView(null);
                    lista.setAdapter(null);
                    txtEmpty.setVisibility(View.VISIBLE);
                }
            }
            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
                lista.setAdapter(null);
                txtEmpty.setVisibility(View.VISIBLE);
                lista.setOnTouchListener(onTouchListener);
            }
        }
    }

    /**
     * Appends a fetched page behind a temporary null row and merges the rows after 5000 ms. It
     * relies on adapter already existing: a top other than 0 comes from the load-more listener,
     * which is attached to an adapter. Trace: 20 rows shown and a page of 20 give 21 entries
     * during the wait and 40 afterwards. For an estado other than "1", metaList is rebuilt but the
     * adapter is not touched.
     */
    private void procesarRespuestaFilter(JSONObject response, int top, int bottom) {
        try {
            String estado = response.getString("estado");

            metaList = new ArrayList<Meta>();
            // The copy is needed because listMetas may be a fixed-size Arrays.asList view, which
            // throws UnsupportedOperationException on add.
            metaList.addAll(listMetas);

            switch (estado) {
                case "1":
                    JSONArray metaArrya = response.getJSONArray("meta");
                    // During the wait listMetas holds only the new page; the Runnable merges it
                    // into metaList and makes that the new listMetas.
                    listMetas = Arrays.asList(gson.fromJson(metaArrya.toString(), Meta[].class));

                    //add loading progress view
                    metaList.add(null);
                    adapter.setItems(metaList);
                    adapter.notifyItemInserted(metaList.size() - 1);

                    // The Handler is created on Volley's delivery thread, the main thread, so the
                    // merge also runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("loadmore", "Load More 2");
                            //remove progress view
                            metaList.remove(metaList.size() - 1);
                            // The size after the removal is the placeholder's old index, so the
                            // removal notice names the right row.
                            adapter.notifyItemRemoved(metaList.size());

                            //add items one by one
                            for (Meta meta : listMetas) {
                                metaList.add(meta);
                            }
                            listMetas = metaList;
                            adapter.setItems(listMetas);
                            adapter.notifyDataSetChanged();
                            // The adapter is marked as loaded only after the merged rows are in
                            // place.
                            adapter.setLoaded();
                        }
                    }, 5000);
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Assigned in onCreateView and used by initListener and the touch listener, so it must not be
     * read before onCreateView.
     */
    FloatingActionButton fab;


    /**
     * An empty theme name gives the black background. Otherwise the background changes only when a
     * "colors_" file for the theme exists in the app's files directory and ImageCache2 reports the
     * matching entry; the colour then comes from ThemeUtil under "color1". If neither holds, the
     * background is left as it is.
     */
    private void setTheme(View view) {
        String theme = Vespa.loadTheme(getActivity());

        if (theme.equals("")) {
            RelativeLayout background = (RelativeLayout) view.findViewById(R.id.fragment_main);
            background.setBackgroundColor(getResources().getColor(R.color.color_vespa_negro));
        } else {
            ImageCache2.init(getActivity());
            String path = getActivity().getFilesDir() + "/colors_" + theme;
            File f = new File(path);

            if (f.exists()) {
                ImageCache2.init(getActivity());
                if (ImageCache2.exist("chatBackground" + theme, getActivity())) {
                    RelativeLayout background = (RelativeLayout) view.findViewById(R.id.fragment_main);
                    // Color.parseColor throws IllegalArgumentException if the stored code is not a
                    // colour it can parse.
                    background.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
                }
            }
        }
    }

    /**
     * Shows a full-screen questionnaire that fills two TestVespa records: testVespa for the
     * specimen questions and testNido for the nest question. The first answer shows either the
     * specimen questions with two comparison pictures, or the nest question with two nest
     * pictures. Submit sends testVespa only when a network is available; Add sends testNido with
     * no network check. The context parameter is not read.
     */
    public void showDialogTestVespa(final Activity activity, Context context){
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.testvespa);
        final TestVespa testVespa = new TestVespa();
        final TestVespa testNido = new TestVespa();
        final RelativeLayout vespa = (RelativeLayout) dialog.findViewById(R.id.rlpictures);
        final RelativeLayout nido = (RelativeLayout) dialog.findViewById(R.id.rlpictures_nido);
        final Button submitBtn = (Button) dialog.findViewById(R.id.nextBtn);
        final Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
        final Button addBtn = (Button) dialog.findViewById(R.id.addBtn);
        final RadioGroup groupNido = (RadioGroup) dialog.findViewById(R.id.groupNido);
        final RadioGroup groupVelutina = (RadioGroup) dialog.findViewById(R.id.group1);
        final RadioGroup groupPatas = (RadioGroup) dialog.findViewById(R.id.group2);
        final RadioGroup groupAnillos = (RadioGroup) dialog.findViewById(R.id.group3);
        final RadioGroup groupMuerta = (RadioGroup) dialog.findViewById(R.id.group4);
        final ImageView imaVespaOne = (ImageView) dialog.findViewById(R.id.vespa_vs_crabo_one);
        final ImageView imaVespaTwo = (ImageView) dialog.findViewById(R.id.vespa_vs_crabo_two);
        final ImageView imaVespaNidoOne = (ImageView) dialog.findViewById(R.id.nidoo_one);
        final ImageView imaVespaNidoTwo = (ImageView) dialog.findViewById(R.id.nido_two);
        // At the start only the first question and the buttons are visible; the answers reveal the
        // rest.
        nido.setVisibility(View.GONE);
        vespa.setVisibility(View.GONE);
        groupNido.setVisibility(View.GONE);
        groupPatas.setVisibility(View.GONE);
        groupAnillos.setVisibility(View.GONE);
        groupMuerta.setVisibility(View.GONE);
        imaVespaOne.setVisibility(View.GONE);
        imaVespaTwo.setVisibility(View.GONE);

        // Each picture opens the full image in an attachment dialog. The listener returns false,
        // so the touch is not consumed here.
        imaVespaOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AttachmentUtil.openDialog(view.getContext(), R.drawable.jpg_icon,
                        "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/vespas/vespa_crabo_vs_velutina_one.png");
                return false;
            }
        });
        imaVespaTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AttachmentUtil.openDialog(view.getContext(), R.drawable.jpg_icon,
                        "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/vespas/vespa_crabo_vs_velutina_two.jpg");
                return false;
            }
        });

        imaVespaNidoOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AttachmentUtil.openDialog(view.getContext(), R.drawable.jpg_icon,
                        "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/colmenas/colmena_3.jpg");
                return false;
            }
        });
        imaVespaNidoTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AttachmentUtil.openDialog(view.getContext(), R.drawable.jpg_icon,
                        "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/colmenas/colmena_5.jpg");
                return false;
            }
        });
        groupVelutina.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String result = "";
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    // "Yes" shows the three specimen questions and the comparison pictures and
                    // hides the nest part and the Add button. Picasso's fit() scales each download
                    // to its ImageView's size.
                    if (checkedId == R.id.yesvelu) {
                        result = rb.getText().toString();
                        groupNido.setVisibility(View.GONE);
                        nido.setVisibility(View.GONE);
                        groupPatas.setVisibility(View.VISIBLE);
                        groupAnillos.setVisibility(View.VISIBLE);
                        groupMuerta.setVisibility(View.VISIBLE);
                        vespa.setVisibility(View.VISIBLE);
                        addBtn.setVisibility(View.GONE);
                        imaVespaOne.setVisibility(View.VISIBLE);
                        imaVespaTwo.setVisibility(View.VISIBLE);

                        Picasso.with(getActivity().getApplicationContext()).load(
                                "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/vespas/vespa_crabo_vs_velutina_one.png"
                        ).fit().into(imaVespaOne);
                        Picasso.with(getActivity().getApplicationContext()).load(
                                "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/vespas/vespa_crabo_vs_velutina_two.jpg"
                        ).fit().into(imaVespaTwo);
                    } else if (checkedId == R.id.novelu) {
                        // "No" first hides every optional view and then shows only the nest
                        // question and pictures. Add is shown but disabled until the nest question
                        // is answered, and Submit is hidden.
                        result = rb.getText().toString();
                        addBtn.setVisibility(View.VISIBLE);
                        addBtn.setEnabled(false);
                        nido.setVisibility(View.GONE);
                        vespa.setVisibility(View.GONE);
                        groupNido.setVisibility(View.GONE);
                        groupPatas.setVisibility(View.GONE);
                        groupAnillos.setVisibility(View.GONE);
                        groupMuerta.setVisibility(View.GONE);
                        imaVespaOne.setVisibility(View.GONE);
                        imaVespaTwo.setVisibility(View.GONE);

                        groupNido.setVisibility(View.VISIBLE);
                        nido.setVisibility(View.VISIBLE);
                        submitBtn.setVisibility(View.GONE);

                        Picasso.with(getActivity().getApplicationContext()).load(
                                "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/colmenas/colmena_3.jpg"
                        ).fit().into(imaVespaNidoOne);
                        Picasso.with(getActivity().getApplicationContext()).load(
                                "http://wasp-service.example/vespa_velutina_mobile/imagenes_de_avisos/colmenas/colmena_5.jpg"
                        ).fit().into(imaVespaNidoTwo);
                    }
                    // Answers are stored by comparing the button label with R.string.yes. A "Yes"
                    // label gives "1"; any other label, or no match, gives "0". Both records get
                    // the value, because either one may be sent.
                    testVespa.setIndividuoEsVelutina(result.equals(getString(R.string.yes)) ? "1" : "0");
                    testNido.setIndividuoEsVelutina(result.equals(getString(R.string.yes)) ? "1" : "0");
                }
            }
        });

        groupNido.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String result = "";
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    // Either answer enables Add. Only the "Yes" label stores "1" in testNido.
                    if (checkedId == R.id.yesnido) {
                        result = rb.getText().toString();
                        addBtn.setVisibility(View.VISIBLE);
                        addBtn.setEnabled(true);
                    } else if (checkedId == R.id.nonido) {
                        result = rb.getText().toString();
                        addBtn.setVisibility(View.VISIBLE);
                        addBtn.setEnabled(true);
                    }
                    testNido.setIsNidoVelutina(result.equals(getString(R.string.yes)) ? "1" : "0");
                }
            }
        });

        groupPatas.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String result = "";
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    if (checkedId == R.id.patasyes) {
                        result = rb.getText().toString();
                    } else if (checkedId == R.id.patasno) {
                        result = rb.getText().toString();
                    }
                    // Stored only in testVespa, which is what Submit sends.
                    testVespa.setPatasAmarillas(result.equals(getString(R.string.yes)) ? "1" : "0");
                }
            }
        });

        groupAnillos.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String result = "";
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    if (checkedId == R.id.anillosyes) {
                        result = rb.getText().toString();
                    } else if (checkedId == R.id.anillosno) {
                        result = rb.getText().toString();
                    }
                    testVespa.setAnillosAbdomenIgualaFoto(result.equals(getString(R.string.yes)) ? "1" : "0");
                }
            }
        });

        // Answering the dead-wasp question is what shows and enables Submit and hides Add. The leg
        // and ring questions are not required first; if they are unanswered their fields stay null
        // and saveTest sends empty strings.
        groupMuerta.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String result = "";
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    if (checkedId == R.id.vespamuertayes) {
                        result = rb.getText().toString();
                    } else if (checkedId == R.id.vespamuertano) {
                        result = rb.getText().toString();
                    }
                    testVespa.setGuardarAvispaMuerta(result.equals(getString(R.string.yes)) ? "1" : "0");
                    submitBtn.setVisibility(View.VISIBLE);
                    submitBtn.setEnabled(true);
                    addBtn.setVisibility(View.GONE);
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network only an alert is shown, and the dialog stays open with its
                // answers.
                if (!Util.checkNetwork(getActivity())) {
                    Util.alert(getActivity(),
                            getString(R.string.alert_modo_monte_online_title),
                            getString(R.string.alert_modo_monte_online_subtitle));
                } else {
                    saveTest(dialog, testVespa);
                }
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The nest record is posted at once, without the network check used by Submit.
                saveTest(dialog, testNido);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts one record as a JSON object of seven string fields. Any null answer is sent as an
     * empty string, so every key is always present. The date uses the pattern yyyy-MM-dd in the
     * device's default time zone. A successful response goes to procesarRespuestaTest; a failure
     * is only logged and the dialog stays open.
     */
    private void saveTest(final Dialog dialog, final TestVespa testVespa) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // This local map hides the analytics Bundle field of the same name, so nothing here
        // reaches analytics.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("individuoEsVelutina", testVespa.getIndividuoEsVelutina() != null ? testVespa.getIndividuoEsVelutina() : "");
        params.put("patasAmarillas", testVespa.getPatasAmarillas() != null ? testVespa.getPatasAmarillas() : "");
        params.put("anillosAbdomenIgualaFoto", testVespa.getAnillosAbdomenIgualaFoto() != null ? testVespa.getAnillosAbdomenIgualaFoto() : "");
        params.put("date", date != null ? date : "");
        params.put("guardaAvispaMuerta", testVespa.getGuardarAvispaMuerta() != null ? testVespa.getGuardarAvispaMuerta() : "");
        params.put("isNidoVelutina", testVespa.getIsNidoVelutina() != null ? testVespa.getIsNidoVelutina() : "");
        params.put("usuario", Vespa.loadUserInSessiomEmail(getActivity()));

        // The JSONObject is built from the map's entries and sent as the request body.
        final JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjRequest =
                new JsonObjectRequest(com.android.volley.Request.Method.POST,
                        "https://wasp-service.example/vespa_velutina_mobile/webservicephp/insertar_test_vespa.php", jsonObj,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                procesarRespuestaTest(dialog, response);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error Volley Insert Test: " + error.getMessage());
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        headers.put("Accept", "application/json");
                        return headers;
                    }

                    @Override
                    public String getBodyContentType() {
                        // getParamsEncoding is UTF-8 by default in Volley, so this gives the same
                        // charset as the header above.
                        return "application/json; charset=" + getParamsEncoding();
                    }
                };
        VolleySingleton.getInstance(this.getActivity()).addToRequestQueue(jsonObjRequest);
    }

    /**
     * Both "estado" and "mensaje" are read before the switch. If either is missing, JSONException
     * is thrown, only its stack trace is printed, and the dialog stays open. Other estado values
     * do nothing.
     */
    private void procesarRespuestaTest(final Dialog dialog, JSONObject response) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1":
                    // On success the dialog closes and the full entry screen opens from the
                    // activity with request code 3, as option 2 of the menu does.
                    Util.toast(this.getActivity().getApplicationContext(),
                            getString(R.string.test_vespa_send_resp_ok));
                    dialog.dismiss();
                    getActivity().startActivityForResult(new Intent(getActivity(), InsertActivity.class), 3);
                    break;
                case "2":
                    // Only the test dialog closes; the home screen that hosts this list stays.
                    Toast.makeText(this.getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the pull gesture off; called when no rows are shown.
     */
    public void stopRefreshSwipeLayout() {
        swipe.setEnabled(false);
    }

    /**
     * Turns the pull gesture on; called once rows are shown.
     */
    public void startRefreshSwipeLayout() {
        swipe.setEnabled(true);
    }

    /**
     * Redraws the current adapter's rows without reloading them; does nothing before the first
     * adapter exists.
     */
    public void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands the results to mRequestPermissionHandler, which holds the success and failure
     * listeners passed in showDialogOptionsShare.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
