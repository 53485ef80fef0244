/*
 * Holds the background layout and the home-screen buttons of one inflated RecyclerView item. They
 * are looked up once when the holder is created, so binding code can set text, listeners or
 * visibility without searching the view tree again.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * The fields are public and written only in the constructor, so an adapter reads them straight
 * from the holder.
 */
public class RecyclerItemViewHolder extends RecyclerView.ViewHolder{
    public RelativeLayout rlBackground;
    /**
     * Each button is tied to the id on its own constructor line, and several names differ from
     * their ids. For example, btnGK holds btnkilometros and btnExit holds btnversionpremium, so
     * check the id before changing what a button does.
     */
    public Button btnSE, btnFC, btnGK, btnSYNC, btnMP, btnWeb, btnValorar, btnExit, btnColmena, btnCosecha, btnToDoList, btnNotes, btnPartners,
        btnImportHives, btnExportData, btnPredictions, btnFeedings, btnQueens, btnExplotaciones, btnResiduos, btnAnaliticas, btnRecetas,
        btnRecordatorios, btnTratamientos, btnVeterinarios, btnProductConsumer, btnvarroa;
    public RecyclerItemViewHolder(View v) {
        super(v);

        // findViewById returns null when the inflated layout lacks an id, so any of these fields
        // can be null for a layout that omits that view. A cast fails only if the id belongs to a
        // view of another type.
        rlBackground = (RelativeLayout) v.findViewById(R.id.rl_HomeFragment);
        btnSE = (Button) v.findViewById(R.id.btnsearchexplo_home);
        btnFC = (Button) v.findViewById(R.id.btnfichajecampo_home);
        btnGK = (Button) v.findViewById(R.id.btnkilometros);
        btnSYNC = (Button) v.findViewById(R.id.btnasentamientos);
        btnMP = (Button) v.findViewById(R.id.btninspeccion);
        btnWeb = (Button) v.findViewById(R.id.btningreso_gasto);
        btnValorar = (Button) v.findViewById(R.id.btndesplazamiento);
        btnExit = (Button) v.findViewById(R.id.btnversionpremium);
        btnColmena = (Button) v.findViewById(R.id.btncolmena);
        btnCosecha = (Button)  v.findViewById(R.id.btncosecha);
        btnToDoList = (Button)  v.findViewById(R.id.btntodolist);
        btnNotes = (Button) v.findViewById(R.id.btnnotas);
        btnPartners = (Button) v.findViewById(R.id.btnpartner);
        btnImportHives = (Button)  v.findViewById(R.id.btnimporthives);
        btnExportData = (Button) v.findViewById(R.id.btnexportdata);
        btnPredictions = (Button) v.findViewById(R.id.btnpredictions);
        btnFeedings = (Button) v.findViewById(R.id.btnfeddings);
        btnQueens = (Button) v.findViewById(R.id.btnqueens);
        btnExplotaciones = (Button) v.findViewById(R.id.btnexplotaciones);
        btnResiduos = (Button) v.findViewById(R.id.btnresiduos);
        btnAnaliticas = (Button) v.findViewById(R.id.btnanaliticas);
        btnRecetas = (Button) v.findViewById(R.id.btnrecetas);
        btnRecordatorios = (Button) v.findViewById(R.id.btnreminders);
        btnTratamientos = (Button) v.findViewById(R.id.btntreathments);
        btnVeterinarios = (Button) v.findViewById(R.id.btnvets);
        btnProductConsumer = (Button) v.findViewById(R.id.btnproductconsumer);
        btnvarroa = (Button) v.findViewById(R.id.btnvarroa);
    }
}
