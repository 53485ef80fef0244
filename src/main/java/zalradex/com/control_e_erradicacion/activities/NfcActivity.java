/*
 * Reads and writes a hive record on NFC tags. The extras choose one of two modes. With "read", the
 * launch intent and each later intent pass through readFromIntent. That decodes the first record
 * of the first NDEF message as a ten-field, '#'-separated string and fills the info card.
 * Otherwise the write layout is shown, and a PendingIntent with a tag filter is built. When the
 * "write" extra is present, onResume enables foreground dispatch, onNewIntent keeps the discovered
 * Tag, and tapping the write area serialises the Colmena from the extras into that same ten-field
 * string. createNdefMessage and refresViewInfohive must keep the same field order.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.task.NdefReaderTask;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class NfcActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These view fields are package-private so that the generated NfcActivity$$ViewInjector can
     * assign and clear them directly.
     */
    @InjectView(R.id.rlsscannfc)
    RelativeLayout rlscannfc;
    @InjectView(R.id.rlsscannfcwrite)
    RelativeLayout rlscannfcwrite;
    @InjectView(R.id.tvresult)
    TextView tvResult;
    @InjectView(R.id.header)
    TextView tvHeader;
    @InjectView(R.id.card)
    CardView card;
    @InjectView(R.id.tvresultwrite)
    TextView tvresultwrite;
    @InjectView(R.id.last_revision)
    TextView lastRevision;
    @InjectView(R.id.nombre_hive)
    TextView nombre_hive;
    @InjectView(R.id.colmena_tipo)
    TextView colmena_tipo;
    @InjectView(R.id.colmena_asent)
    TextView colmena_asent;
    @InjectView(R.id.notes_content)
    TextView notes;
    @InjectView(R.id.code_hive)
    TextView code_hive;
    @InjectView(R.id.reina_hive)
    TextView reina_hive;
    @InjectView(R.id.raza_hive)
    TextView raza_hive;
    @InjectView(R.id.date_hive)
    TextView tvDate;
    @InjectView(R.id.vigor_hive)
    TextView tvVigor;

    public final static String TAG = "NfcVelutina";

    /**
     * MIME type that handleIntent requires on NDEF intents, and the record type that
     * createNdefMessage writes.
     */
    public final static String MIME_TEXT_PLAIN = "text/plain";
    private NfcAdapter mNfcAdapter;
    private Colmena colmena;
    private Context mContext;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mIntentFilters;
    private String[][] mNFCTechLists;
    private Toolbar mToolbar;
    private GoogleApiClient client;
    /**
     * Hold the "read" and "write" extras. Only their being null or non-null matters, and it
     * decides the mode in onCreate, onResume, onPause and onNewIntent.
     */
    private String fromScreenReader, fromScreenWriter;
    public static final String WRITE_SUCCESS = "Text written to the NFC tag successfully!";
    public static final String WRITE_ERROR = "Error during writing, is the NFC tag close enough to your device?";
    public static final String ERROR_DETECTED = "No NFC tag detected!";
    private boolean mWriteMode = false;
    /**
     * Strength labels from resources, indexed 0 to 4 by the vigor ranges in refresViewInfohive, so
     * the array needs at least five entries.
     */
    String[] hive_stregnth_type;
    /**
     * The single tag-discovered filter used for foreground dispatch in write mode, built in
     * onCreate together with pendingIntent.
     */
    IntentFilter[] writeTagFilters;
    boolean writeMode;
    PendingIntent pendingIntent;
    /**
     * The last tag delivered in write mode. It stays null until a tag is discovered, and
     * showInfoWrite refuses to write until then.
     */
    Tag myTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);

        initToolbar();
        // Injection runs before any view field is used, including rlscannfc in the no-adapter
        // snackbar just below.
        ButterKnife.inject(this);
        Bundle extras = getIntent().getExtras();

        mContext = this;
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        hive_stregnth_type= getResources().getStringArray(R.array.hive_strengthtype_titles);
        // A device without an NFC adapter gets a snackbar, and the activity finishes. The return
        // skips the listener setup, because the screen is closing.
        if (mNfcAdapter == null) {
            Util.snackbar(rlscannfc.getRootView(), mContext, getString(R.string.fragment_search_title_info_tag_nfc_dont_support));
            finish();
            return;
        }else {
            //get data hive from extras
            if (extras == null) {
                finish();
            } else {
                // The Colmena extra is only read when writing, in createNdefMessage; if it is
                // absent, writing later ends in the broken-read snackbar.
                colmena = (Colmena) extras.getSerializable("COLMENA");
                fromScreenReader = extras.getString("read");
                fromScreenWriter = extras.getString("write");



                // The reader layout is chosen only when "read" is present. Every other case gets
                // the writer layout, but onResume and onNewIntent also require the "write" extra
                // before enabling dispatch or keeping a tag.
                if(fromScreenReader!=null) {
                    tvHeader.setText(getString(R.string.fragment_search_info_tag_nfc_scan_subtitle));
                    rlscannfc.setVisibility(View.VISIBLE);
                    card.setVisibility(View.VISIBLE);
                    rlscannfcwrite.setVisibility(View.GONE);
                    if (!mNfcAdapter.isEnabled()) {
                        tvResult.setText(getString(R.string.fragment_search_title_info_tag_nfc_off));
                    } else {
                        tvResult.setText(getString(R.string.fragment_search_title_info_tag_nfc_on_msg));
                    }
                    // Handles the case where the activity was started by a tag intent, so the tag
                    // that opened the screen is shown at once.
                    readFromIntent(getIntent());
                }else {

                    setTitle(getString(R.string.fragment_search_title_info_tag_nfc_write));
                    tvHeader.setText(getString(R.string.fragment_search_info_tag_nfc_write_subtitle));
                    rlscannfc.setVisibility(View.GONE);
                    card.setVisibility(View.GONE);
                    rlscannfcwrite.setVisibility(View.VISIBLE);
                    // SINGLE_TOP makes a tag dispatched to this activity arrive through
                    // onNewIntent on the running instance, instead of opening a new one.
                    pendingIntent = PendingIntent.getActivity(this, 0,
                            new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                    IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
                    tagDetected.addCategory(Intent.CATEGORY_DEFAULT);
                    writeTagFilters = new IntentFilter[]{tagDetected};
                }
            }

            // Only the write area gets a click listener; the reader area reacts to intents, not
            // taps.
            registerListener();
        }

    }

    /**
     * An NDEF intent is passed on only when its MIME type is exactly text/plain. A tech intent is
     * passed on only when the tag lists android.nfc.tech.Ndef among its technologies, and the loop
     * stops at the first match so the task runs at most once. Both paths give the tag and tvResult
     * to NdefReaderTask.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

            String type = intent.getType();
            if (MIME_TEXT_PLAIN.equals(type)) {

                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                new NdefReaderTask(this, tvResult).execute(tag);

            }
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String[] techList = tag.getTechList();
            String searchedTech = Ndef.class.getName();

            for (String tech : techList) {
                if (searchedTech.equals(tech)) {
                    new NdefReaderTask(this, tvResult).execute(tag);
                    break;
                }
            }
        }
    }

    /**
     * Intents with other actions are ignored. Tech-discovered intents go through handleIntent and
     * NdefReaderTask, while tag- and NDEF-discovered intents are decoded right here from
     * EXTRA_NDEF_MESSAGES.
     */
    private void readFromIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(action))
                handleIntent(intent);
            else {

                // The extra arrives as Parcelable[] and is copied element by element into
                // NdefMessage[]. If the extra is absent, msgs stays null and buildTagViews returns
                // without changing the views.
                Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                NdefMessage[] msgs = null;
                if (rawMsgs != null) {
                    msgs = new NdefMessage[rawMsgs.length];
                    for (int i = 0; i < rawMsgs.length; i++) {
                        msgs[i] = (NdefMessage) rawMsgs[i];
                    }
                }
                buildTagViews(msgs);
            }
        }
    }
    /**
     * Only the first record of the first message is used. Any later record, such as the
     * application record that createNdefMessage appends, is ignored.
     */
    private void buildTagViews(NdefMessage[] msgs) {
        if (msgs == null || msgs.length == 0) return;

        String text = "";
        byte[] payload = msgs[0].getRecords()[0].getPayload();
        // Bit 7 of the first payload byte picks the charset. A payload written by
        // createNdefMessage starts with its first text character, so a plain ASCII character such
        // as '2' (0x32) has bit 7 clear and selects UTF-8.
        String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16"; // Get the Text Encoding

        try {
            // Get the Text

            text = new String(payload, 0, payload.length, textEncoding);
        } catch (UnsupportedEncodingException e) {
            Log.e("UnsupportedEncoding", e.toString());
        }
        // The old values are cleared first, so if a field is not set below, it shows blank rather
        // than data from a previous tag.
        resetViewInfoHive();
        tvResult.setText(getString(R.string.info_nfc_detected_data_hive_found));
        refresViewInfohive(text);

    }

    /**
     * Splits the string into ten positions: date, code, name, settlement, type, last inspection,
     * origin, breed, queen, vigor. This is the order that createNdefMessage writes. Each view gets
     * its resource label plus the value. When the count is not exactly ten, every value stays
     * empty and only the labels show.
     */
    private void refresViewInfohive(String infoHive){

        // keep empty fields so every value stays at its position
        String[] words = infoHive.split("#", -1);
        String tipo="",batch_code="",fecha = "",nombre="",asentamiento="",last_revision="",origen="",raza="",reina="",vigor="";
        // With a limit of -1, trailing empty fields are kept. A string ending in "…#queen#" with
        // no vigor still splits into ten parts. Without the limit it would give nine parts, and
        // the whole record would be dropped. A '#' inside any value makes the count eleven or
        // more, which also leaves every value empty.
        if(words.length==10) {
            fecha = words[0];
            batch_code = words[1];
            nombre = words[2];

            asentamiento = words[3];
            tipo = words[4];

            last_revision = words[5];

            origen = words[6];
            raza = words[7];
            reina = words[8];
            vigor = words[9];
        }
        lastRevision.setText(getString(R.string.alert_message_share_header_ultima_inspeccion_hive)+ " "+last_revision);
        colmena_asent.setText(getString(R.string.alert_message_share_header_apiario_hive) + " " + asentamiento);
        colmena_tipo.setText(getString(R.string.alert_message_share_header_tipo_hive) + " " + tipo);
        nombre_hive.setText(getString(R.string.alert_message_share_header_nombre_hive) + " " + nombre);
        notes.setText(getString(R.string.alert_message_share_header_origen_hive) + " " + origen);
        reina_hive.setText(getString(R.string.alert_message_share_header_nombreReina_hive) + " " + reina);
        raza_hive.setText(getString(R.string.alert_message_share_header_raza_hive) + " " + raza);
        code_hive.setText(getString(R.string.alert_message_share_header_batch_code_cosecha) + " " + batch_code);
        tvDate.setText(getString(R.string.alert_message_share_header_fecha_hive) + " " + fecha);
        // An empty vigor shows the info_nfc_vigor text. Otherwise the number picks a label. For
        // example, 40 falls in 26–50 and uses hive_stregnth_type[2]. 0 uses index 0 and 100 uses
        // index 4. A value above 100 or below 0 matches no branch, so tvVigor keeps the blank text
        // set by resetViewInfoHive.
        if (!TextUtils.isEmpty(vigor)) {
        int vigorHive = Integer.parseInt(vigor);
            if (vigorHive == 0){
                tvVigor.setText(getString(R.string.state_hive,String.valueOf(vigorHive)," % "+hive_stregnth_type[0]));
            }if (vigorHive > 0 && vigorHive <= 25){
                tvVigor.setText(getString(R.string.state_hive,String.valueOf(vigorHive)," % "+hive_stregnth_type[1]));
            }if (vigorHive > 25 && vigorHive <= 50) {
                tvVigor.setText(getString(R.string.state_hive,String.valueOf(vigorHive)," % "+hive_stregnth_type[2]));
            }if (vigorHive > 50 && vigorHive <= 75){
                tvVigor.setText(getString(R.string.state_hive,String.valueOf(vigorHive)," % "+hive_stregnth_type[3]));
            }if (vigorHive > 75 && vigorHive <= 100){
                tvVigor.setText(getString(R.string.state_hive,String.valueOf(vigorHive)," % "+hive_stregnth_type[4]));
            }
        }else{
            tvVigor.setText(getString(R.string.info_nfc_vigor));
        }
    }
    /**
     * Blanks every info view and the result line. buildTagViews calls it before the new result
     * text is set, so the order of those two calls matters.
     */
    private void resetViewInfoHive(){
        lastRevision.setText("");
        colmena_asent.setText("");
        colmena_tipo.setText("");
        nombre_hive.setText("");
        notes.setText("");
        reina_hive.setText("");
        code_hive.setText("");
        raza_hive.setText("");
        tvDate.setText("");
        tvResult.setText("");
        tvVigor.setText("");
    }
    private void enableTagWriteMode() {
        mWriteMode = true;
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, writeTagFilters, null);
    }

    private void disableTagWriteMode() {
        mWriteMode = false;
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }
    private void registerListener() {
        rlscannfcwrite.setOnClickListener(this);
    }
    /**
     * findViewById is used here because ButterKnife has not injected yet at this point in
     * onCreate, and the toolbar is not among the injected fields.
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.fragment_search_title_info_tag_nfc_scan));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // Together with onOptionsItemSelected, this makes the up arrow behave like back, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The only id handled is the write area; clicks on any other view do nothing.
     */
    @Override
    public void onClick(View v) {

            switch (v.getId()){
                case R.id.rlsscannfcwrite:
                    showInfoWrite();
                    break;
           }

    }

    /**
     * Until onNewIntent has stored a tag, the user is only told to bring one close. An IOException
     * or FormatException from write is printed and shown as WRITE_ERROR, so a failed write leaves
     * the activity open.
     */
    private void showInfoWrite() {
        if (myTag == null) {
            Toast.makeText(mContext, getString(R.string.fragment_search_title_info_tag_nfc_on_msg), Toast.LENGTH_LONG).show();

        } else {
            try {

                write("0", myTag);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, WRITE_ERROR, Toast.LENGTH_LONG).show();
            } catch (FormatException e) {
                e.printStackTrace();
                Toast.makeText(mContext, WRITE_ERROR, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * The text argument is not used; the content always comes from createNdefMessage. A null
     * message means no Colmena was passed, and the activity closes after the snackbar. Otherwise
     * the tag must support NDEF, or a FormatException goes back to showInfoWrite.
     */
    private void write(String text, Tag tag) throws IOException, FormatException {
        if (createNdefMessage()!=null) {
            NdefMessage message = createNdefMessage();

            Ndef ndef = Ndef.get(tag);
            if (ndef == null) {
                throw new FormatException("Tag does not support NDEF");
            }

            // The connection is closed in finally, so the tag is released even when
            // writeNdefMessage throws. tvresultwrite becomes visible only after a write that
            // returns normally.
            ndef.connect();

            try {
                ndef.writeNdefMessage(message);
            } finally {
                ndef.close();
            }

            tvresultwrite.setVisibility(View.VISIBLE);
        }else{
            Util.snackbar(tvHeader,getApplicationContext(),getString(R.string.fragment_nfc_broken_read));
            finish();
        }

    }

    private NdefRecord createRecord(String text) throws UnsupportedEncodingException {
       String lang       = "en";
        byte[] textBytes  = text.getBytes();

        byte[] langBytes  = lang.getBytes("US-ASCII");
        int    langLength = langBytes.length;
        int    textLength = textBytes.length;

        byte[] payload = new byte[1 + langLength + textLength];

// set status byte (see NDEF spec for actual bits)
        payload[0] = (byte) langLength;

// copy langbytes and textbytes into payload
        System.arraycopy(langBytes, 0, payload, 1,              langLength);
        System.arraycopy(textBytes, 0, payload, 1 + langLength, textLength);

// bit_7 defines encoding
// bit_6 reserved for future use, must be 0
// bit_5..0 length of IANA language code
        NdefRecord recordNFC = new NdefRecord(NdefRecord.TNF_WELL_KNOWN,  NdefRecord.RTD_TEXT,  new byte[0], payload);


        return recordNFC;

    }

    /**
     * Returns null when no Colmena was passed. Otherwise it joins ten values with nine '#'
     * separators, in the order that refresViewInfohive reads. Null values become empty strings.
     * The code and the last inspection fall back to resource texts instead.
     */
    private NdefMessage createNdefMessage() {
        StringBuilder _detailsForTag = new StringBuilder();
        if (colmena != null) {
            String nombreAsent;
            // Looks up the settlement by the hive's apiary id to store its name. If no settlement
            // is found, that field is written empty.
            Asentamiento asent = DAOFactory.getInstance().getAsentamientoDAO().findById(colmena.getApiario());
            if (asent != null)
                nombreAsent = asent.getNombre();
            else
                nombreAsent = "";
            _detailsForTag.append(colmena.getFecha() != null ? colmena.getFecha() : "");
            _detailsForTag.append("#");
            _detailsForTag.append(!TextUtils.isEmpty(colmena.getCodScanBarras()) ? colmena.getCodScanBarras() : mContext.getString(R.string.title_info_cod_colmena_or_cosecha));
            _detailsForTag.append("#");
            _detailsForTag.append(colmena.getNombre() != null ? colmena.getNombre() : "");
            _detailsForTag.append("#");
            _detailsForTag.append(nombreAsent);
            _detailsForTag.append("#");
            _detailsForTag.append(colmena.getTipo() != null ? colmena.getTipo() : "");
            _detailsForTag.append("#");
            _detailsForTag.append(colmena.getUltimaInspeccion() != null ? colmena.getUltimaInspeccion() : mContext.getString(R.string.fragment_nfc_item_inspeccion));
            _detailsForTag.append("#");
            _detailsForTag.append(colmena.getOrigen() != null ? colmena.getOrigen() : "");
            _detailsForTag.append("#");
            _detailsForTag.append(colmena.getRaza() != null ? colmena.getRaza() : "");
            _detailsForTag.append("#");
            _detailsForTag.append(colmena.getNombreReina()!= null ? colmena.getNombreReina() : "");
            _detailsForTag.append("#");
            _detailsForTag.append(!TextUtils.isEmpty(colmena.getVigor()) ? colmena.getVigor() : "");

        }else
        return null;
        // The first record is a MIME text/plain record whose payload is the joined string in the
        // platform default charset. The second is an Android application record naming this app's
        // package, which points Android to that app when the tag is scanned.
        NdefRecord recordNFC = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "text/plain".getBytes(),
                new byte[0], _detailsForTag.toString().getBytes());
        return new NdefMessage(new NdefRecord[]{recordNFC, NdefRecord.createApplicationRecord("zalradex.com.control_e_erradicacion")});
    }

    /**
     * Enabling dispatch in onResume and disabling it in onPause keeps the tag filter active only
     * while this screen is in the foreground; both do nothing outside write mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WriteModeOn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WriteModeOff();
    }

    /**
     * In read mode the new intent replaces getIntent and is decoded right away. In write mode only
     * tag-discovered intents are kept, and the tag is just stored; writing waits for a tap on the
     * write area.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if(fromScreenReader!=null) {
            setIntent(intent);
            readFromIntent(intent);
        }
        if (fromScreenWriter!=null) {
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {//Discovery new NFC tag
                myTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);//get the tag from intent

            }
        }
    }

    /**
     * Uses the pendingIntent and writeTagFilters built in onCreate's writer branch. The "write"
     * check keeps reader mode from enabling foreground dispatch.
     */
    private void WriteModeOn() {
        if (fromScreenWriter!=null) {
            writeMode = true;
            if (mNfcAdapter != null)
                mNfcAdapter.enableForegroundDispatch(this, pendingIntent, writeTagFilters, null);
        }
    }

    /******************************************************************************
     **********************************Disable Write*******************************
     ******************************************************************************/
    private void WriteModeOff() {
        // Mirrors WriteModeOn under the same "write" condition, so dispatch is only disabled where
        // onResume enabled it.
        if (fromScreenWriter!=null) {
            writeMode = false;
            if (mNfcAdapter != null)
                mNfcAdapter.disableForegroundDispatch(this);
        }
    }

}
