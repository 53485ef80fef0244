package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;

import java.util.HashSet;

/**
 * Menu lateral izquierdo de la aplicación Principal
 *
 */
public class NavigationAdapter  extends ArrayAdapter<NavigationItemAdapter>{

    /**
     * Instancia del ViewHolder de la clase
     */
    private ViewHolder holder;
    /**
     * Checked state is stored by list position, not by item, so inserting or removing entries
     * shifts which row appears checked.
     */
    private HashSet<Integer> checkedItems = new HashSet<>();

    /**
     * Constructor donde invocamos super y pasamos el contexto
     *
     * @param context
     */
    public NavigationAdapter(Context context) {
        // The resource id is 0 because getView inflates its own layouts.
        super(context, 0);
    }

    /**
     * Método para agregar el header de la lista
     *
     * @param title
     */
    public void addHeader(String title) {
        add(new NavigationItemAdapter(title, 0, true));
    }

    /**
     * Métodos sobrecargados addItem
     *
     * @param title
     * @param icon
     */
    public void addItem(String title, int icon) {
        add(new NavigationItemAdapter(title, icon, false));
    }
    public void addItem(NavigationItemAdapter item) {
        add(item);
    }

    /**
     * Métodos admitidos por la clase
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Headers are type 0 and items type 1. The count of 2 below must match, so recycled views
        // never mix the two layouts.
        return getItem(position).isHeader ? 0 : 1;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be selected or clicked.
        return !getItem(position).isHeader;
    }

    /* setChecked
            Control de selección e items
    */
    public void setChecked(int position, boolean check) {
        // Passing the same position twice has no extra effect. Every change redraws the whole
        // list.
        if(check)
            checkedItems.add(position);
        else
            checkedItems.remove(position);

        notifyDataSetChanged();
    }

    /* resetarCheck
           Eliminar la selección en todos los items
    */
    public void resetarCheck(){
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Método getView()
     *     Sobreescribir el método getView() para la asignación de la vista asociada con:
     *      El header al titulo,
     *      Icono desde el titulo
     *      Contador
     *      Selección
     *
     * @param position
     * @param view
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {



        // The holder is cleared on every call so a previous row's holder is never reused.
        this.holder = null;
        final NavigationItemAdapter item = getItem(position);
        if (view == null) {
            // The layout depends on isHeader. The view-type split guarantees that a recycled view
            // already has the matching layout.
            int layout = item.isHeader ? R.layout.navigation_header_title : R.layout.navigation_item_counter;
            view = LayoutInflater.from(getContext()).inflate(layout, null);
                final TextView title = (TextView) view.findViewById(R.id.title);
                final TextView counter = (TextView) view.findViewById(R.id.counter);
                final ImageView icon = (ImageView) view.findViewById(R.id.icon);
                final View viewNavigation = view.findViewById(R.id.viewNavigation);
                final ImageView iconBeta = (ImageView) view.findViewById(R.id.iconBeta);
                final LinearLayout colorLinear = (LinearLayout)view.findViewById(R.id.ns_menu_row);
                view.setTag(new ViewHolder(title, counter, icon,colorLinear,viewNavigation,iconBeta));
        }
        // The holder is taken from the tag set at inflation. If the tag is not a ViewHolder,
        // holder stays null.
        if (holder == null && view != null) {
            Object tag = view.getTag();
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
            }
        }

        if (item != null && holder!=null) {
            if (holder.title != null) {
                holder.title.setText(item.title);
                holder.title.setTextSize(20);
            }
            if (holder.counter != null) {
                // The counter row is shown only when the counter is above 0, but its text is
                // always 0.
                if (item.counter > 0) {
                    holder.counter.setVisibility(View.VISIBLE);
                    holder.counter.setText("" + 0); //Se muestra siempre 0 como valor del contador
                } else {
                    holder.counter.setVisibility(View.GONE);
                }
            }
            if (holder.icon != null) {
                // Rows with an icon use size 16 and rows without one use 22, replacing the 20 set
                // above.
                if (item.icon != 0) {
                    holder.title.setTextSize(16);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(item.icon);
                } else {
                    holder.title.setTextSize(22);
                    holder.icon.setVisibility(View.GONE);
                }
            }
        }
        // The indicator is hidden first, so a recycled view never keeps it. Only a checked row
        // turns it back on below.
        holder.viewNavigation.setVisibility(View.GONE);



            // Bold text and the indicator apply only to non-header items without an icon.
            if(!item.isHeader && item.icon==0){
                if(checkedItems.contains(position)) {
                    holder.title.setTypeface(null, Typeface.BOLD);
                    holder.viewNavigation.setVisibility(View.VISIBLE);
                }
                else {
                    holder.title.setTypeface(null, Typeface.NORMAL);
                }
            }



        // The selector background is applied to every row, headers included.
        view.setBackgroundResource(R.drawable.seletor_item_navigation);



        return view;
    }

    /**
     * Inner class para classe NavigationAdapter
     * Controla los elementos distribuidos en el layout del RecycleView, el cual contendrá los diferentes
     * items de Navegación para mostrar.
     *
     */
    public static class ViewHolder {
        public final TextView title;
        public final TextView counter;
        public final ImageView icon;
        public final LinearLayout colorLinear;
        public final View viewNavigation;
        public final ImageView iconBeta;

        /**
         * Constructor para el ViewHolder incializa los atributos de la clase.
         *
         * @param title
         * @param counter
         * @param icon
         */
        public ViewHolder(TextView title, TextView counter, ImageView icon, LinearLayout colorLinear,View viewNavigation, ImageView iconBeta) {
            this.title = title;
            this.counter = counter;
            this.icon = icon;
            this.colorLinear = colorLinear;
            this.viewNavigation = viewNavigation;
            this.iconBeta = iconBeta;

        }
    }


}
