/*
 * Shows the details of one Explotacion and the list of its Asentamiento records inside a fragment.
 * createInstance packs the Explotacion into the arguments. onCreate reads it back and loads the
 * matching Asentamiento list from the DAO for the user in session. onCreateView then binds the
 * views, loads the header image and calls initViews, which fills the text fields and hands the
 * list to loadListColmenas. Because onCreate runs before onCreateView, the list is ready by the
 * time the views are filled.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditAsentamientoActivity;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorDetailsExploAsent;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailExploFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM = "explotacion";
    private static final String TAG = "DetailExploFragment";
    private static final String EXTRA_NOMBRE = "NOMBRE";

    private Explotacion explotacion;

    @InjectView(R.id.header)
    ImageView ivHeader;

    @InjectView(R.id.recyclerViewListColmenas)
    RecyclerView mRecyclerView;

    @InjectView(R.id.fabedit)
    FloatingActionButton fabedit;

    @InjectView(R.id.rllistcrotales)
    RelativeLayout rlListCrotales;

    @InjectView(R.id.tvlistcrotales)
    TextView countListCrotales;

    @InjectView(R.id.el_aso)
    TextView tvAso;

    @InjectView(R.id.el_ads)
    TextView tvADS;

    @InjectView(R.id.el_tipoexplo)
    TextView tvTipoExplo;

    @InjectView(R.id.el_tipopro)
    TextView tvTipoPro;

    @InjectView(R.id.el_domicilio)
    TextView tvDomicilio;

    @InjectView(R.id.el_cp)
    TextView tvCP;

    @InjectView(R.id.el_municipio)
    TextView tvMunicipio;

    @InjectView(R.id.el_provincia)
    TextView tvProvince;

    TextView textViewRega;

    TextView tvDate;

    TextView textViewTitular;

    TextView tvBrand;

    TextView tvNameTit;

    TextView tvNifTit;

    TextView Czoo;

    TextView tvEstante;

    TextView tvTrashumante;

    TextView tvTelefono;

    /**
     * Filled once in onCreate as a new ArrayList copy of the DAO result, so changing this list
     * leaves the collection the DAO returned untouched.
     */
    List<Asentamiento> asentamientoList;

    AdaptadorDetailsExploAsent adaptadorListaCrotalesDetailsExplo;

    private View rootView;
    private Gson gson = new Gson();

    /**
     * Puts the Explotacion into the arguments under ARG_PARAM, the key onCreate reads, so a
     * fragment recreated by the system finds it again.
     */
    public static DetailExploFragment createInstance(Explotacion explotacion) {
        DetailExploFragment fragment = new DetailExploFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, explotacion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey(ARG_PARAM)) {
            explotacion = (Explotacion) getArguments().getSerializable(ARG_PARAM);
        }
        // Passes the explo code from the explotacion's id and the email of the user in session to
        // findByExplo, then copies the result into a new ArrayList.
        asentamientoList = new ArrayList<>(DAOFactory.getInstance().getAsentamientoDAO().findByExplo(explotacion.getId().getExplo(), Vespa.loadUserInSessiomEmail(getActivity())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_explo, container, false);
        rootView = view;

        // Injection must come before any use of mRecyclerView or the other @InjectView fields,
        // which stay null until this call.
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        textViewRega = (TextView) view.findViewById(R.id.el_rega);
        tvDate = (TextView) view.findViewById(R.id.dateExplo);
        textViewTitular = (TextView) view.findViewById(R.id.el_titular);
        tvBrand = (TextView) view.findViewById(R.id.el_brand);
        tvNameTit = (TextView) view.findViewById(R.id.elnom_titu);
        tvNifTit = (TextView) view.findViewById(R.id.el_nif_titular);
        Czoo = (TextView) view.findViewById(R.id.el_czoo);
        tvEstante = (TextView) view.findViewById(R.id.el_estante);
        tvTrashumante = (TextView) view.findViewById(R.id.el_trashumante);
        tvTelefono = (TextView) view.findViewById(R.id.el_telefono);

        // Picasso loads the mipmap resource, and fit() scales it to the ImageView's measured size,
        // deferring the load until the header has been laid out.
        Picasso.with(this.getContext())
                .load(R.mipmap.image_explo_apicola)
                .fit()
                .into(ivHeader);

        // Both calls need the views bound above: registerListener uses fabedit, and initViews
        // writes to every TextView.
        registerListener();
        initViews(explotacion);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns early on a null explotacion, leaving the layout's default texts and the list section
     * as they are.
     */
    public void initViews(Explotacion explotacion) {
        if (explotacion == null) {
            return;
        }

        // The date from the explotacion's id is shown as a four-digit year, a two-digit month and
        // a two-digit day, joined by hyphens.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fecha = dateFormat.format(explotacion.getId().getFecha());
        tvDate.setText(fecha);
        textViewRega.setText(explotacion.getId().getExplo());
        textViewTitular.setText(explotacion.getNombreExplo());
        tvBrand.setText(explotacion.getMarcaOficial());
        tvNameTit.setText(explotacion.getNombreTitular());
        tvNifTit.setText(explotacion.getNifTitular());
        Czoo.setText(explotacion.getClasificacionZootecnica());
        tvEstante.setText(explotacion.getExplotacionEstante());
        tvTrashumante.setText(explotacion.getExplotacionTrashumante());
        tvTelefono.setText(explotacion.getTelefono());
        // These eight fields go through TextUtils.isEmpty, so a null value from the getter is
        // shown as an empty string.
        tvADS.setText(!TextUtils.isEmpty(explotacion.getPerteneceADS()) ? explotacion.getPerteneceADS() : "");
        tvAso.setText(!TextUtils.isEmpty(explotacion.getAso()) ? explotacion.getAso() : "");
        tvTipoExplo.setText(!TextUtils.isEmpty(explotacion.getTipoexplo()) ? explotacion.getTipoexplo() : "");
        tvTipoPro.setText(!TextUtils.isEmpty(explotacion.getTipopro()) ? explotacion.getTipopro() : "");
        tvCP.setText(!TextUtils.isEmpty(explotacion.getCodPostal()) ? explotacion.getCodPostal() : "");
        tvMunicipio.setText(!TextUtils.isEmpty(explotacion.getMunicipio()) ? explotacion.getMunicipio() : "");
        tvDomicilio.setText(!TextUtils.isEmpty(explotacion.getDomicilio()) ? explotacion.getDomicilio() : "");
        tvProvince.setText(!TextUtils.isEmpty(explotacion.getProvincia()) ? explotacion.getProvincia() : "");

        loadListColmenas();
    }

    /**
     * Shows the list section only when at least one asentamiento was loaded. A null or empty list
     * hides rlListCrotales with GONE, so the section takes no space.
     */
    private void loadListColmenas() {
        if (asentamientoList != null && asentamientoList.size() > 0) {
            rlListCrotales.setVisibility(View.VISIBLE);
            adaptadorListaCrotalesDetailsExplo = new AdaptadorDetailsExploAsent(getActivity(), asentamientoList);

            mRecyclerView.setAdapter(adaptadorListaCrotalesDetailsExplo);

            // The label is the info_detail_explo_num string, a colon and the adapter's item count;
            // for example, an adapter reporting three items gives the label followed by ": 3".
            countListCrotales.setText(getString(R.string.info_detail_explo_num) + ": " + adaptadorListaCrotalesDetailsExplo.getItemCount());
        } else
            rlListCrotales.setVisibility(View.GONE);
    }

    private void registerListener() {
        fabedit.setOnClickListener(this);
    }

    private void mostrarDialogo(int titulo) {
        String mensaje = getResources().getString(titulo);
        ConfirmDialogFragment cdf = ConfirmDialogFragment.createInstance(mensaje);
        cdf.show(getFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onClick(View v) {
        // Only fabedit has this fragment as its listener, so its case is the one reached. It shows
        // a snackbar with the option_in_develop string; any other id does nothing.
        switch (v.getId()) {
            case R.id.fabedit://Editar Asentamiento
                Util.snackbar(v, getContext(), getString(R.string.option_in_develop));
                break;
            default:
                break;
        }
    }

    private void goToEditActivity(Asentamiento asentamiento) {
        Intent intent = new Intent(getActivity(), EditAsentamientoActivity.class);
        intent.putExtra("asentamiento", asentamiento);
        startActivity(intent);
    }
}
