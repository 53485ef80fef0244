/*
 * Builds and saves a new explotación record from a form. onCreate takes an optional Explotacion
 * from the arguments, swaps it for the locally stored copy when one exists, and loads the session
 * user. onCreateView inflates and binds the views, picks province and municipality spinners or
 * free-text fields by locale, and calls registerListener, which validates input, presets the radio
 * groups and keeps hasEstante, hasTrashumante, hasExplo and hasProdu in step with them. The home
 * action runs guardarExplo, which rejects duplicates, sends the record to the server when online,
 * always stores it locally and on the timeline, then finishes the activity after a three-second
 * progress dialog.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.InsertExplotacionActivity;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.facade.FachadaExplotacion;
import zalradex.com.modelovespa.facade.impl.FachadaExplotacionImpl;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fragmento que contiene el formulario de explotación a crear
 */

public class InsertFragment extends Fragment {
    private static final String TAG = "InsertFragment";
    /**
     * Holds today's date as yyyy-MM-dd, written in onCreateView each time the view is built.
     */
    private String strDate;
    /**
     * Record passed through newInstance, or its stored copy; when non-null the home action takes
     * the update path instead of guardarExplo.
     */
    private Explotacion explotacionBDD;
    @InjectView(R.id.titulo_input) EditText nombreExplotacion;
    /**
     * Found with findViewById in onCreateView rather than injected, so the injector's reset does
     * not clear it; guardarExplo reads its selected item as the zootechnical classification.
     */
    private Spinner sp_clas_zoo;
    @InjectView (R.id.lblClasifiZoo) TextView tvlabelClasificacion;
    @InjectView(R.id.rlClasiZoo) RelativeLayout rlClasiZoo;
    @InjectView(R.id.rlTelefono) RelativeLayout rlTelefono;
    @InjectView(R.id.lblTelefono) TextView lblTelefono;
    /**
     * Call icon next to the phone field; the phone watcher swaps its background, and a click
     * starts a call only for a 9-character number.
     */
    private TextView textViewCallNumberTel;
    private EditText ed_telefono;
    @InjectView(R.id.ed_municipio) EditText ed_municipio;
    @InjectView(R.id.ed_provincia) EditText ed_provincia;
    @InjectView(R.id.brand) EditText ed_marca_oficial;
    @InjectView(R.id.nom_tit) EditText ed_nom_tit;
    @InjectView(R.id.nif_tit) EditText ed_nif;
    //registro hasEstante
    @InjectView(R.id.explotacion_input) EditText ed_explotacion;
    @InjectView(R.id.radioEstante) RadioGroup radioGroupEstante;
    @InjectView(R.id.rdb_yes_estante) RadioButton radioButtonYesYEstante;
    @InjectView(R.id.rdb_no_estante) RadioButton radioButtonNoEstante;
    /**
     * "S" or "N", written only by the Estante group's listener; it stays null until the user
     * changes that group, and guardarExplo then stores an empty string.
     */
    private String hasEstante;
    //registro trashumancia
    @InjectView(R.id.radioTrashumante) RadioGroup radioGroupTrashumante;
    @InjectView(R.id.rdb_yes_trashumante) RadioButton radioButtonYesTrashumante;
    @InjectView(R.id.rdb_no_trashumante) RadioButton radioButtonNoTrashumante;
    /**
     * Same rule as hasEstante, for the Trashumante group: "S", "N", or null until the user picks.
     */
    private String hasTrashumante;
    //registro ads, aso
    @InjectView(R.id.ads_input) EditText ads;
    @InjectView(R.id.aso_input) EditText aso;
    //registro tipo explo
    @InjectView(R.id.radioTipoExplo) RadioGroup radioGroupExplo;
    @InjectView(R.id.rdb_profesional) RadioButton radioButtonPro;
    @InjectView(R.id.rdb_no_profesional) RadioButton radioButtonNoPro;
    @InjectView(R.id.rdb_auto_consumo) RadioButton radioButtonAuto;
    /**
     * Holds one of the three tipo explo resource strings once the user picks an option, otherwise
     * null.
     */
    private String hasExplo;
    //registro tipo produ
    @InjectView(R.id.radioTipopro) RadioGroup radioGroupProdu;
    @InjectView(R.id.rdb_eco) RadioButton radioButtonEco;
    @InjectView(R.id.rdb_integrada) RadioButton radioButtonIntegrada;
    @InjectView(R.id.rdb_conv) RadioButton radioButtonConvencional;
    /**
     * Holds one of the three tipo produ resource strings once the user picks an option, otherwise
     * null.
     */
    private String hasProdu;
    //DATOS DOMICILIO
    @InjectView(R.id.sp_municipio) Spinner municipio;
    /**
     * Province spinner, filled from R.array.provincias only when the locale country is ES.
     */
    @InjectView(R.id.sp_provincia) Spinner province;
    @InjectView(R.id.domi_tit) EditText domicilio;
    @InjectView(R.id.codpostal_tit) EditText codpostal;
    /**
     * Used in onCreate to look up and replace the passed record with the stored one.
     */
    private FachadaExplotacion facadeExplotacion;
    /**
     * Looked up by the session email when the fragment is created.
     */
    private UsuariosVespa usuariosVespa;

