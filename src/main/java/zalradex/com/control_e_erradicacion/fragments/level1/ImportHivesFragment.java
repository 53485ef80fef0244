/*
 * Shows the ways to add hives to the current user's records: manual entry, barcode scanning, NFC
 * scanning, downloading a spreadsheet template and importing a filled file. newInstance stores a
 * Usuario in the arguments, and onCreate reads it and builds the localized batch titles.
 * onCreateView pairs those titles with the static image and item arrays to fill two horizontal
 * lists. Every button click goes through onClick, which first checks that the user has at least
 * one settlement and, for imports and scans, that the hive limit allows more. The host activity
 * must implement OnFragmentInteractionListener, and the reference taken in onAttach is handed to
 * both list adapters.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditColmenaActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.activities.NfcActivity;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.listener.RequestPermissionHandler;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerView_Adapter;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerView_AdapterNFC;
import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment offering the ways to add hives: manual entry, barcode scan, NFC scan
 * and import from a spreadsheet file.
 * Activities that contain this fragment must implement the
 * {@link ImportHivesFragment.OnFragmentInteractionListener} interface.
 */
public class ImportHivesFragment extends VespaFragment implements View.OnClickListener{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM = "usuario";
    /**
     * Read from the arguments in onCreate when newInstance put it there.
     */
    private Usuario usuario;
    boolean hasExplo=false;
    /**
     * Set in onAttach and cleared in onDetach; the adapters built in onCreateView receive whatever
     * value it holds at that moment, and onButtonPressed skips the callback while it is null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Assigned by the generated injector during onCreateView; none of these views exist before
     * ButterKnife.inject runs.
     */
    @InjectView(R.id.listaItems) RecyclerView recyclerView;
    @InjectView(R.id.listaItemsNFC) RecyclerView listaItemsNFC;
    @InjectView(R.id.rlsscandibs)
    RelativeLayout rlescaner;
    @InjectView(R.id.rlinfomanual)
    RelativeLayout rladdManual;
    @InjectView(R.id.downloadfile)
    Button btnDownloadFile;
    @InjectView(R.id.importfile)
    Button btnImportFile;

    @InjectView(R.id.rlsscannfc)
    RelativeLayout rlscannfc;


    /**
     * Prefix for the SCAN action set on the capture intent.
     */
    private static final String BS_PACKAGE = "com.google.zxing.client.android";
    /**
     * Request code that the capture activity's result comes back with.
     */
    public static final int REQUEST_CODE = 49374;
    /**
     * Created in onCreate; it receives the camera permission answer through
     * onRequestPermissionsResult, so it must exist before any scan click.
     */
    private RequestPermissionHandler mRequestPermissionHandler;

