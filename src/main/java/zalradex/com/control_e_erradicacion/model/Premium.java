/*
 * Builds the two fixed catalogues of paid features, basic and advanced, as ordered lists of value
 * objects. Each object carries a title, a subtitle and up to three image resource ids. Each static
 * factory creates a new Premium per entry, fills it through the setters with text looked up from
 * the given Activity's string resources, and appends it to a new LinkedList, so list order is
 * exactly the order of the code. Image slots an entry never sets keep the int default 0. Nothing
 * is shared between calls, and each call returns new objects.
 */
package zalradex.com.control_e_erradicacion.model;

import android.app.Activity;

import zalradex.com.control_e_erradicacion.R;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Has only the implicit no-argument constructor, so every field starts null or 0 and is filled by
 * the setters in the factories below.
 */
public class Premium implements Serializable {

    private String title;  // Title premium
    private String subtitle; // Subtitle premium
    private int resourceIv1; // Resource 1

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Second image slot; stays 0 for entries that set only one image, such as the inspections,
     * hive-lot, PDF and web-sync entries.
     */
    private int resourceIv2; // Resource 2

    /**
     * Third image slot; the ticket, settlement and census entries set two images and leave this at
     * 0.
     */
    private int resourceIv3; // Resource 3


    public int getResourceIv1() {
        return resourceIv1;
    }

    public void setResourceIv1(int resourceIv1) {
        this.resourceIv1 = resourceIv1;
    }

    public int getResourceIv2() {
        return resourceIv2;
    }

    public void setResourceIv2(int resourceIv2) {
        this.resourceIv2 = resourceIv2;
    }

    public int getResourceIv3() {
        return resourceIv3;
    }

    public void setResourceIv3(int resourceIv3) {
        this.resourceIv3 = resourceIv3;
    }