    /**
     * The fragment must be created here, because onCreate calls getArguments() without a null
     * check. The record is stored under the key "explotación", accent included, and onCreate reads
     * it back with the same key, so both places must match.
     */
    public static InsertFragment newInstance(Explotacion explotacion) {
        InsertFragment fragment = new InsertFragment();
        Bundle args = new Bundle();
        args.putSerializable("explotación", explotacion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // permite que el fragmento tenga su propio menu, sino lo hereda del Activity
        setHasOptionsMenu(true);
        facadeExplotacion = new FachadaExplotacionImpl();
        if (getArguments().containsKey("explotación")) {
            explotacionBDD = (Explotacion) getArguments().getSerializable("explotación");
        }
        // The passed record is replaced only when it has an id with a fecha and the facade finds a
        // stored copy; otherwise the passed object is kept as it is.
        if (explotacionBDD != null && explotacionBDD.getId() != null && explotacionBDD.getId().getFecha() != null && facadeExplotacion.getExplotacion(explotacionBDD.getId()) != null) {
            explotacionBDD = facadeExplotacion.getExplotacion(explotacionBDD.getId());
        }
        usuariosVespa = DAOFactory.getInstance().getUsuariosVespaDAO().findById(Vespa.loadUserInSessiomEmail(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_form_explo, container, false);
        // Injection must run before any injected field is used below, including the locale branch
        // and registerListener.
        ButterKnife.inject(this, rootView);

        // These three views are not annotated, so they are looked up directly from the inflated
        // root.
        ed_telefono = (EditText) rootView.findViewById(R.id.el_telefono_explo);
        sp_clas_zoo = (Spinner) rootView.findViewById(R.id.sp_clasifi_zoo);
        textViewCallNumberTel = (TextView) rootView.findViewById(R.id.textViewCallNumberTel);

        // Only a device whose locale country is ES gets the province spinner and a disabled
        // municipality spinner; every other country gets the two free-text fields.
        if (Locale.getDefault().getCountry().equals("ES")){
            municipio.setEnabled(false);
            viewVisibilityToSpain();
            loadSpinnerProvincias();
        } else{
            viewVisibilityOtherCountry();
        }

        strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Form fields are filled from the record only when one was passed in.
        if (explotacionBDD != null) {
            setterViews(explotacionBDD);
        }
        // Registered last, so the radio-group presets inside it see the final explotacionBDD.
        registerListener();
        return rootView;
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden views' space in the layout, so both variants
     * occupy the same area.
     */
    private void viewVisibilityToSpain() {
        ed_municipio.setVisibility(View.INVISIBLE);
        ed_provincia.setVisibility(View.INVISIBLE);
        province.setVisibility(View.VISIBLE);
        municipio.setVisibility(View.VISIBLE);
    }

    private void viewVisibilityOtherCountry() {
        ed_municipio.setVisibility(View.VISIBLE);
        ed_provincia.setVisibility(View.VISIBLE);
        province.setVisibility(View.INVISIBLE);
        municipio.setVisibility(View.INVISIBLE);
    }

    /**
     * Positions in R.array.provincias are also row indexes into
     * R.array.array_provincia_a_localidades in the province listener, so the two arrays must stay
     * in the same order.
     */
    private void loadSpinnerProvincias() {
        ArrayAdapter<CharSequence> spinnerArrayAdapterProvincias = ArrayAdapter.createFromResource(getActivity(),
                R.array.provincias, android.R.layout.simple_spinner_item);
        spinnerArrayAdapterProvincias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        province.setAdapter(spinnerArrayAdapterProvincias);
    }

    private void registerListener() {
        ed_explotacion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a warning: a 13-character entry shows the error, but saving is not blocked,
                // because camposVacios checks only for emptiness.
                if (s.length() > 12){
                    ed_explotacion.setError(getString(R.string.info_validation_lenght_rega_explo));
                }else{
                    ed_explotacion.setError(null);
                }
            }
        });

        // Each button checks itself on click; the group's own listener, set later in the checkMark
        // methods, records the chosen value.
        radioButtonYesTrashumante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonYesTrashumante.setChecked(true);
            }
        });
        radioButtonNoTrashumante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonNoTrashumante.setChecked(true);
            }
        });
        radioButtonYesYEstante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonYesYEstante.setChecked(true);
            }
        });
        radioButtonNoEstante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioButtonNoEstante.setChecked(true);
            }
        });

        radioButtonPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonPro.setChecked(true);
            }
        });
        radioButtonNoPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonNoPro.setChecked(true);
            }
        });
        radioButtonAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonAuto.setChecked(true);
            }
        });

        radioButtonEco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonEco.setChecked(true);
            }
        });
        radioButtonIntegrada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonIntegrada.setChecked(true);
            }
        });
        radioButtonConvencional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonConvencional.setChecked(true);
            }
        });

        ed_telefono.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While 1 to 8 characters are typed, the field shows the error and the plain call
                // icon; for example, "61234567" (8 characters) shows the error.
                if (s.length() >= 1 && s.length() < 9) {
                    textViewCallNumberTel.setBackgroundResource(android.R.drawable.ic_menu_call);
                    String errorText = getString(R.string.txt_check_data_error_telefono, android.R.drawable.stat_notify_error);
                    ed_telefono.setError(errorText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching exactly 9 characters clears the error, shows the outgoing-call icon and
                // hides the keyboard. At 10 or more characters, or when empty, neither watcher
                // branch runs, so the icon and error stay as last set.
                if (s.toString().length() == 9) {
                    textViewCallNumberTel.setBackgroundResource(android.R.drawable.sym_call_outgoing);
                    ed_telefono.setError(null);
                    Util.hideSoftKeyboardWithEditText(getActivity(), ed_telefono);
                }
            }
        });

        textViewCallNumberTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls are started only for a non-empty, 9-character number, matching the length
                // the watcher accepts.
                if (!TextUtils.isEmpty(ed_telefono.getText().toString()) && ed_telefono.getText().toString().length() == 9) {
                    Util.startCall(ed_telefono.getText().toString(), getActivity());
                }
            }
        });

        // Presets each group from the record, passing "" when there is no record or the value is
        // empty, which leaves every button in that group unchecked.
        checkMarkRadioButtonTrashumante(explotacionBDD != null && !TextUtils.isEmpty(explotacionBDD.getExplotacionTrashumante()) ? explotacionBDD.getExplotacionTrashumante()  : "",
                            radioGroupTrashumante,
                            radioButtonYesTrashumante.getId(),
                            radioButtonNoTrashumante.getId());

        checkMarkRadioButtonEstante(explotacionBDD != null && !TextUtils.isEmpty(explotacionBDD.getExplotacionEstante()) ? explotacionBDD.getExplotacionEstante() : "",
                            radioGroupEstante,
                            radioButtonYesYEstante.getId(),
                            radioButtonNoEstante.getId());

        checkMarkRadioButtonTipoExplo(explotacionBDD != null && !TextUtils.isEmpty(explotacionBDD.getTipoexplo()) ? explotacionBDD.getTipoexplo() : "",
                            radioGroupExplo,
                            radioButtonPro.getId(),
                            radioButtonNoPro.getId(),
                            radioButtonAuto.getId());

        checkMarkRadioButtonTipoProdu(explotacionBDD != null && !TextUtils.isEmpty(explotacionBDD.getTipopro()) ? explotacionBDD.getTipopro() : "",
                            radioGroupProdu,
                            radioButtonEco.getId(),
                            radioButtonIntegrada.getId(),
                            radioButtonConvencional.getId());

        province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // An empty item leaves municipio as it is. Any other selection enables municipio
                // and loads row position of array_provincia_a_localidades; for example, choosing position
                // 3 loads the localities in row 3.
                if (adapterView.getItemAtPosition(position).toString() != null && !adapterView.getItemAtPosition(position).toString().isEmpty()) {
                    ArrayAdapter<CharSequence> spinnerArrayAdapterProvincia;
                    municipio.setEnabled(true);
                    TypedArray localidadesPorProvincia = InsertFragment.this.getResources().obtainTypedArray(R.array.array_provincia_a_localidades);
                    CharSequence[] textArray = localidadesPorProvincia.getTextArray(position);
                    // The TypedArray is recycled right after its row has been copied out, since it
                    // must not be kept.
                    localidadesPorProvincia.recycle();
                    spinnerArrayAdapterProvincia = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item,android.R.id.text1,textArray);
                    spinnerArrayAdapterProvincia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    municipio.setAdapter(spinnerArrayAdapterProvincia);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        municipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Checks the button whose resource string equals the stored value and unchecks all three when
     * none match. The listener is attached after the initial check, so the preset does not write
     * hasProdu. In the listener, any id other than idEco or idIntegrada, including -1, which RadioGroup
     * reports when a selection is cleared, maps to the conventional string.
     */
    private void checkMarkRadioButtonTipoProdu(String hasTipoProdu, RadioGroup radioGroupProdu, final int idEco, final int idIntegrada, final int idConvencional) {
        if (hasTipoProdu != null && !TextUtils.isEmpty(hasTipoProdu) && hasTipoProdu.equals(getString(R.string.book_explotation_page_form_explo_type_produ_eco))){
            radioGroupProdu.check(idEco);
        }else{
            if (hasTipoProdu != null && !TextUtils.isEmpty(hasTipoProdu) && hasTipoProdu.equals(getString(R.string.book_explotation_page_form_explo_type_produ_int))){
                radioGroupProdu.check(idIntegrada);
            }else{
                if (hasTipoProdu != null && !TextUtils.isEmpty(hasTipoProdu) && hasTipoProdu.equals(getString(R.string.book_explotation_page_form_explo_type_produ_conv))){
                    radioGroupProdu.check(idConvencional);
                }else{
                    radioButtonEco.setChecked(false);
                    radioButtonIntegrada.setChecked(false);
                    radioButtonConvencional.setChecked(false);
                }
            }
        }

        radioGroupProdu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if( idEco == checkedId){
                    hasProdu = getString(R.string.book_explotation_page_form_explo_type_produ_eco);
                }else{
                    if( idIntegrada == checkedId){
                        hasProdu = getString(R.string.book_explotation_page_form_explo_type_produ_int);
                    }else{
                        hasProdu = getString(R.string.book_explotation_page_form_explo_type_produ_conv);
                    }
                }
            }
        });
    }

    /**
     * Same scheme as the tipo produ group: a stored value equal to one of three resource strings
     * checks the matching button. In the listener, any id other than idPro or idNoPro yields the
     * autoconsumo string.
     */
    private void checkMarkRadioButtonTipoExplo(String hasTipoExpo, RadioGroup radioGroupExplo, final int idPro, final int idNoPro, final int idAuto) {
        if (hasTipoExpo != null && !TextUtils.isEmpty(hasTipoExpo) && hasTipoExpo.equals(getString(R.string.book_explotation_page_form_explo_type_proo))){
            radioGroupExplo.check(idPro);
        }else{
            if (hasTipoExpo != null && !TextUtils.isEmpty(hasTipoExpo) && hasTipoExpo.equals(getString(R.string.book_explotation_page_form_explo_type_no_pro))){
                radioGroupExplo.check(idNoPro);
            }else{
                if (hasTipoExpo != null && !TextUtils.isEmpty(hasTipoExpo) && hasTipoExpo.equals(getString(R.string.book_explotation_page_form_explo_type_auto))){
                    radioGroupExplo.check(idAuto);
                }else{
                    radioButtonPro.setChecked(false);
                    radioButtonNoPro.setChecked(false);
                    radioButtonAuto.setChecked(false);
                }
            }
        }

        radioGroupExplo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if( idPro == checkedId){
                    hasExplo = getString(R.string.book_explotation_page_form_explo_type_proo);
                }else{
                    if( idNoPro == checkedId){
                        hasExplo = getString(R.string.book_explotation_page_form_explo_type_no_pro);
                    }else{
                        hasExplo = getString(R.string.book_explotation_page_form_explo_type_auto);
                    }
                }
            }
        });
    }

    /**
     * "S" checks idYes and "N" checks idNo; anything else unchecks both. The listener writes the
     * fragment field, not the parameter of the same name, and any id other than idYes becomes "N".
     */
    private void checkMarkRadioButtonTrashumante(String hasTrashumante, RadioGroup radioGroupTrashumante, final int idYes, final int idNo) {
        if (hasTrashumante != null && !TextUtils.isEmpty(hasTrashumante) && hasTrashumante.equals("S")){
            radioGroupTrashumante.check(idYes);
        }else{
            if (hasTrashumante != null && !TextUtils.isEmpty(hasTrashumante) && hasTrashumante.equals("N")){
                radioGroupTrashumante.check(idNo);
            }else{
                radioButtonYesTrashumante.setChecked(false);
                radioButtonNoTrashumante.setChecked(false);
            }
        }

        radioGroupTrashumante.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if( idYes == checkedId){
                    InsertFragment.this.hasTrashumante = "S";
                }else{
                    InsertFragment.this.hasTrashumante = "N";
                }
            }
        });
    }

    /**
     * Same as the Trashumante group: "S" or "N" preset, and any id other than idYes is stored as
     * "N" in the fragment field.
     */
    private void checkMarkRadioButtonEstante(String hasEstante, RadioGroup radioGroupEstante, final int idYes, final int idNo) {
        if (hasEstante != null && !TextUtils.isEmpty(hasEstante) && hasEstante.equals("S")){
            radioGroupEstante.check(idYes);
        }else{
            if (hasEstante != null && !TextUtils.isEmpty(hasEstante) && hasEstante.equals("N")){
                radioGroupEstante.check(idNo);
            }else{
                radioButtonYesYEstante.setChecked(false);
                radioButtonNoEstante.setChecked(false);
            }
        }

        radioGroupEstante.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if( idYes == checkedId){
                    InsertFragment.this.hasEstante = "S";
                }else{
                    InsertFragment.this.hasEstante = "N";
                }
            }
        });
    }

    private void setterViews(Explotacion explotacion) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_discard: {
                // Discard asks for confirmation only when the explotación number has text; an
                // empty form closes the activity at once.
                if (!camposVacios()) {
                    mostrarDialogo();
                }else{
                    getActivity().finish();
                }
                break;
            }
            case android.R.id.home: {
                // An existing record goes to updateExplo; a new one is saved only if the
                // explotación number is filled, otherwise a toast asks for the fields. Either way
                // the event is consumed by returning true.
                if (explotacionBDD != null) {
                    //IS UPDATE
                    updateExplo(explotacionBDD);
                }else{
                    //INSERT
                    if (!camposVacios()) {
                        //Desactivamos el botón de atrás
                        if (((InsertExplotacionActivity)getActivity()).getSupportActionBar() != null) {
                            ((InsertExplotacionActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        }
                        //Guardamos la explotación en la BDD
                        guardarExplo();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        }//END SWITCH
        // Reached only after the discard case and for any other item, which are passed on to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the form, checks for a duplicate, and either alerts the user or creates, sends, stores
     * and records the new explotación, then closes the activity after a delay (unless the screen
     * has been recreated or left by then).
     */
    private void guardarExplo() {
        String nombreExplotacion = this.nombreExplotacion.getText().toString();
        String fechaHoy = "";
        String explo = "";
        String clasificacion = "";
        String telefono = "";

        // Formatea las fechas para guardar en la BBDD
        SimpleDateFormat dmyFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date hoy = Calendar.getInstance().getTime();
        fechaHoy = dmyFormat.format(hoy);

        //RECUPERAR DATOS FORMULARIO

        explo = Locale.getDefault().getCountry() + ed_explotacion.getText().toString();
        clasificacion = sp_clas_zoo.getSelectedItem().toString();

        if (!TextUtils.isEmpty(ed_telefono.getText().toString())) {
            telefono = ed_telefono.getText().toString();
        }

        /**
         * Verificar si existe la explotacion; validación de duplicados
         *  Buscar explotacion con explo = explo fami REGA
         */
        Explotacion explotacionExiste = DAOFactory.getInstance().getEplotacionDAO().findByExploIdFamiRepeat(explo, "10", Vespa.loadUserInSessiomEmail(getActivity()));
        // A duplicate stops the save: nothing is stored, the alert names the explo value, and the
        // up button is restored so the user can change the number and retry.
        if (explotacionExiste != null && explotacionExiste.getId() != null) {
            //Notificar que existe una explotacion con los mismos datos: mostrando la Explotacion
            Util.showAlert(getContext(), getString(R.string.info_explo_repeat_title), getString(R.string.info_explo_repeat, explo));
            //Activar el botón de atrás, una vez finalizada la operación
            if (((InsertExplotacionActivity)getActivity()).getSupportActionBar() != null) {
                ((InsertExplotacionActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            //No existe Explotacion; se debe crear una nueva
            FicadiPK ficadiPK = new FicadiPK();
            ficadiPK.setExplo(explo);
            Calendar datenow = Calendar.getInstance();
            Date now = datenow.getTime();
            dmyFormat.format(now);
            String strDateNow = dmyFormat.format(now);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            Date dateRecord = null;
            try {
                // Formatting and then parsing with yyyy-MM-dd drops the time of day, so the key's
                // fecha is midnight local time; on a ParseException it stays null.
                dateRecord = sdf2.parse(strDateNow);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ficadiPK.setFecha(dateRecord);
            // The same family id "10" is used in the duplicate lookup, so new records are found by
            // that check next time.
            ficadiPK.setIdFami("10");

            Explotacion nuevaExplo = new Explotacion();
            nuevaExplo.setFamily(ficadiPK.getIdFami());
            nuevaExplo.setDate(fechaHoy);
            nuevaExplo.setExplo(ficadiPK.getExplo());
            // The same prefixed value is stored as both explo and rega, and the session email
            // serves as both usuario and email.
            nuevaExplo.setRega(ficadiPK.getExplo());
            nuevaExplo.setUsuario(Vespa.loadUserInSessiomEmail(getActivity()));
            nuevaExplo.setNombreExplo(nombreExplotacion);
            nuevaExplo.setNombreTitular(!TextUtils.isEmpty(ed_nom_tit.getText().toString()) ? ed_nom_tit.getText().toString() : "");
            nuevaExplo.setMarcaOficial(!TextUtils.isEmpty(ed_marca_oficial.getText().toString()) ? ed_marca_oficial.getText().toString() : "");
            nuevaExplo.setNifTitular(!TextUtils.isEmpty(ed_nif.getText().toString()) ? ed_nif.getText().toString() : "");
            nuevaExplo.setEmail(Vespa.loadUserInSessiomEmail(getActivity()));
            nuevaExplo.setClasificacionZootecnica(clasificacion);
            nuevaExplo.setTelefono(telefono);
            nuevaExplo.setExplotacionEstante(!TextUtils.isEmpty(hasEstante) ? hasEstante : "");
            nuevaExplo.setExplotacionTrashumante(!TextUtils.isEmpty(hasTrashumante) ? hasTrashumante : "");

            String provincia;
            // When the locale is not ES the province spinner has no adapter, its selected item is
            // null, and the free-text field is used instead.
            if (province.getSelectedItem() != null) {
                provincia = province.getSelectedItem().toString();
            } else if (ed_provincia.getText().toString() == null) {
                provincia = "";
            } else {
                provincia = ed_provincia.getText().toString();
            }

            String localidad;
            // In the Spanish layout municipio has no adapter until a province is chosen, so the
            // free-text field's value is used in that case too.
            if(municipio.getSelectedItem() != null){
                localidad = municipio.getSelectedItem().toString();
            }else if(ed_municipio.getText().toString() == null){
                localidad = "";
            }else{
                localidad = ed_municipio.getText().toString();
            }

            nuevaExplo.setDomicilio(!TextUtils.isEmpty(domicilio.getText().toString()) ? domicilio.getText().toString() : "");
            nuevaExplo.setCodPostal(!TextUtils.isEmpty(codpostal.getText().toString()) ? codpostal.getText().toString() : "");
            nuevaExplo.setLocalidad(localidad);
            // The same value fills both localidad and municipio.
            nuevaExplo.setMunicipio(localidad);
            nuevaExplo.setProvincia(provincia);
            nuevaExplo.setPerteneceADS(!TextUtils.isEmpty(ads.getText().toString()) ? ads.getText().toString() : "");
            nuevaExplo.setAso(!TextUtils.isEmpty(aso.getText().toString()) ? aso.getText().toString() : "");
            nuevaExplo.setTipoexplo(!TextUtils.isEmpty(hasExplo) ? hasExplo : "");
            nuevaExplo.setTipopro(!TextUtils.isEmpty(hasProdu) ? hasProdu : "");
            nuevaExplo.setModo_monte("1");

            // The server send is attempted only with a network connection; without one the user is
            // asked about it, and the local save below runs in both cases.
            if (Util.checkNetwork(getActivity())) {
                ApiRestCallManagers.saveExplotaciones(getActivity(), nuevaExplo, false);
            } else {
                Util.askInternetLostQuestion(getActivity());
            }
            // Guardado local
            nuevaExplo.setId(ficadiPK);
            FachadaExplotacion explotacionFacade = new FachadaExplotacionImpl();
            explotacionFacade.guardarDatos(nuevaExplo);
            // Insercción directa a la TIMELINE
            TimeLineModel.insertTimeLinebyObject(getActivity(), "explotación", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, nuevaExplo, null);
            //for time mini load to do create rega
            final ProgressDialog finalProgressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            finalProgressDialog.setIndeterminate(true);
            finalProgressDialog.setMessage(getString(R.string.info_explo_creating));
            finalProgressDialog.setCancelable(false);
            finalProgressDialog.show();
            final Handler handlerStartActivityRegaList = new Handler();
            handlerStartActivityRegaList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen was left during the wait: its window, and the dialog, are gone.
                    if (!isAdded()) {
                        return;
                    }
                    if (finalProgressDialog != null && finalProgressDialog.isShowing()) {
                        finalProgressDialog.dismiss();
                    }
                    //Finalizar Activity
                    finishCompletedCreateExplo(getView(), getActivity(), getString(R.string.info_explotacion_ok));
                }
            }, 3000);
        }
    }

    /**
     * Static, so it holds no reference to the fragment: it shows the snackbar, sets result code
     * 1003 for the calling activity and then finishes the activity.
     */
    private static void finishCompletedCreateExplo(View view, Activity activity, String msg) {
        //Mostrar SnackBar informando de que la operación ha finalizado correctamente
        Util.snackbar(view, activity, msg);
        //La actividad "Llamante" se debe quedar con el valor "1003" y cerrar correctamente
        activity.setResult(1003);
        activity.finish();
    }

    /**
     * @return True si el contenido de los campos es vacío; en caso contrario, false
     */
    public boolean camposVacios() {
        // Only the explotación number is checked; a value made only of spaces counts as filled.
        boolean vacios = false;
        if (ed_explotacion.getText().toString().isEmpty()) {
            vacios = true;
        }
        return vacios;
    }

    public void mostrarDialogo() {
        // Shows the confirmation dialog with the discard message under the tag "ConfirmDialog";
        // the answer is handled outside this method.
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.createInstance(
                getResources().getString(R.string.dialog_discard_msg));
        confirmDialogFragment.show(getFragmentManager(), "ConfirmDialog");
    }

    /**
     * Concluye el fragmento de forma correcta
     * @param activity {@link Activity} actual
     * @param result Resultado en modo String a enviar a la actividad llamante
     */
    private void finishCompleted(Activity activity, String result) {
        // Sends the result under the extra key "explobdd" with RESULT_OK, unlike the 1003 code
        // that is set after a creation.
        Intent i = new Intent().putExtra("explobdd", result);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    private void updateExplo(Explotacion explotacion) {
    }
}