    public ImportHivesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ImportHivesFragment.
     */
    public static ImportHivesFragment newInstance(Usuario usuario) {
        // The Usuario goes in as a Serializable argument so the framework can recreate the
        // fragment with the same user through the empty constructor.
        ImportHivesFragment fragment = new ImportHivesFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, usuario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestPermissionHandler = new RequestPermissionHandler();
        if (getArguments().containsKey(ARG_PARAM)) {
            usuario = (Usuario) getArguments().getSerializable(ARG_PARAM);
        }
        // Both title arrays must be built here, before onCreateView, because the populate methods
        // loop over their lengths. Each title index lines up with the same index in IMAGES/ITEMS
        // (eight batch sizes) or IMAGES_NFC/ITEMS_NFC (five).
        TITLES = new String[] { getString(R.string.lote_5_uds),getString(R.string.lote_10_uds),getString(R.string.lote_25_uds),getString(R.string.lote_50_uds),getString(R.string.lote_100_uds), getString(R.string.lote_250_uds), getString(R.string.lote_500_uds),getString(R.string.lote_1000_uds) };
        TITLESNFC = new String[] { getString(R.string.lote_5_uds),getString(R.string.lote_10_uds),getString(R.string.lote_25_uds),getString(R.string.lote_50_uds),getString(R.string.lote_100_uds)};

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hives, container, false);
        // Injection must come before initViews and registerListener, which use the bound views
        // straight away.
        ButterKnife.inject(this, view);
        initViews();
        registerListener();
        populatRecyclerView();
        populatRecyclerViewNFC();
        return view;
    }



    private void initViews(){
        // Both lists scroll horizontally and are marked fixed size, so adapter changes don't
        // resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager =new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        final LinearLayoutManager layoutManagerNFC =new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        listaItemsNFC.setHasFixedSize(true);
        listaItemsNFC.setLayoutManager(layoutManagerNFC);
    }

    private void registerListener(){
        rladdManual.setOnClickListener(this);
        btnDownloadFile.setOnClickListener(this);
        rlescaner.setOnClickListener(this);
        btnImportFile.setOnClickListener(this);
        rlscannfc.setOnClickListener(this);
    }

    public String[] TITLES = null;
    public String[] TITLESNFC = null;

    /**
     * Each of these arrays is indexed in step with TITLES or TITLESNFC, so every array in a group
     * must keep the same length and order.
     */
    public static final Integer[] IMAGES = { R.mipmap.hiveslotes, R.mipmap.hiveslotes, R.mipmap.hiveslotes,
            R.mipmap.hiveslotes,
            R.mipmap.hiveslotes, R.mipmap.hiveslotes, R.mipmap.hiveslotes,R.mipmap.hiveslotes };
    public static final String[] ITEMS = { "5uds", "10uds","25uds", "50uds","100uds", "250uds", "500uds","1000uds" };

    public static final String[] ITEMS_NFC = { "5uds", "10uds","25uds", "50uds","100uds"};
    public static final Integer[] IMAGES_NFC = { R.mipmap.icon_nfc_tag_128,R.mipmap.icon_nfc_tag_128, R.mipmap.icon_nfc_tag_128, R.mipmap.icon_nfc_tag_128, R.mipmap.icon_nfc_tag_128 };


    private void populatRecyclerView() {
        ArrayList<Data_Model> data = new ArrayList<>();
        // Builds one Data_Model per batch size by index; for example i = 2 gives the lote_25_uds
        // title, the hiveslotes image and the key "25uds".
        for (int i = 0; i < TITLES.length; i++) {
            data.add(new Data_Model(
                    TITLES[i],
                    IMAGES[i],
                    ITEMS[i]
            ));
        }
        // The adapter gets mListener as it stood after onAttach; the last constructor argument is
        // null.
        RecyclerView_Adapter adapter = new RecyclerView_Adapter(getActivity(),getActivity(), data,mListener,null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void populatRecyclerViewNFC() {
        ArrayList<Data_Model> data = new ArrayList<>();
        // Same pairing as the barcode list, but only for the first five batch sizes, up to 100
        // units, each with the NFC tag icon.
        for (int i = 0; i < TITLESNFC.length; i++) {
            data.add(new Data_Model(
                    TITLESNFC[i],
                    IMAGES_NFC[i],
                    ITEMS_NFC[i]
            ));
        }
        RecyclerView_AdapterNFC adapter = new RecyclerView_AdapterNFC(getActivity(),getActivity(), data,mListener,null);
        listaItemsNFC.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Passes a chosen batch key to the host through onSelecteItemLoteExplo; does nothing while
     * detached.
     */
    public void onButtonPressed(String loteExplo) {
        if (mListener != null) {
            mListener.onSelecteItemLoteExplo(loteExplo);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that doesn't implement the interface, and the rethrown
            // exception names that host.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onSelecteItemLoteNFC(String item);
        void onSelecteItemLoteExplo(String item);
    }

    @Override
    public void onClick(View view) {
        // hasExplo is recomputed on every click from the user's current settlements, so it
        // turns false again once the list becomes empty. The DAO
        // lookup runs twice per click.
        hasExplo=false;
        // A settlement exists when the DAO returns a non-null, non-empty list for the email of the
        // user in session.
        if (DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()))!=null
                && DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity())).size()>0){
            hasExplo=true;
        }
        switch (view.getId()) {
            case R.id.downloadfile:
                // The download needs the network, so that is checked before the settlement rule;
                // offline users get the alert even when they have no settlement.
                if (Util.checkNetwork(getActivity())) {
                    if (hasExplo) {
                        downloadFileTemplate();
                    }else{
                        Util.toast(getContext(),getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                    }
                }else{
                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_online_subtitle));
                }
                break;
            case R.id.importfile:
                if (hasExplo) {
                    // The hive limit only binds the "normal" version. With a maximum of 50 and 50
                    // hives stored, a normal user sees the purchase dialog, while any other
                    // version value goes straight to the import.
                    if (Vespa.loadNumColmenasByUser(getActivity())>=Vespa.loadMaxColmenas(getActivity())
                            && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                        Util.showPurchasedDialog(getActivity(),"COLMENAS");
                    } else{
                        importFileExcel();
                    }
                }else{
                    Util.toast(getContext(),getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                }

                break;
            case R.id.rlinfomanual:
                if (hasExplo) {
                    // Opens the level-2 screen and then the hive editor in new-entry mode.
                    launcCreateCrotal("COLMENA");
                }else{
                    Util.toast(getContext(),getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                }
                break;


            case R.id.rlsscannfc:

                if (hasExplo) {
                    gotoNFCActivity(getActivity());
                }else{
                    Util.toast(getContext(),getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                }

                break;
            case R.id.rlsscandibs:
                if (hasExplo) {
                    // The scan needs the camera. The handler asks for it under code 123 and
                    // answers through onSuccess or onFailed once onRequestPermissionsResult
                    // forwards the result.
                    mRequestPermissionHandler.requestPermission(getActivity(), new String[]{
                            Manifest.permission.CAMERA
                    }, 123, new RequestPermissionHandler.RequestPermissionListener() {
                        @Override
                        public void onSuccess() {
                            // The hive-limit check runs again inside showDialogOptionsShare, after
                            // permission is granted.
                            showDialogOptionsShare(getActivity());
                        }

                        @Override
                        public void onFailed() {
                            // Anchored to the fragment's root view.
                            Snackbar.make(getView(), getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG).show();
                        }
                    });
                }else{
                    Util.toast(getContext(),getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                }

                break;
        }
    }

    private void gotoNFCActivity(Activity activity) {
        Intent resultIntent = new Intent(activity, NfcActivity.class);
        // Starts NfcActivity with "COLMENA" as its "read" extra; no result is requested back.
        resultIntent.putExtra("read", "COLMENA");
        startActivity(resultIntent);
    }

    private void downloadFileTemplate(){
        DownloadManager.Request request=new DownloadManager.Request(Uri.parse("https://downloads.example/vespa_velutina_mobile/webservicephp/import_template_es.xlsx"));
        // The current time in milliseconds is appended to the file name, so repeated downloads
        // land in Downloads as separate files instead of sharing one name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"HiveApp_template_colmenas" +
                Calendar.getInstance().getTimeInMillis() + ".xlsx");
        // The system shows progress and a completion notification; the fragment keeps no handle to
        // the enqueued download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        DownloadManager downloadManager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Starts two activities in order: HomeActivityLevel2 for the given title, then
     * EditColmenaActivity in new-entry mode on top of it, so leaving the editor returns to that
     * level-2 screen.
     */
    public void launcCreateCrotal(String title){
        Intent intentLevel2 =new Intent(getActivity(),HomeActivityLevel2.class);
        intentLevel2.putExtra("level2",title);
        startActivity(intentLevel2);
        Intent intentEdit = new Intent(getActivity(), EditColmenaActivity.class);
        intentEdit.putExtra("Nuevo", "Nuevo");
        startActivity(intentEdit);
    }

    private void importFileExcel(){
        // Accepts any MIME type, limited to openable documents, and shows a chooser; the picked
        // file comes back to this fragment with request code 1005.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1005);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void launchCaptureActivity(Activity activity) {
        Intent resultIntent = new Intent(getActivity(), CaptureActivity.class);
        // NO_HISTORY keeps the capture screen out of the back stack once the user leaves it.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        resultIntent.setAction(BS_PACKAGE + ".SCAN");

        // this stops saving the history in the barcode scanner
        resultIntent.putExtra("SAVE_HISTORY", false);
        resultIntent.putExtra("SCAN_MODE","SCAN_MODE");
        resultIntent.putExtra("ORIGIN","3");
        resultIntent.putExtra("TYPE",getString(R.string.alert_message_share_option_dialog_title_item_one_hive));

        // The scan result returns to this fragment tagged with REQUEST_CODE.
        startActivityForResult(resultIntent, REQUEST_CODE);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Strips the listed actions from the menu built by the host, so this screen shows only
        // what remains.
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_discard);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_changelist);
        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.action_news);
        menu.removeItem(R.id.action_preferences);
        menu.removeItem(R.id.action_traps);
    }
    /**
     * Launches the barcode scanner unless the user has reached the hive limit on the "normal"
     * version, the same rule onClick applies to imports.
     */
    public void showDialogOptionsShare(final Activity activity){

        if (Vespa.loadNumColmenasByUser(getActivity())>=Vespa.loadMaxColmenas(getActivity())
                && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
            Util.showPurchasedDialog(getActivity(),"COLMENAS");
        }else{
            launchCaptureActivity(activity);

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding lets the camera request made in onClick reach its onSuccess or onFailed
        // callback.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
