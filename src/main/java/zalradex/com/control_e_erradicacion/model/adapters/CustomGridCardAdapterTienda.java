/*
 * Binds a list of Tienda store items to grid cards in a RecyclerView and turns a tap on a card
 * into an upgrade request, a launch of an installed companion app, or a download of that app's
 * APK. onBindViewHolder fills each card and then calls enabledModules, which dims or unlocks the
 * card by comparing the item's product id with the version string read through Vespa and with
 * whether the package is installed. A card tap reaches onItemClick through the view holder, which
 * calls gotoBuyItem; that method applies the same version rules and calls downloadModule when a
 * download is needed. downloadModule queues the file with DownloadManager and registers a
 * completion receiver, which installs the APK on success or opens showDialogErrorUpdate, whose
 * retry button calls downloadModule again.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment;
import zalradex.com.control_e_erradicacion.model.Tienda;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * The adapter passes itself to every view holder as its ItemClickListenerLinked, so card taps come
 * back to onItemClick here with the holder's position.
 */
public class CustomGridCardAdapterTienda extends RecyclerView.Adapter<RecyclerViewHolderLinked> implements ItemClickListenerLinked {
    /**
     * Used as the context for resources, dialogs and analytics, to launch other apps, to register
     * the download receiver, and to finish after an install.
     */
    private Activity mActivity;
    private List<Tienda> shopList;
    /**
     * Starts as the constructor argument but is replaced by each downloadModule call with the new
     * completion receiver that it registers.
     */
    private BroadcastReceiver receiver;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One Bundle is shared by both analytics events and no key is ever removed, so a key put for
     * one event stays in it and is sent again with every later event.
     */
    Bundle params = new Bundle();

    public CustomGridCardAdapterTienda(Activity activity, List<Tienda> tiendaList, BroadcastReceiver receiver) {
        mActivity = activity;
        mActivity=activity;
        shopList = tiendaList;
        this.receiver = receiver;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

    }

    /**
     * Sets how one card looks from the item's product id and the stored version string; only the
     * two tier products disable the card and clear the click listener on target, while the
     * app-package products change only alpha and icon.
     */
    private void enabledModules(RecyclerViewHolderLinked holder, Tienda freeItem, View target) {
        String typeVersion = Vespa.loadDataPremiumVersionVespa(mActivity);

        // Matches the product id exactly; an id that is not one of the listed cases falls to
        // default, and the card keeps whatever state it already had.
        switch (freeItem.getIdproduct()) {
            case "premium":
                // With typeVersion "premium" and item "premium", the tier is already owned, so the
                // card is dimmed to 0.3, marked with the linked icon, disabled and made
                // unclickable.
                if (typeVersion.equals(freeItem.getIdproduct())) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                    holder.rlLinkedCard.setEnabled(false);
                    target.setOnClickListener(null);

                    return;
                } else {
                    // An item "premium" seen with typeVersion "premium_avanzado" is also treated
                    // as owned, because the advanced tier is handled as covering the basic one.
                    if (typeVersion.equals("premium_avanzado")) {
                        holder.rlLinkedCard.setAlpha(0.3F);
                        holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                        holder.rlLinkedCard.setEnabled(false);
                        target.setOnClickListener(null);
                        return;
                    }else{
                        // Lower version: the card is restored to full opacity and re-enabled,
                        // which undoes a dimmed state left by a recycled holder; the click
                        // listener is not set again here.
                        holder.rlLinkedCard.setAlpha(1.0F);
                        holder.iconlinked.setBackgroundResource(R.color.transparent);
                        holder.rlLinkedCard.setEnabled(true);
                        return;
                    }
                }

            case "premium_avanzado":
                // The advanced tier card is disabled only when that exact tier is stored; a
                // "premium" user still sees it enabled so it can be bought.
                if (typeVersion.equals(freeItem.getIdproduct())) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                    holder.rlLinkedCard.setEnabled(false);
                    target.setOnClickListener(null);
                    return;
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                    holder.rlLinkedCard.setEnabled(true);
                    return;

            }

