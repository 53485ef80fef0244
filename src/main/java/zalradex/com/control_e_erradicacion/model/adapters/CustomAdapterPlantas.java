/*
 * Shows a list of plant rows, each with an image, a name and a checkbox, and records every tick or
 * untick as a "1" or "0" flag on two PlantasAbejasInsertar records. The constructor sets up an
 * internal record, an external record (created empty if none is passed) and a boolean array with
 * one slot per plant. getView builds each row, loads its image from the network or from local
 * storage, and wires listeners that keep the array and both records up to date. It then restores
 * the checkbox from the external record, or from an outside array when there is no record. Callers
 * read the results back through the getters.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.PlantasAbejas;
import zalradex.com.modelovespa.server.servicio.PlantasAbejasInsertar;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Holds its selection state in two forms: a per-position boolean array and the per-plant string
 * flags of the records, and getView keeps them in step for each row it builds.
 */
public class CustomAdapterPlantas extends BaseAdapter {
    Context mcontext;
    List<PlantasAbejas> plantasAbejases;
    /**
     * Static, so every instance shares one inflater, and each new adapter replaces it with one
     * from its own context.
     */
    private static LayoutInflater inflater;
    /**
     * External record passed by the caller; clicks write into it and, while sinRegistroExt is
     * false, getView rebuilds itemSelection from it.
     */
    PlantasAbejasInsertar plantaAbejasInsertarExt;
    /**
     * Internal record, created empty per adapter and written by clicks in parallel with the
     * external one.
     */
    PlantasAbejasInsertar plantaAbejasInsertar;
    /**
     * One entry per list position, sized from the list in the constructor; the checked-change
     * listener writes to it whenever a row's checkbox changes.
     */
    private boolean[] itemSelection;
    /**
     * Local directory searched for images when Util.checkNetwork returns false.
     */
    private String fileSdcard;
    private String path;
    /**
     * Optional selection array from the caller, read only when there is no external record to
     * restore from.
     */
    private  boolean[] itemSelectionExt;
    /**
     * True when the constructor received no external record; it tells getView not to rebuild the
     * selection from the empty record created below.
     */
    private boolean sinRegistroExt;

    public CustomAdapterPlantas(Context mcontext, List<PlantasAbejas> plantasAbejases, PlantasAbejasInsertar plantaAbejasInsertarExt,boolean[] itemSelectionExt,String path) {
        this.mcontext = mcontext;
        this.plantasAbejases = plantasAbejases;
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.plantaAbejasInsertarExt = plantaAbejasInsertarExt;
        plantaAbejasInsertar =  new PlantasAbejasInsertar();
        itemSelection = new boolean[plantasAbejases.size()];
        this.itemSelectionExt = itemSelectionExt;
        this.path = path;
        // External storage root plus a fixed media folder plus the lowercased string resource;
        // offline image names are appended to this path.
        fileSdcard =   Environment.getExternalStorageDirectory().getAbsolutePath()+"/ZalraDex/VespaVelutina/media/"+mcontext.getString(R.string.download_att_plant_abeja).toLowerCase();
        // Computed before the null replacement below, so it still reflects what the caller passed.
        sinRegistroExt = this.plantaAbejasInsertarExt == null;
        // Guarantees the click handler always has a record to write to, even when the caller
        // passed none.
        if(this.plantaAbejasInsertarExt == null)
            this.plantaAbejasInsertarExt = new PlantasAbejasInsertar();
    }

    @Override
    public int getCount() {
        return plantasAbejases.size();
    }

