/*
 * Feeds a RecyclerView timeline from one of two lists: local TimeLineModel entries, or TimeLine
 * records from the server model, with the local list taking precedence whenever it is non-null.
 * Each bind fills a row's title, description and date, picks an icon from the entry's action
 * string, and wires the open button to openAction. openAction looks up the pager's fragments,
 * takes the first HomeFragment that has a listener, and calls the navigation method tied to that
 * same action string. Row view types come from TimelineView, computed from the position and the
 * total count, and are handed to TimeLineViewHolder when a holder is created.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.view.TimelineView;
import zalradex.com.modelovespa.server.servicio.TimeLine;

import java.util.List;

/**
 * Adaptador del RecyclerView de la línea de tiempo.
 * Pinta las anotaciones, ya sean del modelo local o de la base de datos.
 *
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    /////////// ATRIBUTOS //////////

    private Activity activity;

    /**
     * Local entries; when non-null this list alone drives the count and the binding, and
     * mFeedListBDD is ignored.
     */
    private List<TimeLineModel> mFeedList;
    /**
     * Server-side entries, used only when mFeedList is null.
     */
    private List<TimeLine> mFeedListBDD;

    /////////// CONSTRUCTORES //////////

    public TimeLineAdapter(Activity activity, List<TimeLineModel> mFeedList, List<TimeLine> mFeedListBDD) {
        this.mFeedList = mFeedList;
        this.activity = activity;
        this.mFeedListBDD = mFeedListBDD;
    }

    /////////// MÉTODOS //////////

    @Override
    public int getItemViewType(int position) {
        // The type depends on the position relative to the total count, so the same position can
        // get a different type when the list grows; the value reaches onCreateViewHolder and from
        // there the marker's initLine.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView attaches the returned view itself.
        View view = View.inflate(parent.getContext(), R.layout.item_timeline, null);
        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final TimeLineViewHolder holder, int position) {
        TimeLineModel timeLineModel = null;
        TimeLine timeLine = null;
        // Same source choice as getItemCount, so the position always indexes into the list that
        // was counted.
        if (mFeedList != null) {
            timeLineModel = mFeedList.get(position);

        } else {
            timeLine = mFeedListBDD.get(position);
        }

        if (timeLineModel != null) {
            // Null texts are shown as empty strings so a recycled row never keeps the previous
            // entry's text.
            holder.name.setText(timeLineModel.getTitle() != null ? timeLineModel.getTitle() : "");
            holder.description.setText(timeLineModel.getDescription() != null ? timeLineModel.getDescription() : "");
            holder.date.setText(timeLineModel.getDate() != null ? timeLineModel.getDate() : "");
            setImageAction(holder, timeLineModel.getAction());
            // The anonymous listener can only capture effectively final locals, and timeLineModel
            // is assigned twice, so a final copy is taken; a new listener replaces the old one on
            // every bind, so a recycled button opens the current row's action.
            final TimeLineModel finalTimeLineModel = timeLineModel;
            holder.btnOpenAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAction(finalTimeLineModel.getAction());
                }
            });
        } else {

            holder.name.setText(timeLine.getTitle() != null ? timeLine.getTitle() : "");
            holder.description.setText(timeLine.getDescription() != null ? timeLine.getDescription() : "");
            // The server record keeps its date inside its key object rather than as a direct
            // field.
            holder.date.setText(timeLine.getTimeLinePK().getDate() != null ? timeLine.getTimeLinePK().getDate() : "");
            setImageAction(holder, timeLine.getAction());
            final TimeLine finalTimeLine = timeLine;
            holder.btnOpenAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAction(finalTimeLine.getAction());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when neither list was supplied, leaving the timeline empty.
        if (mFeedList != null) {
            return mFeedList.size();

        } else if (mFeedListBDD != null) {
            return mFeedListBDD.size();
        }
        return 0;
    }

    /**
     * Maps the action string to a row icon by exact, case-sensitive comparison; several keys are
     * upper-case, e.g. "TRATAMIENTOS", so "tratamientos" matches nothing. "ingreso" and "gasto"
     * share one icon, and an unmatched action leaves the view's background as it was.
     */
    private void setImageAction(TimeLineViewHolder holder, String action) {
        if (action.equals("asentamiento")) {
            holder.action.setBackgroundResource(R.drawable.ic_home32black);

        } else if (action.equals("aviso")) {
            holder.action.setBackgroundResource(R.drawable.ic_aviso32black);

        } else if (action.equals("inspeccion")) {
            holder.action.setBackgroundResource(R.drawable.ic_inspecion32black);

        } else if (action.equals("ingreso")) {
            holder.action.setBackgroundResource(R.drawable.ic_ingreso_gasto_32black32);

        } else if (action.equals("gasto")) {
            holder.action.setBackgroundResource(R.drawable.ic_ingreso_gasto_32black32);

        } else if (action.equals("desplazamiento")) {
            holder.action.setBackgroundResource(R.drawable.ic_desplazamiento32black);

        } else if (action.equals("colmena")) {
            holder.action.setBackgroundResource(R.drawable.ic_colmena32black);

        } else if (action.equals("cosecha")) {
            holder.action.setBackgroundResource(R.drawable.ic_cosecha32black);

        } else if (action.equals("nota")) {
            holder.action.setBackgroundResource(R.drawable.ic_note32black);

        } else if (action.equals("tarea")) {
            holder.action.setBackgroundResource(R.drawable.ic_list32black);

        } else if (action.equals("FORMACION")) {
            holder.action.setBackgroundResource(R.mipmap.ic_formacion48);

        } else if (action.equals("analitica")) {
            holder.action.setBackgroundResource(R.mipmap.ic_analisiticas);

        } else if (action.equals("TRATAMIENTOS")) {
            holder.action.setBackgroundResource(R.mipmap.ic_tratamientos);

        } else if (action.equals("RESIDUOS")) {
            holder.action.setBackgroundResource(R.mipmap.ic_residuos);

        } else if (action.equals("CONTROLESVETS")) {
            holder.action.setBackgroundResource(R.mipmap.ic_control_veterinario);

        } else if (action.equals("alimentacion")) {
            holder.action.setBackgroundResource(R.mipmap.ic_feeding48black);

        } else if (action.equals("aactuacion")) {
            holder.action.setBackgroundResource(R.mipmap.ic_actuacion48);

        } else if (action.equals("reina")) {
            holder.action.setBackgroundResource(R.mipmap.ic_queen48black);

        } else if (action.equals("explotación")) {
            holder.action.setBackgroundResource(R.mipmap.ic_partners48);

        }
    }

    /**
     * Método que lanza el fragment indicado en caso de click en el icono
     * de la anotación.
     */
    private void openAction(String action) {
        // If this array is null or empty, or the action is null or empty, the method does nothing.
        Fragment[] fragments = SamplePagerItem.getListFragments();
        if (action != null && !TextUtils.isEmpty(action) && fragments != null && fragments.length > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    // A HomeFragment without a listener is skipped and the search continues with
                    // the next fragment; the first one with a listener ends the method whether or
                    // not the action matched.
                    if (homeFragment.getmListener() != null) {
                        // The keys follow setImageAction, except "FORMACION" and "explotación",
                        // which get an icon but no navigation here; "ingreso" and "gasto" both
                        // open the same screen.
                        if (action.equals("aviso")) {
                            homeFragment.getmListener().goToSearchExplotacions();

                        } else if (action.equals("asentamiento")) {
                            homeFragment.getmListener().goToSincronizacion();

                        } else if (action.equals("inspeccion")) {
                            homeFragment.getmListener().goToMiPosition();

                        } else if (action.equals("ingreso")) {
                            homeFragment.getmListener().goToIngresoGasto();

                        } else if (action.equals("gasto")) {
                            homeFragment.getmListener().goToIngresoGasto();

                        } else if (action.equals("desplazamiento")) {
                            homeFragment.getmListener().goToRatingApp();

                        } else if (action.equals("colmena")) {
                            homeFragment.getmListener().goToHive();

                        } else if (action.equals("cosecha")) {
                            homeFragment.getmListener().goToHarvest();

                        } else if (action.equals("nota")) {
                            homeFragment.getmListener().goToNote();

                        } else if (action.equals("tarea")) {
                            homeFragment.getmListener().goToList();

                        } else if (action.equals("analitica")) {
                            homeFragment.getmListener().goToAnalitycs();

                        } else if (action.equals("TRATAMIENTOS")) {
                            homeFragment.getmListener().goToTreahtments();

                        } else if (action.equals("RESIDUOS")) {
                            homeFragment.getmListener().goToTrash();

                        } else if (action.equals("CONTROLESVETS")) {
                            homeFragment.getmListener().goToVets();

                        } else if (action.equals("alimentacion")) {
                            homeFragment.getmListener().goToFeedings();

                        } else if (action.equals("aactuacion")) {
                            homeFragment.getmListener().goToRecipes();

                        } else if (action.equals("reina")) {
                            homeFragment.getmListener().goToQueens();

                        }
                        // Solo se atiende el primer HomeFragment con listener
                        return;
                    }
                }
            }
        }
    }
}
