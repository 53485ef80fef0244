/*
 * Collects an order form for a quantity passed in through the launching intent, then sends it as a
 * JSON POST through the app's Volley queue to a mail web service. onCreate binds the views, and
 * initView fills the province and country spinners and attaches their listeners. Typing in the
 * email field updates emailValue and enables the submit button. A click validates emailValue and
 * checks the network, then sendOrder gathers the fields into a labelled text body and hands it to
 * sendEmailPHP. The country choice decides which province and municipality inputs are visible, and
 * sendOrder reads from whichever pair is visible.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.model.adapters.AutoCompleteAdapter;
import zalradex.com.control_e_erradicacion.util.Constantes;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OrderTAGNFCActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Holds the contact email the user types; afterTextChanged copies its text into emailValue,
     * and it is also the anchor view for every snackbar this screen shows.
     */
    AutoCompleteTextView email;
    /**
     * Disabled until the email field holds at least one character; see afterTextChanged.
     */
    Button submit;

    private Spinner sp_municipio, sp_provincia, sp_countries;
    private EditText ed_domicilio, ed_codpostal, ed_municipio, ed_provincia, ed_telefono, ed_numApe;
    /**
     * Quantity read from the "read" intent extra and copied unchanged into the order body.
     */
    private String unidadesPedido;

    String site;
    /**
     * Last text of the email field, kept in step by afterTextChanged; it starts empty, so gotoHome
     * and isValidEmail always get a non-null string.
     */
    String emailValue = "";

    private static final int VIEW_FEEDBACK = 1;
    static ProgressDialog progressDialog;

    AutoCompleteAdapter autoCompleteAdapter;
    /**
     * Suggested domains, copied from Constantes.EMAIL_DOMAINS into a modifiable list that backs
     * the autocomplete adapter.
     */
    ArrayList<String> stringList = new ArrayList<>(Arrays.asList(Constantes.EMAIL_DOMAINS));

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_nfc);

        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // finish() does not return from onCreate, so without extras the setup below still runs and
        // unidadesPedido stays null.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            finish();
        else {
            unidadesPedido = extras.getString("read");
        }

        //texto de feedback
        site = getString(R.string.app_name);

        submit = (Button) findViewById(R.id.btnSubmit);
        email = (AutoCompleteTextView) findViewById(R.id.etEmail);

        ed_numApe = (EditText) findViewById(R.id.ed_nombre_ape);
        initView();

        // Starts disabled because the email field is empty; afterTextChanged turns it on once text
        // appears.
        submit.setEnabled(false);

        // The format check runs here, on click, rather than while typing. A malformed emailValue
        // shows a toast and puts focus back on the field. Only a valid address with a network
        // connection reaches sendOrder.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mensaje por defecto antes de validar el email
                if (!isValidEmail(emailValue)) {
                    Toast.makeText(getBaseContext(), getString(R.string.alert_message_feedback_email_invalid), Toast.LENGTH_SHORT).show();
                    email.requestFocus();
                    return;
                }

                boolean isInternetAvailable = Util.checkNetwork(OrderTAGNFCActivity.this);
                if (isInternetAvailable) {
                    sendOrder();
                } else {
                    Util.askInternetLostQuestion(OrderTAGNFCActivity.this);
                }
            }
        });

        // The activity itself is the TextWatcher, so every edit of the email field runs
        // afterTextChanged.
        email.addTextChangedListener(this);

        autoCompleteAdapter = new AutoCompleteAdapter(this,
                OrderTAGNFCActivity.this, android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, stringList);

        // A threshold of 1 shows suggestions after the first typed character.
        email.setThreshold(1); //will start working from first character

        // The adapter is attached only when it has suggestions, so an empty domain list leaves the
        // field as plain text input.
        if (autoCompleteAdapter != null && autoCompleteAdapter.getCount() > 0) {
            email.setAdapter(autoCompleteAdapter); //setting the adapter data into the AutoCompleteTextView
        }

        /**
         if user select email from drop-down then first part will take from the user typed value and
         second part from the user email selection. when an email is selected then texview will be set
         using this code.
         */

        email.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //autoCompleteAdapter.getItem(position) will return the user selected text eg : gmail.com, yahoo.com
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the address from the typed text before its first '@' plus the chosen
                // suggestion. valueBox must contain '@', because indexOf returns -1 otherwise and
                // substring(0, -1) throws.
                String textUpToAt = autoCompleteAdapter.valueBox;
                String textAfterAt = autoCompleteAdapter.getItem(position).toString();
                String email = textUpToAt.substring(0, textUpToAt.indexOf("@")) + textAfterAt;
                OrderTAGNFCActivity.this.email.setText(email);
            }
        });
    }

    /**
     * Binds the address fields and spinners, and fills both spinners before registerListener
     * attaches their selection listeners.
     */
    private void initView() {
        ed_codpostal = (EditText) findViewById(R.id.ed_cod_postal);
        ed_domicilio = (EditText) findViewById(R.id.ed_domicilio);
        ed_municipio = (EditText) findViewById(R.id.ed_municipio);
        ed_provincia = (EditText) findViewById(R.id.ed_provincia);
        ed_telefono = (EditText) findViewById(R.id.ed_telefono);
        sp_municipio = (Spinner) findViewById(R.id.sp_municipio);
        sp_provincia = (Spinner) findViewById(R.id.sp_provincia);
        sp_countries = (Spinner) findViewById(R.id.sp_country);

        loadSpinnerProvincias();
        loadSpinnerCountries();

        registerListener();
    }

    /**
     * Province names come from the provincias array; the province listener reuses their positions
     * as indexes into array_provincia_a_localidades.
     */
    private void loadSpinnerProvincias() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapterArrayTypes =
                ArrayAdapter.createFromResource(this,
                        R.array.provincias, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapterArrayTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        sp_provincia.setAdapter(adapterArrayTypes);
    }

    private void loadSpinnerCountries() {
        ArrayAdapter<CharSequence> adapterCountries =
                ArrayAdapter.createFromResource(this,
                        R.array.countries_array, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapterCountries.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        sp_countries.setAdapter(adapterCountries);

        //Buscamos la posicion del item correspondiente a España en sus paises y lo marcamos por defecto
        int spinnerPosition = adapterCountries.getPosition("Spain");
        // getPosition matches the exact string "Spain", which is the same string the country
        // listener compares against to pick the Spain layout.
        sp_countries.setSelection(spinnerPosition);
    }

    private void registerListener() {
        sp_provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // An empty entry stops here, leaving the municipality spinner with its previous
                // list and enabled state.
                if (parent.getItemAtPosition(position).toString() == null || parent.getItemAtPosition(position).toString().isEmpty())
                    return;

                sp_municipio.setEnabled(true);

                // The province position indexes a nested array resource, so provincias and
                // array_provincia_a_localidades must list provinces in the same order. For
                // example, the third province reads the third sub-array of localities.
                TypedArray typedArray = getResources().obtainTypedArray(R.array.array_provincia_a_localidades);
                CharSequence[] localidades = typedArray.getTextArray(position);
                // The TypedArray must be recycled once its values are copied out.
                typedArray.recycle();

                // Each province selection replaces the municipality list with that province's
                // localities.
                ArrayAdapter<CharSequence> localidadAdapter =
                        new ArrayAdapter<CharSequence>(
                                OrderTAGNFCActivity.this,
                                android.R.layout.simple_spinner_item, android.R.id.text1,
                                localidades);

                // Specify the layout to use when the list of choices appears
                localidadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Apply the adapter to the spinner
                sp_municipio.setAdapter(localidadAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_municipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_countries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An exact match on "Spain" shows the province and municipality spinners; any
                // other country shows free-text fields instead.
                if (parent.getItemAtPosition(position).toString().equals("Spain")) {
                    viewVisibilityToSpain();
                } else {
                    viewVisibilityOtherCountry();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * INVISIBLE hides a view but keeps its space in the layout, unlike GONE.
     */
    private void viewVisibilityToSpain() {
        ed_municipio.setVisibility(View.INVISIBLE);
        ed_provincia.setVisibility(View.INVISIBLE);
        sp_provincia.setVisibility(View.VISIBLE);
        sp_municipio.setVisibility(View.VISIBLE);
    }

    private void viewVisibilityOtherCountry() {
        ed_municipio.setVisibility(View.VISIBLE);
        ed_provincia.setVisibility(View.VISIBLE);
        sp_provincia.setVisibility(View.INVISIBLE);
        sp_municipio.setVisibility(View.INVISIBLE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only emptiness is checked here: any text enables submit, and the format check waits for the
     * click.
     */
    public void afterTextChanged(Editable s) {

        //una vez que se ha tecleado algo en el email
        emailValue = email.getText().toString();
        if (emailValue.equals(""))
            submit.setEnabled(false);
        else
            submit.setEnabled(true);
    }

    //Acciones con los datos a enviar
    private void sendOrder() {


        // These defaults make every field a non-null string for the body below.
        String domicilio = "";
        String codpostal = "";
        String municipio = "";
        String provincia = "";
        String telefono = "";

        // Each line of the body is a localized label, its value and a newline; the app version
        // line comes last, with no trailing newline.
        StringBuilder stringBuilder = new StringBuilder();

        domicilio = ed_domicilio.getText().toString();
        codpostal = ed_codpostal.getText().toString();
        // Province comes from the spinner when it is visible and has a selection, and otherwise
        // from the text field. This follows the country-driven visibility switch, so the value
        // sent matches the input the user saw.
        if (sp_provincia.getVisibility() == View.VISIBLE && sp_provincia.getSelectedItem() != null)
            provincia = sp_provincia.getSelectedItem().toString();
        else if (ed_provincia.getText().toString() != null)
            provincia = ed_provincia.getText().toString();
        else
            provincia = "";

        // Municipality follows the same rule: the visible spinner first, the text field otherwise.
        if (sp_municipio.getVisibility() == View.VISIBLE && sp_municipio.getSelectedItem() != null)
            municipio = sp_municipio.getSelectedItem().toString();
        else if (ed_municipio.getText().toString() != null)
            municipio = ed_municipio.getText().toString();
        else
            municipio = "";

        telefono = ed_telefono.getText().toString();

        // The country is always read from the spinner, which is also what set the visibility
        // checked above.
        String pais = sp_countries.getSelectedItem().toString();

        String versionApp = Vespa.loadDataPremiumVersionVespa(this);

        /**
         * Cuerpo del mensaje
         */
        stringBuilder.append(getString(R.string.item_order)).append("\n")
                .append(getString(R.string.item_quantity)).append(unidadesPedido).append("\n")
                .append(getString(R.string.username)).append(Vespa.loadUserInSessiomEmail(this)).append("\n")
                .append(getString(R.string.tvEmail)).append(emailValue).append("\n")
                .append(getString(R.string.item_order_nom_y_ape)).append(ed_numApe.getText().toString()).append("\n")
                .append(getString(R.string.alert_message_user_domicilio)).append(domicilio).append("\n")
                .append(getString(R.string.alert_message_user_cod_postal)).append(codpostal).append("\n")
                .append(getString(R.string.alert_message_asentamiento_municipio)).append(municipio).append("\n")
                .append(getString(R.string.alert_message_user_provincia)).append(provincia).append("\n")
                .append(getString(R.string.alert_message_user_country)).append(pais).append("\n")
                .append(getString(R.string.alert_message_user_telefono)).append(telefono).append("\n")
                .append(getString(R.string.alert_message_share_pdf_profile)).append(versionApp);

        /**
         * Send mail using volley to PHP SMTP Email function PHP
         */
        sendEmailPHP(stringBuilder, emailValue);
    }


    private boolean isValidEmail(String emailAddress) {
        String emailRegEx = ".+@.+\\.[a-z]+";

        Pattern pat = Pattern.compile(emailRegEx);
        return pat.matcher(emailAddress).matches();
    }

    /**
     * Builds a message/rfc822 share intent addressed to emailAddress with the given subject and
     * text. It opens the system chooser under title, then closes this screen right after the
     * chooser starts.
     */
    private void sendEmailUsingShareCompat(Activity activity, String title, String subject, String emailAddress, String extraText) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);

        builder.setType("message/rfc822");
        builder.addEmailTo(emailAddress);
        builder.setSubject(subject);
        builder.setText(extraText);
        builder.setChooserTitle(title);

        builder.startChooser();
        finish();
    }

    /**
     * While the email field is empty, leaving is held back: a snackbar asks the user to complete
     * the fields and the screen stays open. Otherwise this screen closes and HomeActivity is
     * started.
     */
    private void gotoHome() {
        if (emailValue.equals("")) {
            Util.snackbar(email, OrderTAGNFCActivity.this, getString(R.string.alert_message_complete_fields));
        } else {
            finish();
            Intent intent = new Intent(OrderTAGNFCActivity.this, HomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button and the toolbar Up arrow both end here, so both obey the
        // empty-email rule.
        gotoHome();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow is routed through onBackPressed instead of closing directly.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Envía el pedido por email a través del servicio web PHP
     */
    public void sendEmailPHP(StringBuilder stringBuilder, String emailAddress) {

        // The subject fills alert_message_share_subject with the item_order label, and the message
        // adds alert_message_share_extra_text after the order body.
        final String subject = getString(R.string.alert_message_share_subject, getString(R.string.item_order));
        final String message = stringBuilder.toString() + getString(R.string.alert_message_share_extra_text);
        final String name = Vespa.loadUserNameVespa(this);
        /**
         * URL del servicio
         */
        String url = "https://mail-service.example/vespa_velutina_mobile/webservicephp/send_email_from_android.php";

        /**
         * Put parameters
         */
        Map<String, String> params = new HashMap<>();
        // These pairs become a JSON object body rather than form fields; "from" carries the
        // address the user typed and "to" is fixed.
        params.put("name", name);
        params.put("to", "support@mail-service.example");
        params.put("from", emailAddress);
        params.put("subject", subject);
        params.put("message", message);
        JSONObject jsonObject = new JSONObject(params);
        // Volley delivers both listeners on the main thread, so they can update views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On success a snackbar confirms, and finish() runs 3000 ms later, so the
                        // screen and its snackbar stay visible for three seconds.
                        Util.snackbar(email,
                                OrderTAGNFCActivity.this,
                                OrderTAGNFCActivity.this.getString(R.string.item_order_sended_ok));
                        /**
                         * Esperamos 3 segundos y salimos
                         */
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure only shows a snackbar; the screen stays open, so submit can be
                        // pressed again.
                        Util.snackbar(email,
                                OrderTAGNFCActivity.this,
                                OrderTAGNFCActivity.this.getString(R.string.item_order_sended_failed));
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The content type matches getBodyContentType below, and Accept asks for a JSON
                // reply.
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // getParamsEncoding is Volley's request encoding, UTF-8 unless overridden, so this
                // agrees with the charset in the header.
                return "application/json; charset=" + getParamsEncoding();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // A non-empty body is parsed as JSON by JsonObjectRequest, and a body that is not
                // valid JSON becomes an error sent to onErrorResponse. An empty body instead
                // counts as success with a null object, so onResponse runs and must not read its
                // argument.
                if (response.data != null && response.data.length != 0) {
                    return super.parseNetworkResponse(response);
                }
                // Respuesta vacía: se da por correcta sin cuerpo
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Adds the request to the shared Volley queue; it runs off the main thread and the
        // listeners fire later.
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