            // Dimmed only when the package is installed and the version is "premium" or
            // "premium_avanzado"; the card stays enabled and clickable, so a tap on an installed
            // module still goes to gotoBuyItem, which launches it.
            case "zalradex.com.vacuno":
                if (Util.isPackageExisted(mActivity, freeItem.getIdproduct()) && (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado"))) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            case "zalradex.com.bioanillamobile":
                if (Util.isPackageExisted(mActivity, freeItem.getIdproduct()) && (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado"))) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            case "zalradex.com.biocaprino":
                if (Util.isPackageExisted(mActivity, freeItem.getIdproduct()) && (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado"))) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            case "zalradex.com.bioovino":
                if (Util.isPackageExisted(mActivity, freeItem.getIdproduct()) && (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado"))) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            case "zalradex.com.bioporcino":
                if (Util.isPackageExisted(mActivity, freeItem.getIdproduct()) && (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado"))) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            case "zalradex.com.biopesca":
                // Unlike the five modules above, this one counts as linked only with
                // "premium_avanzado", matching the stricter rule in gotoBuyItem.
                if (Util.isPackageExisted(mActivity, freeItem.getIdproduct()) && typeVersion.equals("premium_avanzado")) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            case "zalradex.com.biocaza":
                if (Util.isPackageExisted(mActivity, freeItem.getIdproduct()) && typeVersion.equals("premium_avanzado")) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            case "zalradex.com.modulos":
                // No version check here: the card is dimmed whenever the package is installed,
                // whatever the stored version.
                if (freeItem.getIdproduct().equals("zalradex.com.modulos") && Util.isPackageExisted(mActivity, "zalradex.com.modulos")) {
                    holder.rlLinkedCard.setAlpha(0.3F);
                    holder.iconlinked.setBackgroundResource(R.mipmap.ic_link_modules);
                } else {
                    holder.rlLinkedCard.setAlpha(1.0F);
                    holder.iconlinked.setBackgroundResource(R.color.transparent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the view holder, so it must still be a valid index into shopList
        // when the tap is handled.
        Tienda item = shopList.get(position);
        gotoBuyItem(item.getIdproduct(), item);
        // Logged after gotoBuyItem returns, so the event is sent even when gotoBuyItem takes no
        // action, for example when no HomeFragment has a listener.
        params.putString("modules_linked", item.getIdproduct());
        mFirebaseAnalytics.logEvent("modules_linked",params);
    }

    public int getCount() {
        return this.shopList.size();
    }

    @Override
    public RecyclerViewHolderLinked onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so layout params apply, but not attached, because RecyclerView
        // attaches the view itself.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.play_giditem, parent, false);
        return new RecyclerViewHolderLinked(viewGroup, this);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderLinked holder, int position) {
        // Stores the adapter position on the card view, so the tag must be updated on every bind
        // as holders are reused.
        holder.view.setTag(position);
        final Tienda currentElement = this.shopList.get(position);

        // A null element leaves the text, image and info button unbound.
        if (currentElement != null) {

            //Name Item
            holder.name.setText(currentElement.getNameItem() != null ? currentElement.getNameItem() : "");

            //Description
            holder.openClosed.setText(currentElement.getDescriptionItem() != null ? currentElement.getDescriptionItem() : "");

            //Price Item
            holder.modified.setVisibility(View.GONE);

            //Picture Item
            if (currentElement.getPictureItem() > 0)
                Picasso.with(mActivity.getApplicationContext()).load(currentElement.getPictureItem()).fit().
                        error(R.color.red).into(holder.image);
            else if (!TextUtils.isEmpty(currentElement.getResourceItemAsset()))
                Picasso.with(mActivity.getApplicationContext()).load(currentElement.getResourceItemAsset()).fit().
                        error(R.color.red).into(holder.image);

            // The info button is wired on each bind and does not depend on the version rules, so
            // it works even on a card that enabledModules disabled.
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the shared params Bundle, so this key is also carried into later
                    // "modules_linked" events.
                    params.putString("modules_icon_info",currentElement.getIdproduct());
                    mFirebaseAnalytics.logEvent("modules_icon_info",params);
                    Util.launchMarketWebDeveloper(mActivity);
                }
            });
        }
        // Called after the fields are filled so the enabled or dimmed state is applied last, and
        // on every bind because a recycled holder may carry another item's state.
        enabledModules(holder, currentElement, holder.view);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items, so RecyclerView binds nothing.
        return shopList!=null?shopList.size():0;
    }

    /**
     * Routes a card tap: tier products start an upgrade, and modules are launched, downloaded or
     * gated behind an upgrade, all through the listener of a HomeFragment taken from
     * SamplePagerItem.
     */
    private void gotoBuyItem(String idProduct, Tienda tienda) {
        // Read once per click, so every case below sees the same version value.
        String typeVersion = Vespa.loadDataPremiumVersionVespa(mActivity);
        // A null or empty id returns without doing anything.
        if (idProduct != null && !TextUtils.isEmpty(idProduct)) {
            if (SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length > 0) {
                // Each non-null HomeFragment that has a listener runs the switch, so if the list
                // held several, the action would run once for each of them.
                for (Fragment frag : SamplePagerItem.getListFragments()) {
                    if (frag != null && frag instanceof HomeFragment) {
                        HomeFragment homeFrag = (HomeFragment) frag;
                        if (homeFrag.getmListener() != null) {
                            switch (idProduct) {
                                // Tier products are passed straight to goToExitApp with their own
                                // id, whatever version is stored.
                                case "premium":
                                    homeFrag.getmListener().goToExitApp("premium");
                                    break;
                                case "premium_avanzado":
                                    homeFrag.getmListener().goToExitApp("premium_avanzado");
                                    break;
                                case "zalradex.com.vacuno":
                                    // With typeVersion "premium": if the app is installed it is
                                    // launched, else with a network the APK is downloaded, else
                                    // the no-internet prompt is shown; a version that is neither
                                    // tier goes to goToExitApp("premium").
                                    if (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado")) {
                                        if (Util.isPackageExisted(mActivity, "zalradex.com.vacuno")) {
                                            // The intent comes from
                                            // PackageManager.getLaunchIntentForPackage and is
                                            // passed to startActivity without a null check, so
                                            // this relies on the package having a launcher
                                            // activity.
                                            Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("zalradex.com.vacuno");
                                            mActivity.startActivity(LaunchIntent);
                                        } else if (Util.checkNetwork(mActivity)) {
                                            // Each module passes its own APK file name and
                                            // address, and downloadModule saves the file under
                                            // that name in the shared modules folder.
                                            downloadModule(idProduct, tienda, "BioCrotalMobile.apk", "http://downloads.example/biocrotalmobile/apksigndowload/vacuno-release.apk");

                                        } else {
                                            Util.askInternetLostQuestion(mActivity);
                                        }
                                    } else {
                                        // Go to premium level
                                        homeFrag.getmListener().goToExitApp("premium");
                                    }
                                    break;
                                case "zalradex.com.bioanillamobile":
                                    if (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado")) {
                                        if (Util.isPackageExisted(mActivity, idProduct)) {
                                            Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(idProduct);
                                            mActivity.startActivity(LaunchIntent);
                                        } else if (Util.checkNetwork(mActivity)) {
                                            downloadModule(idProduct, tienda, "BioAnillaMobile.apk", "http://downloads.example/bioanillamobile/ga/apksigndownload/vacuno-bioanilla-release.apk");

                                        } else {
                                            Util.askInternetLostQuestion(mActivity);
                                        }
                                    } else {
                                        // Go to premium level
                                        homeFrag.getmListener().goToExitApp("premium");
                                    }
                                    break;
                                case "zalradex.com.biocaprino":
                                    if (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado")) {
                                        if (Util.isPackageExisted(mActivity, idProduct)) {
                                            Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(idProduct);
                                            mActivity.startActivity(LaunchIntent);
                                        } else if (Util.checkNetwork(mActivity)) {
                                            downloadModule(idProduct, tienda, "BioCaprinoMobile.apk", "http://downloads.example/biocaprinomobile/apksigndownload/vacuno-biocaprino-release.apk");
                                        } else {
                                            Util.askInternetLostQuestion(mActivity);
                                        }
                                    } else {
                                        // Go to premium level
                                        homeFrag.getmListener().goToExitApp("premium");
                                    }
                                    break;
                                case "zalradex.com.bioovino":
                                    if (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado")) {
                                        if (Util.isPackageExisted(mActivity, idProduct)) {
                                            Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(idProduct);
                                            mActivity.startActivity(LaunchIntent);
                                        } else if (Util.checkNetwork(mActivity)) {
                                            downloadModule(idProduct, tienda, "BioOvinoMobile.apk", "http://downloads.example/bioovinomobile/apksigndownload/vacuno-bioovino-release.apk");
                                        } else {
                                            Util.askInternetLostQuestion(mActivity);
                                        }
                                    } else {
                                        // Go to premium level
                                        homeFrag.getmListener().goToExitApp("premium");
                                    }
                                    break;
                                case "zalradex.com.bioporcino":
                                    if (typeVersion.equals("premium") || typeVersion.equals("premium_avanzado")) {
                                        if (Util.isPackageExisted(mActivity, idProduct)) {
                                            Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(idProduct);
                                            mActivity.startActivity(LaunchIntent);
                                        } else if (Util.checkNetwork(mActivity)) {
                                            downloadModule(idProduct, tienda, "BioPorcinoMobile.apk", "http://downloads.example/bioporcinomobile/apksigndownload/vacuno-bioporcino-release.apk");
                                        } else {
                                            Util.askInternetLostQuestion(mActivity);
                                        }
                                    } else {
                                        // Go to premium level
                                        homeFrag.getmListener().goToExitApp("premium");
                                    }
                                    break;
                                case "zalradex.com.biopesca":
                                    // This module and the next require "premium_avanzado"; a
                                    // "premium" user is sent to goToExitApp("premium_avanzado")
                                    // instead of being offered the download.
                                    if (typeVersion.equals("premium_avanzado")) {
                                        if (Util.isPackageExisted(mActivity, idProduct)) {
                                            Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(idProduct);
                                            mActivity.startActivity(LaunchIntent);
                                        } else if (Util.checkNetwork(mActivity)) {
                                            downloadModule(idProduct, tienda, "BioPescaMobile.apk", "http://downloads.example/biopescamobile/apksigndownload/vacuno-biopesca-release.apk");
                                        } else {
                                            Util.askInternetLostQuestion(mActivity);
                                        }
                                    } else {
                                        // Go to advanced premium level
                                        homeFrag.getmListener().goToExitApp("premium_avanzado");
                                    }
                                    break;
                                case "zalradex.com.biocaza":
                                    if (typeVersion.equals("premium_avanzado")) {
                                        if (Util.isPackageExisted(mActivity, idProduct)) {
                                            Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(idProduct);
                                            mActivity.startActivity(LaunchIntent);
                                        } else if (Util.checkNetwork(mActivity)) {
                                            downloadModule(idProduct, tienda, "BioCazaMobile.apk", "http://downloads.example/biocazamobile/apksigndownload/vacuno-biocaza-release.apk");
                                        } else {
                                            Util.askInternetLostQuestion(mActivity);
                                        }
                                    } else {
                                        // Go to advanced premium level
                                        homeFrag.getmListener().goToExitApp("premium_avanzado");
                                    }
                                    break;
                                case "zalradex.com.modulos":
                                    // This module is not gated by version, and when it is missing
                                    // it is opened in the market through Util.launchMarketModules
                                    // instead of being downloaded here.
                                    if (Util.isPackageExisted(mActivity, "zalradex.com.modulos")) {
                                        Intent LaunchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("zalradex.com.modulos");
                                        mActivity.startActivity(LaunchIntent);
                                    } else if (Util.checkNetwork(mActivity)) {

                                        Util.launchMarketModules(mActivity,idProduct);

                                    } else {
                                        Util.askInternetLostQuestion(mActivity);
                                    }
                                    break;
                                // Any other id is ignored.
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id belongs to a slot in the list rather than to a
        // particular Tienda.
        return position;
    }

    /**
     * Downloads one module APK through DownloadManager, blocks the UI with a progress dialog until
     * completion, then installs the file or offers a retry; the four arguments are kept so a retry
     * can repeat the same call.
     */
    private void downloadModule(final String tagModule, final Tienda currentElement, final String nameFileApk, final String urlModule) {
// Specify a common download directory
        final String destination = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("/ZalraDex/VespaVelutina/Modulos").append(File.separator).append(nameFileApk).toString();

        // The dialog cannot be cancelled by the user; only the completion receiver dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(mActivity.getString(R.string.premium_info_module_downloading, currentElement.getNameItem()) + "...");
        progressDialog.show();

        // Removes any earlier copy at the destination before the new download starts, so the later
        // size check looks at the file from this download.
        Util.removeFile(mActivity, destination);

        // The request may use Wi-Fi or mobile data but not roaming, writes into the same public
        // "/ZalraDex/VespaVelutina/Modulos" folder that destination points to, and uses the
        // product id as its notification title.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlModule));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setDestinationInExternalPublicDir("/ZalraDex/VespaVelutina/Modulos", nameFileApk)
                .setTitle(tagModule)
                .setDescription(mActivity.getString(R.string.premium_info_module_downloading, currentElement.getNameItem()))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setVisibleInDownloadsUi(true)
                .allowScanningByMediaScanner();


        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id of the queued download, captured by the receiver below so it can query this
        // download's status.
        final Long reference = manager.enqueue(request);


        // Stored in the field so that showDialogErrorUpdate is handed the receiver to unregister;
        // each call replaces the field with a new receiver.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // DownloadManager broadcasts ACTION_DOWNLOAD_COMPLETE, and only that action is
                // handled.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Filters by reference rather than by the broadcast's download id, so every
                    // completion broadcast reads the status of this download.
                    query.setFilterById(reference);
                    Cursor c = manager.query(query);

                    // An empty cursor means no row for this download; nothing is done and the
                    // progress dialog stays open.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // STATUS_SUCCESSFUL leads to the install; any other status found in the
                        // row leads to the error dialog.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            progressDialog.dismiss();
                            File file = new File(destination);
                            // A missing or empty file only dismisses the dialog; no install and no
                            // error dialog follow.
                            if (file.length() > 0 && file.exists() && file.isFile()) {
                                // Util.isDisabled_Option_Non_Market_Apps is called before
                                // Util.installAPK starts the install of the saved file.
                                Util.isDisabled_Option_Non_Market_Apps(mActivity);
                                Util.installAPK(mActivity, file);
                                Util.toast(mActivity.getApplicationContext(), mActivity.getString(R.string.premium_info_module_ok));
                                // After the install is started the activity is finished and
                                // System.exit(0) stops the process.
                                mActivity.finish();
                                System.exit(0);
                                mActivity.moveTaskToBack(true);
                            }
                        } else {
                            // Dismisses the progress dialog first, so only the error dialog stays
                            // on screen.
                            progressDialog.dismiss();
                            // The receiver here is the field, which still points to the receiver
                            // created by this downloadModule call unless a later call has replaced
                            // it.
                            showDialogErrorUpdate(tagModule, currentElement, nameFileApk, urlModule, receiver);
                        }
                    }
                }
            }
        };
        // Registered on the activity for completion broadcasts until one of the error dialog's
        // buttons unregisters it.
        mActivity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Shows a non-cancellable dialog after a failed download with three choices: retry, open the
     * module in the market, or cancel; each button unregisters the given receiver.
     */
    private void showDialogErrorUpdate(final String tagModule, final Tienda currentElement, final String nameFileApk, final String urlModule, final BroadcastReceiver receiver) {
        // Posted to the UI thread so the dialog is built and shown there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,R.style.AppTheme_Dark_Dialog);
                builder.setMessage(mActivity.getString(R.string.premium_info_module_download_failed, currentElement.getNameItem()))
                        .setCancelable(false)
                        .setTitle(mActivity.getString(R.string.premium_info_module_downloading_title))
                        .setPositiveButton(mActivity.getString(R.string.retry_update), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The old receiver is unregistered before the retry because
                                // downloadModule registers a new one.
                                if (receiver != null) {
                                    mActivity.unregisterReceiver(receiver);
                                }
                                // Retries with the same arguments, so the old file is removed
                                // again, a new progress dialog appears and a new request is
                                // queued.
                                downloadModule(tagModule, currentElement, nameFileApk, urlModule);
                            }

                        })
                        .setNeutralButton(mActivity.getString(R.string.modulo_developing), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the module's market page when a network is available,
                                // otherwise shows the no-internet prompt.
                                if (Util.checkNetwork(mActivity)) {
                                    Util.launchMarketModules(mActivity,currentElement.getIdproduct());
                                } else {
                                    Util.askInternetLostQuestion(mActivity);
                                }
                                dialog.dismiss();
                                if (receiver != null) {
                                    mActivity.unregisterReceiver(receiver);
                                }
                            }

                        })
                        .setNegativeButton(mActivity.getString(R.string.txt_Cancelar), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel closes the dialog and stops listening without starting
                                // any other action.
                                dialog.cancel();
                                if (receiver != null) {
                                    mActivity.unregisterReceiver(receiver);
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }


}