    // Premium Basic
    public static LinkedList<Premium> getListPremiumBasic(Activity activity){
        // Thirteen objects are built here and eleven are appended, so the returned list has eleven
        // entries, starting with the varroa entry and ending with the more-functions entry.
        LinkedList<Premium> listPremium=new LinkedList<>();
        // This one variable is reused for every entry, so each block has to begin with new
        // Premium(); setting fields without it would change the object already placed in the list.
        Premium premium;

        premium = new Premium();
        // getString resolves against the Activity's current configuration, so titles and subtitles
        // come out in the locale active at the moment of the call.
        premium.setTitle(activity.getString(R.string.info_data_varroa));
        premium.setSubtitle(activity.getString(R.string.alert_message_to_premium_upgrade_basico_varroa));
        premium.setResourceIv1(R.mipmap.ic_varroa); // VARROA ICON
        premium.setResourceIv2(R.mipmap.img_varroa);// VARROA IMAGE
        premium.setResourceIv3(R.mipmap.ic_varroahome); // VARROA HOME ICON
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.string_premium_marketplace));
        premium.setSubtitle(activity.getString(R.string.string_premium_marketplace_subtitle));
        premium.setResourceIv1(R.mipmap.shop48black); // Market ICON
        premium.setResourceIv2(R.mipmap.ic_ads48); // Marketplace Advertising ICON
        premium.setResourceIv3(R.mipmap.ic_levelincomes48); // MONEY 48px
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.string_premium_advanced_item_ubications_tickets));
        premium.setSubtitle(activity.getString(R.string.premium_info_avisos));
        // Two images only; resourceIv3 is left at 0.
        premium.setResourceIv1(R.mipmap.ic_maps_black48); // ICON
        premium.setResourceIv2(R.mipmap.ic_home_ticket48_black); // ICON
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.string_premium_advanced_item_ubications_asentamientos));
        premium.setSubtitle(activity.getString(R.string.premium_info_asentamientos));
        premium.setResourceIv1(R.mipmap.ic_asent48_black); // ICON
        premium.setResourceIv2(R.mipmap.ic_pictureatt48); // ICON
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.string_premium_advanced_item_ubications_insp));
        premium.setSubtitle(activity.getString(R.string.premium_info_inspecciones));
        // Single-image entry, so both resourceIv2 and resourceIv3 are 0 in the list.
        premium.setResourceIv1(R.mipmap.ic_add_insp48); // ICON
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.item_lote_hive));
        premium.setSubtitle(activity.getString(R.string.item_lote_hive_subtitle));
        premium.setResourceIv1(R.mipmap.hiveslotes);
        listPremium.add(premium);

        // Built but not shown in the list
        premium = new Premium();
        premium.setTitle(activity.getString(R.string.linked_from_card));
        premium.setSubtitle(activity.getString(R.string.linked_with_others_modules));
        premium.setResourceIv1(R.mipmap.zalradex_icono_mediano);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.premium_layout_tiempo));
        premium.setSubtitle(activity.getString(R.string.premium_info_tiempo));
        // Drawable ids and mipmap ids share the same int slot, so nothing in the object records
        // which resource type an id came from.
        premium.setResourceIv1(R.drawable.ic_prediction_time);
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.alert_message_generate_documents_comunicacion_censo));
        premium.setSubtitle(activity.getString(R.string.alert_message_generate_documents_comunicacion_censo_description));
        premium.setResourceIv1(R.mipmap.ic_exportexcel48);
        premium.setResourceIv2(R.mipmap.ic_censoemail);
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.share_title_export_to_pdf));
        premium.setSubtitle(activity.getString(R.string.premium_info_export_to_pdf));
        premium.setResourceIv1(R.drawable.pdf_file);
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.premium_layout_web));
        premium.setSubtitle(activity.getString(R.string.premium_info_sync_cloud));
        premium.setResourceIv1(R.drawable.sync_web_android_ios_two);
        listPremium.add(premium);

        // Built but not shown in the list
        premium = new Premium();
        premium.setTitle(activity.getString(R.string.premium_layout_theme));
        premium.setSubtitle(activity.getString(R.string.premium_info_theme));
        premium.setResourceIv1(R.drawable.icon_theme);

        // The last of this list
        premium = new Premium();
        premium.setTitle(activity.getString(R.string.alert_message_premium_more_functions_title));
        premium.setSubtitle(activity.getString(R.string.alert_message_premium_more_functions_body));
        premium.setResourceIv1(R.mipmap.ic_ingresogreen48); // Ingresos
        premium.setResourceIv2(R.mipmap.ic_gasto48red); // Egresos
        premium.setResourceIv3(R.mipmap.ic_car48_black); // Combustible
        listPremium.add(premium);

        // A new list on every call, so a caller may reorder or remove entries without touching
        // what later calls return.
        return listPremium;
    }

    // Premium Advanced
    public static LinkedList<Premium> getListPremiumAdvanced(Activity activity){
        // Seven entries, all appended; each but the final catch-all entry fills all three image
        // slots.
        LinkedList<Premium> listPremium=new LinkedList<>();
        Premium premium;

        premium=new Premium();
        premium.setTitle(activity.getString(R.string.string_premium_iOT));
        premium.setSubtitle(activity.getString(R.string.string_premium_iOT_subtitle));
        premium.setResourceIv1(R.mipmap.ic_satellite48b); // iOT ICON
        premium.setResourceIv2(R.mipmap.ic_weight48); // WEIGHT ICON
        premium.setResourceIv3(R.mipmap.ic_chart_fichas48black); // Report ICON
        listPremium.add(premium);

        premium = new Premium();
        premium.setTitle(activity.getString(R.string.string_premium_marketplace));
        // Same title and three icons as the marketplace entry in the basic list; only the subtitle
        // resource differs.
        premium.setSubtitle(activity.getString(R.string.string_premium_marketplace_subtitle_advanced));
        premium.setResourceIv1(R.mipmap.shop48black); // Market ICON
        premium.setResourceIv2(R.mipmap.ic_ads48); // Marketplace Advertising ICON
        premium.setResourceIv3(R.mipmap.ic_levelincomes48); // MONEY 48px
        listPremium.add(premium);

        premium=new Premium();
        premium.setTitle(activity.getString(R.string.item_predictions)); // Predictions (VARROA AS EXAMPLE)
        premium.setSubtitle(activity.getString(R.string.item_predictions_advanced_subtitle));
        premium.setResourceIv1(R.mipmap.ic_varroa); // VARROA ICON
        premium.setResourceIv2(R.mipmap.ic_pests_beetle); // BEETLE ICON
        premium.setResourceIv3(R.mipmap.ic_eufollbrod); // WING ICON
        listPremium.add(premium);

        premium=new Premium();
        premium.setTitle(activity.getString(R.string.item_smart_tag_nfc));
        premium.setSubtitle(activity.getString(R.string.item_smart_tag_nfc_subtitle));
        premium.setResourceIv1(R.mipmap.icon_nfc_mobile); // MOBILE ICON
        premium.setResourceIv2(R.mipmap.icon_nfc_tag); // NFC TAG ICON
        premium.setResourceIv3(R.mipmap.icon_nfc_write);// WRITING ICON
        listPremium.add(premium);

        premium=new Premium();
        premium.setTitle(activity.getString(R.string.item_generated_official_docs)); // Generate Official Document
        premium.setSubtitle(activity.getString(R.string.item_generated_official_documents_subtitle)); // Generate Documents
        premium.setResourceIv1(R.mipmap.ic_partners48); // Documents
        premium.setResourceIv2(R.mipmap.ic_asent48_black); // Asentamiento
        premium.setResourceIv3(R.mipmap.ic_inspections48_black); // Insp
        listPremium.add(premium);

        premium=new Premium();
        premium.setTitle(activity.getString(R.string.item_partner));
        premium.setSubtitle(activity.getString(R.string.item_partner_subtitle));
        premium.setResourceIv1(R.mipmap.icon_events); // EVENTS PARTNER
        premium.setResourceIv2(R.mipmap.ic_mulbibblio48); // Store
        premium.setResourceIv3(R.mipmap.ic_home_ticket48_black); // Ticket
        listPremium.add(premium);

        // The last of this list
        premium=new Premium();
        premium.setTitle(activity.getString(R.string.string_premium_advanced_item_others));
        premium.setSubtitle(activity.getString(R.string.string_premium_advanced_item_others_subtitle));
        // Only the first image slot is set, so resourceIv2 and resourceIv3 are 0 for this last
        // entry.
        premium.setResourceIv1(R.drawable.icon_premium_bigger);
        listPremium.add(premium);

        // Also a fresh list per call, built independently of getListPremiumBasic.
        return listPremium;
    }

}