    @Override
    public Object getItem(int position) {
        return plantasAbejases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change if the list is reordered.
        return position;
    }
    /**
     * Groups one row's views so the final anonymous listeners in getView can reach them; a new one
     * is made for every row.
     */
    public class Holder {
        TextView tv;
        ImageView img;
        CheckBox cb;
    }
    /**
     * Inflates a fresh row on every call and ignores convertView, so each call also adds new
     * listeners and reapplies the saved state. Listeners are attached before the final setChecked,
     * so restoring a state also runs the change listener for that position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlantasAbejas planta = plantasAbejases.get(position);
        final Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.plants_bees, null);
        holder.tv = (TextView) rowView.findViewById(R.id.textViewDataCountry);
        holder.img = (ImageView) rowView.findViewById(R.id.imageViewCountry);
        holder.cb = (CheckBox) rowView.findViewById(R.id.cbplant);
        // When Util.checkNetwork returns true the image comes from the network, otherwise from
        // fileSdcard; Picasso fits it to the view and shows the placeholder while loading and,
        // online, also on failure.
        if (Util.checkNetwork(mcontext)) {
            if(planta.getUrlImagePlanta().contains("http://")) {
                Picasso.with(mcontext).load(planta.getUrlImagePlanta()).fit()
                        .placeholder(R.drawable.imagen_no_disponible)
                        .error(R.drawable.imagen_no_disponible).into(holder.img);
            } else {
                // For example, type "Flor" and name "Aliso De Mar" give ".../flor_aliso de
                // mar.png", and the next line turns it into ".../flor_aliso_de_mar.png".
                String url =
                        "http://images.example/vespa_velutina_mobile/imagenes/plantas_de_abejas/"
                        + planta.getTipo().toLowerCase() + "_" + planta.getNombrePlanta().toLowerCase() + ".png";
                url = url.replaceAll(" ","_");
                Picasso.with(mcontext).load(url).fit()
                        .placeholder(R.drawable.imagen_no_disponible)
                        .error(R.drawable.imagen_no_disponible).into(holder.img);
            }
        } else {
            // Offline, getUrlImagePlanta is treated as a file name inside fileSdcard.
            File file = new File(fileSdcard+"/"+planta.getUrlImagePlanta());
            // If the file is missing, nothing is loaded, and the view keeps whatever image the
            // layout gives it.
            if(file.exists())
                Picasso.with(mcontext).load(file).fit()
                        .placeholder(R.drawable.imagen_no_disponible)
                        .into(holder.img);
        }
        // Shows an empty label when the name is null or empty.
        holder.tv.setText(!TextUtils.isEmpty(planta.getNombrePlanta()) ? planta.getNombrePlanta() : "");
        // The checkbox is disabled only for the exact path value "path"; the row still shows its
        // restored state.
        if(!TextUtils.isEmpty(path) && path.equals("path"))
            holder.cb.setEnabled(false);
        // Fires for user taps and for programmatic setChecked alike, so itemSelection always
        // mirrors the last state set on this row's checkbox.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                itemSelection[position] = holder.cb.isChecked();
            }
        });
        // Fires only on user clicks, not on setChecked, so the records change only through user
        // action. It reads the box after the click has toggled it and writes the same flag to both
        // records.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb.isChecked()) {
                    // Names are matched by exact, case-sensitive equality except "Aliso De Mar",
                    // which ignores case; a name matching none of these branches sets no flag.
                    if(planta.getNombrePlanta().equals("Algea")) {
                        plantaAbejasInsertar.setAlgea("1");
                        plantaAbejasInsertarExt.setAlgea("1");
                    }
                    if(planta.getNombrePlanta().equalsIgnoreCase("Aliso De Mar")){
                        plantaAbejasInsertar.setAlisoMar("1");
                        plantaAbejasInsertarExt.setAlisoMar("1");
                    }
                    if(planta.getNombrePlanta().equals("Amapola")){
                        plantaAbejasInsertar.setAmapola("1");
                        plantaAbejasInsertarExt.setAmapola("1");
                    }
                    if(planta.getNombrePlanta().equals("Anemonia")){
                        plantaAbejasInsertar.setAnemonia("1");
                        plantaAbejasInsertarExt.setAnemonia("1");
                    }
                    if(planta.getNombrePlanta().equals("Aster")){
                        plantaAbejasInsertar.setAster("1");
                        plantaAbejasInsertarExt.setAster("1");
                    }
                    if(planta.getNombrePlanta().equals("Azafran")){
                        plantaAbejasInsertar.setAzafran("1");
                        plantaAbejasInsertarExt.setAzafran("1");
                    }
                    if(planta.getNombrePlanta().equals("Borraja")){
                        plantaAbejasInsertar.setBorraja("1");
                        plantaAbejasInsertarExt.setBorraja("1");
                    }
                    if(planta.getNombrePlanta().equals("Calendula")){
                        plantaAbejasInsertar.setCalendula("1");
                        plantaAbejasInsertarExt.setCalendula("1");
                    }
                    if(planta.getNombrePlanta().equals("Cilantro")){
                        plantaAbejasInsertar.setCilantro("1");
                        plantaAbejasInsertarExt.setCilantro("1");
                    }
                    if(planta.getNombrePlanta().equals("Cleome")){
                        plantaAbejasInsertar.setCleome("1");
                        plantaAbejasInsertarExt.setCleome("1");
                    }
                    if(planta.getNombrePlanta().equals("Galanto")){
                        plantaAbejasInsertar.setGalanto("1");
                        plantaAbejasInsertarExt.setGalanto("1");
                    }
                    if(planta.getNombrePlanta().equals("Geranio")){
                        plantaAbejasInsertar.setGeranio("1");
                        plantaAbejasInsertarExt.setGeranio("1");
                    }
                    if(planta.getNombrePlanta().equals("Girasol")){
                        plantaAbejasInsertar.setGirasol("1");
                        plantaAbejasInsertarExt.setGirasol("1");
                    }
                    if(planta.getNombrePlanta().equals("HelioTropo")){
                        plantaAbejasInsertar.setHelioTropo("1");
                        plantaAbejasInsertarExt.setHelioTropo("1");
                    }
                    if(planta.getNombrePlanta().equals("Hinojo")){
                        plantaAbejasInsertar.setHinojo("1");
                        plantaAbejasInsertarExt.setHinojo("1");
                    }
                    if(planta.getNombrePlanta().equals("Lavanda")){
                        plantaAbejasInsertar.setLavanda("1");
                        plantaAbejasInsertarExt.setLavanda("1");
                    }
                    if(planta.getNombrePlanta().equals("Nepeta")){
                        plantaAbejasInsertar.setNepeta("1");
                        plantaAbejasInsertarExt.setNepeta("1");
                    }
                    if(planta.getNombrePlanta().equals("Rannunculus")){
                        plantaAbejasInsertar.setRannunculus("1");
                        plantaAbejasInsertarExt.setRannunculus("1");
                    }
                    if(planta.getNombrePlanta().equals("Salvia")){
                        plantaAbejasInsertar.setSalvia("1");
                        plantaAbejasInsertarExt.setSalvia("1");
                    }
                    if(planta.getNombrePlanta().equals("Tomillo")){
                        plantaAbejasInsertar.setTomillo("1");
                        plantaAbejasInsertarExt.setTomillo("1");
                    }
                    if(planta.getNombrePlanta().equals("Zinnia")){
                        plantaAbejasInsertar.setZinnia("1");
                        plantaAbejasInsertarExt.setZinnia("1");
                    }
                } else {
                    // Unticking writes "0" rather than clearing the field, so a flag once set
                    // stays non-null.
                    if(planta.getNombrePlanta().equals("Algea")) {
                        plantaAbejasInsertar.setAlgea("0");
                        plantaAbejasInsertarExt.setAlgea("0");
                    }
                    if(planta.getNombrePlanta().equalsIgnoreCase("Aliso De Mar")){
                        plantaAbejasInsertar.setAlisoMar("0");
                        plantaAbejasInsertarExt.setAlisoMar("0");
                    }
                    if(planta.getNombrePlanta().equals("Amapola")){
                        plantaAbejasInsertar.setAmapola("0");
                        plantaAbejasInsertarExt.setAmapola("0");

                    }
                    if(planta.getNombrePlanta().equals("Anemonia")){
                        plantaAbejasInsertar.setAnemonia("0");
                        plantaAbejasInsertarExt.setAnemonia("0");
                    }
                    if(planta.getNombrePlanta().equals("Aster")){
                        plantaAbejasInsertar.setAster("0");
                        plantaAbejasInsertarExt.setAster("0");
                    }
                    if(planta.getNombrePlanta().equals("Azafran")){
                        plantaAbejasInsertar.setAzafran("0");
                        plantaAbejasInsertarExt.setAzafran("0");
                    }
                    if(planta.getNombrePlanta().equals("Borraja")){
                        plantaAbejasInsertar.setBorraja("0");
                        plantaAbejasInsertarExt.setBorraja("0");
                    }
                    if(planta.getNombrePlanta().equals("Calendula")){
                        plantaAbejasInsertar.setCalendula("0");
                        plantaAbejasInsertarExt.setCalendula("0");
                    }
                    if(planta.getNombrePlanta().equals("Cilantro")){
                        plantaAbejasInsertar.setCilantro("0");
                        plantaAbejasInsertarExt.setCilantro("0");
                    }
                    if(planta.getNombrePlanta().equals("Cleome")){
                        plantaAbejasInsertar.setCleome("0");
                        plantaAbejasInsertarExt.setCleome("0");
                    }
                    if(planta.getNombrePlanta().equals("Galanto")){
                        plantaAbejasInsertar.setGalanto("0");
                        plantaAbejasInsertarExt.setGalanto("0");
                    }
                    if(planta.getNombrePlanta().equals("Geranio")){
                        plantaAbejasInsertar.setGeranio("0");
                        plantaAbejasInsertarExt.setGeranio("0");
                    }
                    if(planta.getNombrePlanta().equals("Girasol")){
                        plantaAbejasInsertar.setGirasol("0");
                        plantaAbejasInsertarExt.setGirasol("0");
                    }
                    if(planta.getNombrePlanta().equals("HelioTropo")){
                        plantaAbejasInsertar.setHelioTropo("0");
                        plantaAbejasInsertarExt.setHelioTropo("0");

                    }
                    if(planta.getNombrePlanta().equals("Hinojo")){
                        plantaAbejasInsertar.setHinojo("0");
                        plantaAbejasInsertarExt.setHinojo("0");
                    }
                    if(planta.getNombrePlanta().equals("Lavanda")){
                        plantaAbejasInsertar.setLavanda("0");
                        plantaAbejasInsertarExt.setLavanda("0");
                    }
                    if(planta.getNombrePlanta().equals("Nepeta")){
                        plantaAbejasInsertar.setNepeta("0");
                        plantaAbejasInsertarExt.setNepeta("0");
                    }
                    if(planta.getNombrePlanta().equals("Rannunculus")){
                        plantaAbejasInsertar.setRannunculus("0");
                        plantaAbejasInsertarExt.setRannunculus("0");
                    }
                    if(planta.getNombrePlanta().equals("Salvia")){
                        plantaAbejasInsertar.setSalvia("0");
                        plantaAbejasInsertarExt.setSalvia("0");
                    }
                    if(planta.getNombrePlanta().equals("Tomillo")){
                        plantaAbejasInsertar.setTomillo("0");
                        plantaAbejasInsertarExt.setTomillo("0");
                    }
                    if(planta.getNombrePlanta().equals("Zinnia")){
                        plantaAbejasInsertar.setZinnia("0");
                        plantaAbejasInsertarExt.setZinnia("0");
                    }
                }
            }
        });
        /**Recogemos los datos externos*/
        if(plantaAbejasInsertarExt != null && !sinRegistroExt) {
            // Runs on every getView call and overwrites all of itemSelection from the record.
            // Field k maps to index k in this fixed order: Algea 0, AlisoMar 1, and so on up to
            // Zinnia 20. The list must therefore hold at least 21 plants in this same order for
            // each row to show its own flag. A null field or any value other than "1" counts as
            // unticked.
            if(plantaAbejasInsertarExt.getAlgea() != null && plantaAbejasInsertarExt.getAlgea().equals("1"))
                itemSelection[0] = true;
            else
                itemSelection[0] = false;
            if(plantaAbejasInsertarExt.getAlisoMar() != null && plantaAbejasInsertarExt.getAlisoMar().equals("1"))
                itemSelection[1] = true;
            else
                itemSelection[1] = false;
            if(plantaAbejasInsertarExt.getAmapola() != null && plantaAbejasInsertarExt.getAmapola().equals("1"))
                itemSelection[2] = true;
            else
                itemSelection[2] = false;
            if(plantaAbejasInsertarExt.getAnemonia() != null && plantaAbejasInsertarExt.getAnemonia().equals("1"))
                itemSelection[3] = true;
            else
                itemSelection[3] = false;
            if(plantaAbejasInsertarExt.getAster() != null && plantaAbejasInsertarExt.getAster().equals("1"))
                itemSelection[4] = true;
            else
                itemSelection[4] = false;
            if(plantaAbejasInsertarExt.getAzafran() != null && plantaAbejasInsertarExt.getAzafran().equals("1"))
                itemSelection[5] = true;
            else
                itemSelection[5] = false;
            if(plantaAbejasInsertarExt.getBorraja() != null && plantaAbejasInsertarExt.getBorraja().equals("1"))
                itemSelection[6] = true;
            else
                itemSelection[6] = false;
            if(plantaAbejasInsertarExt.getCalendula() != null && plantaAbejasInsertarExt.getCalendula().equals("1"))
                itemSelection[7] = true;
            else
                itemSelection[7] = false;
            if(plantaAbejasInsertarExt.getCilantro() != null && plantaAbejasInsertarExt.getCilantro().equals("1"))
                itemSelection[8] = true;
            else
                itemSelection[8] = false;
            if(plantaAbejasInsertarExt.getCleome() != null && plantaAbejasInsertarExt.getCleome().equals("1"))
                itemSelection[9] = true;
            else
                itemSelection[9] = false;
            if(plantaAbejasInsertarExt.getGalanto() != null && plantaAbejasInsertarExt.getGalanto().equals("1"))
                itemSelection[10] = true;
            else
                itemSelection[10] = false;
            if(plantaAbejasInsertarExt.getGeranio() != null && plantaAbejasInsertarExt.getGeranio().equals("1"))
                itemSelection[11] = true;
            else
                itemSelection[11] = false;
            if(plantaAbejasInsertarExt.getGirasol() != null && plantaAbejasInsertarExt.getGirasol().equals("1"))
                itemSelection[12] = true;
            else
                itemSelection[12] = false;
            if(plantaAbejasInsertarExt.getHelioTropo() != null && plantaAbejasInsertarExt.getHelioTropo().equals("1"))
                itemSelection[13] = true;
            else
                itemSelection[13] = false;
            if(plantaAbejasInsertarExt.getHinojo() != null && plantaAbejasInsertarExt.getHinojo().equals("1"))
                itemSelection[14] = true;
            else
                itemSelection[14] = false;
            if(plantaAbejasInsertarExt.getLavanda() != null && plantaAbejasInsertarExt.getLavanda().equals("1"))
                itemSelection[15] = true;
            else
                itemSelection[15] = false;
            if(plantaAbejasInsertarExt.getNepeta() != null && plantaAbejasInsertarExt.getNepeta().equals("1"))
                itemSelection[16] = true;
            else
                itemSelection[16] = false;
            if(plantaAbejasInsertarExt.getRannunculus() != null && plantaAbejasInsertarExt.getRannunculus().equals("1"))
                itemSelection[17] = true;
            else
                itemSelection[17] = false;
            if(plantaAbejasInsertarExt.getSalvia() != null && plantaAbejasInsertarExt.getSalvia().equals("1"))
                itemSelection[18] = true;
            else
                itemSelection[18] = false;
            if(plantaAbejasInsertarExt.getTomillo() != null && plantaAbejasInsertarExt.getTomillo().equals("1"))
                itemSelection[19] = true;
            else
                itemSelection[19] = false;
            if(plantaAbejasInsertarExt.getZinnia() != null && plantaAbejasInsertarExt.getZinnia().equals("1"))
                itemSelection[20] = true;
            else
                itemSelection[20] = false;
            // Clicks update the external record, so a row rebuilt after a click shows the clicked
            // state from the loop above.
            holder.cb.setChecked(itemSelection[position]);
        } else {
            // This branch runs when the adapter was built without an external record, or after
            // setPlantaAbejasInsertarExt(null). It reads
            // itemSelectionExt[position], which must then be at least as long as the list.
            if(itemSelectionExt != null && itemSelectionExt.length > 0 && isCheckedExt())
                holder.cb.setChecked(itemSelectionExt[position]);
            else
                holder.cb.setChecked(itemSelection[position]);
        }
        return rowView;
    }

    /**
     * Returns true as soon as any position is ticked, and false for an all-false or empty array.
     */
    public boolean isChecked(){
        for(Boolean b : itemSelection){
            if(b){
                return b;
            }
        }
        return false;
    }

    /**
     * Same test on the caller's array; it has no null check of its own, so getView checks for null
     * before calling it.
     */
    public boolean isCheckedExt(){
        for(Boolean b : itemSelectionExt){
            if(b){
                return b;
            }
        }
        return false;
    }

    /**
     * Holds only the flags clicked in this adapter, since it starts empty.
     */
    public PlantasAbejasInsertar getPlantaAbejasInsertar() {
        return plantaAbejasInsertar;
    }

    /**
     * Replaces the record that later clicks write to; it does not change itemSelection or the rows
     * already shown.
     */
    public void setPlantaAbejasInsertar(PlantasAbejasInsertar plantaAbejasInsertar) {
        this.plantaAbejasInsertar = plantaAbejasInsertar;
    }

    /**
     * Returns the record passed in, or the empty one created when none was given, with all clicks
     * applied.
     */
    public PlantasAbejasInsertar getPlantaAbejasInsertarExt() {
        return plantaAbejasInsertarExt;
    }

    /**
     * Also clears sinRegistroExt, so the next getView rebuilds itemSelection from this record even
     * if the constructor had none. Passing null sends getView to its else branch.
     */
    public void setPlantaAbejasInsertarExt(PlantasAbejasInsertar plantaAbejasInsertarExt) {
        this.plantaAbejasInsertarExt = plantaAbejasInsertarExt;
        sinRegistroExt = false;
    }

    /**
     * Returns the adapter's own array, so changes the caller makes to it are seen by the adapter,
     * and the reverse.
     */
    public boolean[] getItemSelection() {
        return itemSelection;
    }

    /**
     * The change listener reads this field each time it fires, so later ticks go to the new array,
     * which must be at least as long as the list.
     */
    public void setItemSelection(boolean[] itemSelection) {
        this.itemSelection = itemSelection;
    }

}
