/*
 * Builds .xls workbooks from Asentamiento, Inspeccion, Colmena and other record lists, opens or
 * shares the latest one, and imports hives from an .xlsx sheet. initShareToEXCEL and
 * initShareToCensoEXCEL time-stamp a file name, keep its folder and name in the static path and
 * nameFile fields, create the folder and call saveExcelFile or saveExcelFileCenso, which fill an
 * HSSFWorkbook and write it. viewPdf and shareDocument rebuild the location from those two fields,
 * so an init call must come first. onReadClick turns each row into a hive via getCellAsString,
 * hands it to launchRequestModelANDServer and ends in finishCompleted. Several sheets read
 * Singleton lists rather than parameters.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.managers.ApiCallManagerLotesColmena;
import zalradex.com.control_e_erradicacion.model.Curso;
import zalradex.com.control_e_erradicacion.model.IdentificacionColmenas;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.modelovespa.server.servicio.Actuacion;
import zalradex.com.modelovespa.server.servicio.Alimentacion;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;
import zalradex.com.modelovespa.server.servicio.Controles;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.Gasto;
import zalradex.com.modelovespa.server.servicio.Ingreso;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Nota;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;
import zalradex.com.modelovespa.server.servicio.Problemas;
import zalradex.com.modelovespa.server.servicio.Reina;
import zalradex.com.modelovespa.server.servicio.Residuos;
import zalradex.com.modelovespa.server.servicio.ToDoList;
import zalradex.com.modelovespa.server.servicio.Tratamiento;
import zalradex.com.modelovespa.server.servicio.Varroa;
import zalradex.com.modelovespa.server.servicio.Weather;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Every member that does work is static, so calls go through the class itself and all of them
 * share the static path and nameFile state; the object returned by getInstance carries no fields
 * of its own.
 */
public class ShareExcel {

    /**
     * Filled lazily by getInstance on its first call and null until then.
     */
    private static ShareExcel shareExcel;
    /**
     * Folder below /sdcard/ of the last workbook started by an init method; viewPdf and
     * shareDocument join it with nameFile. It is null until an init method runs, and Java string
     * concatenation then puts the text "null" into the rebuilt location.
     */
    private static String path;
    /**
     * Bare name of the last workbook started by an init method, stamp and .xls extension included.
     * Each init call overwrites it, so viewPdf and shareDocument always target the most recent
     * export only.
     */
    private static String nameFile;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShareExcel getInstance(){
        if (shareExcel == null){
            shareExcel = new ShareExcel();
        }
        return shareExcel;
    }

    /**
     * Starts the full export: it builds a file name from the current time, records folder and name
     * in path and nameFile for viewPdf and shareDocument, makes sure the output folder exists and
     * delegates all sheet building and writing to saveExcelFile. Nothing is returned, so success
     * or failure reaches the user only through the toast shown inside saveExcelFile.
     */
    public static void initShareToEXCEL(Activity activity,final List<Asentamiento> asentamientoList, List<Inspeccion> isnpeccionList,
                                        List<Desplazamiento> desplazamientoList, List<Colmena> colmenaList,
                                        List<Cosecha> cosechaList, List<Gasto> gastoList, final List<Nota> notaList,
                                        final List<ToDoList> todoList,final List<Ingreso> ingresoList, final List<Varroa> varroaList){

        // One Date is taken and formatted once, so strSaveEXCELfile and nameFile below always
        // carry exactly the same stamp.
        Date date = new Date();
        // The yyyyMMdd_HHmmss pattern has one-second resolution, so two exports started within the
        // same second produce the same name, and the later FileOutputStream replaces the earlier
        // file with its own content.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        // Full target path that saveExcelFile opens with FileOutputStream:
        // Constantes.csaveEXCELfileGeneric, the platform separator, then the same name that is
        // stored in nameFile.
        String strSaveEXCELfile = Constantes.csaveEXCELfileGeneric + File.separator + "sheet_explo_" + format + ".xls";
        // Fixed folder to which viewPdf and shareDocument prepend /sdcard/; it has to name the
        // same place as Constantes.csaveEXCELfileGeneric for those two methods to reach the file
        // written here.
        path = "ZalraDex/VespaVelutina/SheetsExcel/EXCELUser/";
        nameFile = "sheet_explo_" + format + ".xls";

        // mkdirs creates the whole folder chain when needed and returns false when the folder
        // already exists; the result is not checked, so an existing folder is simply reused.
        File fileEXCEL = new File(Constantes.csaveEXCELfileGeneric + File.separator);
        fileEXCEL.mkdirs();

        // The activity supplies sheet names and some labels, while the application context
        // supplies the header texts and is used for the completion toast.
        saveExcelFile(activity,activity.getApplicationContext(), asentamientoList, isnpeccionList, desplazamientoList, colmenaList, cosechaList, gastoList, notaList, todoList, ingresoList, varroaList, fileEXCEL, strSaveEXCELfile);

    }

    /**
     * Starts the census export for one Explotacion. The file name is a localized string with
     * explotacion.getMarcaOficial() substituted into it, followed by the time stamp and .xls, and
     * is stored in path and nameFile exactly like the full export so that viewPdf and
     * shareDocument can reach it afterwards.
     */
    public static void initShareToCensoEXCEL(Activity activity, Explotacion explotacion, final List<Asentamiento> asentamientoList){

        // As in the full export, one Date formatted once gives the same stamp to the path and to
        // nameFile.
        Date date = new Date();
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        // getString with a format argument substitutes the official mark into the resource text;
        // the stamp is appended directly with no separator, then the .xls extension.
        String strSaveEXCELfile = Constantes.csaveEXCELfileGeneric + File.separator + activity.getString(R.string.alert_message_generate_censo_excel_file, explotacion.getMarcaOficial()) + format + ".xls";
        path = "ZalraDex/VespaVelutina/SheetsExcel/EXCELUser/";
        // Recomputed from the same resource, mark and stamp, so it equals the final part of
        // strSaveEXCELfile.
        nameFile = activity.getString(R.string.alert_message_generate_censo_excel_file, explotacion.getMarcaOficial()) + format + ".xls";

        File fileEXCEL = new File(Constantes.csaveEXCELfileGeneric + File.separator);
        fileEXCEL.mkdirs();

        // Hands over the activity for resource strings and the application context for headers and
        // the toast, plus the target path built above.
        saveExcelFileCenso(activity, activity.getApplicationContext(), explotacion, asentamientoList, fileEXCEL, strSaveEXCELfile);

    }

    /**
     * Writes a one-sheet census workbook: a yellow header row and one row per Asentamiento, each
     * row repeating getMarcaOficial, getRega, getNifTitular and getNombreTitular of the single
     * Explotacion next to that Asentamiento's own values. Returns true only when workbook.write
     * finished without throwing, and false on unusable storage or an IOException.
     */
    private static boolean saveExcelFileCenso(Activity activity,Context context, Explotacion explotacion, List<Asentamiento> asentamientoList, File directory, String fileName) {
        // Starts false and becomes true only after workbook.write returns normally.
        boolean success = false;

        // Leaves before building anything when external storage is missing or mounted read-only,
        // so in that case there is no file and no toast.
        if (!Util.isExternalStorageAvailable() || Util.isExternalStorageReadOnly()) {
            return false;
        }

        //New Workbook
        Workbook workbook = new HSSFWorkbook();

        // Shared by the header cells only; the data cells in the loop use their own local
        // variables.
        Cell cell = null;

        // One style object is created and reused for every header cell. HSSF keeps a bounded style
        // table per workbook, so a single shared style avoids adding a new style entry per cell.
        CellStyle cellStyle = workbook.createCellStyle();
        // SET THE COLOR TO THE APPROPRIATE CELL STYLE
        cellStyle.setFillForegroundColor(HSSFColor.YELLOW.index);

        // ASSIGN THE CELL STYLE TO THE APPROPRIATE CELL
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

        //New Sheet
        Sheet sheetExplos = workbook.createSheet(activity.getString(R.string.alert_message_generate_censo_movements));

        // Generate column headings

        Row rowExplotacion = sheetExplos.createRow(0);
        // Headers and data are written only when there is an Explotacion and at least one
        // Asentamiento. Otherwise the sheet keeps just its empty row 0, and that almost empty
        // workbook is still written and announced by the toast.
        if(explotacion != null && asentamientoList != null && asentamientoList.size() > 0) {
            cell = rowExplotacion.createCell(0);
            // Header texts are upper-cased resource strings placed at fixed indexes 0 to 15; the
            // data cells in the loop must use the same indexes, for example column 5 pairs the
            // txt_censo header with getNm_colmenas.
            cell.setCellValue(context.getString(R.string.info_explo_brand).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(1);
            cell.setCellValue(context.getString(R.string.lblCEA).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(2);
            cell.setCellValue(context.getString(R.string.info_explo_nif_tit).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(3);
            cell.setCellValue(context.getString(R.string.lblTitular).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_generate_censo_date).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(5);
            cell.setCellValue(context.getString(R.string.txt_censo).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(6);
            cell.setCellValue(context.getString(R.string.alert_message_maps_dialog_coord_x).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(7);
            cell.setCellValue(context.getString(R.string.alert_message_maps_dialog_coord_y).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(8);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_provincia_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(9);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_nombre_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(10);
            cell.setCellValue(context.getString(R.string.lblSistemaProd).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(11);
            cell.setCellValue(context.getString(R.string.alert_message_generate_censo_cod_muni).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(12);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_municipio_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(13);
            cell.setCellValue(context.getString(R.string.alert_message_generate_censo_poligono).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(14);
            cell.setCellValue(context.getString(R.string.alert_message_generate_censo_parcela).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(15);
            cell.setCellValue(context.getString(R.string.alert_message_user_country).toUpperCase());
            cell.setCellStyle(cellStyle);

            //New Sheet Columns
            sheetExplos.setColumnWidth(0, (15 * 500));
            // POI measures width in 1/256 of a character, so 15 * 500 = 7500 gives each of the
            // sixteen columns roughly 29 characters.
            sheetExplos.setColumnWidth(1, (15 * 500));
            sheetExplos.setColumnWidth(2, (15 * 500));
            sheetExplos.setColumnWidth(3, (15 * 500));
            sheetExplos.setColumnWidth(4, (15 * 500));
            sheetExplos.setColumnWidth(5, (15 * 500));
            sheetExplos.setColumnWidth(6, (15 * 500));
            sheetExplos.setColumnWidth(7, (15 * 500));
            sheetExplos.setColumnWidth(8, (15 * 500));
            sheetExplos.setColumnWidth(9, (15 * 500));
            sheetExplos.setColumnWidth(10, (15 * 500));
            sheetExplos.setColumnWidth(11, (15 * 500));
            sheetExplos.setColumnWidth(12, (15 * 500));
            sheetExplos.setColumnWidth(13, (15 * 500));
            sheetExplos.setColumnWidth(14, (15 * 500));
            sheetExplos.setColumnWidth(15, (15 * 500));

            //Add data
            int numRow = 1;

            // The census date is the export day, formatted dd/MM/yyyy once and reused for every
            // row, so every row shows the same date whatever the Asentamiento records contain.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = sdf.format(new Date());
            // Data starts at row 1 below the header and moves down one row per Asentamiento; with
            // three entries the data fills rows 1 to 3.
            for(int x = 0; x < asentamientoList.size(); x++){

                // POI replaces an existing row when createRow is called with its index again, so
                // numRow has to advance on every pass to keep earlier rows.
                Row rowExplo = sheetExplos.createRow(numRow);

                Cell cellRowAsent_0 = rowExplo.createCell(0);
                // Columns 0 to 4 and 10 hold the same values on every row; columns 5 to 9, 11, 12
                // and 15 depend on the Asentamiento, and columns 13 and 14 are blank.
                cellRowAsent_0.setCellValue(explotacion.getMarcaOficial());

                Cell cellRowAsent_1 = rowExplo.createCell(1);
                cellRowAsent_1.setCellValue(explotacion.getRega());

                Cell cellRowAsent_2 = rowExplo.createCell(2);
                cellRowAsent_2.setCellValue(explotacion.getNifTitular());

                Cell cellRowAsent_3 = rowExplo.createCell(3);
                cellRowAsent_3.setCellValue(explotacion.getNombreTitular());

                Cell cellRowAsent_4 = rowExplo.createCell(4);
                cellRowAsent_4.setCellValue(currentDate);

                Cell cellRowAsent_5 = rowExplo.createCell(5);
                cellRowAsent_5.setCellValue(asentamientoList.get(x).getNm_colmenas());

                Cell cellRowAsent_6 = rowExplo.createCell(6);
                cellRowAsent_6.setCellValue(asentamientoList.get(x).getLatitud());

                Cell cellRowAsent_7 = rowExplo.createCell(7);
                cellRowAsent_7.setCellValue(asentamientoList.get(x).getLongitud());

                Cell cellRowAsent_8 = rowExplo.createCell(8);
                cellRowAsent_8.setCellValue(asentamientoList.get(x).getProvincia());

                Cell cellRowAsent_9 = rowExplo.createCell(9);
                cellRowAsent_9.setCellValue(asentamientoList.get(x).getNombre());

                Cell cellRowAsent_10 = rowExplo.createCell(10);
                // Only the exact text "S" selects the info_explo_trashumante label; any other
                // value, such as "s" or "N", gives info_explo_estante. The value comes from the
                // single Explotacion, so the whole column shows one label.
                cellRowAsent_10.setCellValue(explotacion.getExplotacionTrashumante().equals("S") ? activity.getString(R.string.info_explo_trashumante) : activity.getString(R.string.info_explo_estante));

                // The postal code cell is only created when a matching province is found
                if(Singleton.getInstance().getIdentificacionColmenasList() != null && Singleton.getInstance().getIdentificacionColmenasList().size() > 0){
                    for (IdentificacionColmenas identificacionColmenas : Singleton.getInstance().getIdentificacionColmenasList()){
                        // Provinces are compared with equals, so case and spacing must match
                        // exactly; the break keeps the first matching IdentificacionColmenas when
                        // several share a province.
                        if(identificacionColmenas.getProvincia().equals(asentamientoList.get(x).getProvincia())){
                            Cell cellRowAsent_11 = rowExplo.createCell(11);
                            cellRowAsent_11.setCellValue(identificacionColmenas.getCodigoPostal());
                            break;
                        }
                    }
                }else{
                    // With no identification list at all, column 11 still exists and holds an
                    // empty string, which differs from the no-match case where the cell is never
                    // created.
                    Cell cellRowAsent_11 = rowExplo.createCell(11);
                    cellRowAsent_11.setCellValue("");
                }

                Cell cellRowAsent_12 = rowExplo.createCell(12);
                cellRowAsent_12.setCellValue(asentamientoList.get(x).getMunicipio());

                Cell cellRowAsent_13 = rowExplo.createCell(13);
                // Columns 13 and 14 get empty text cells so the columns headed by the poligono and
                // parcela strings show blank cells under every header.
                cellRowAsent_13.setCellValue("");

                Cell cellRowAsent_14 = rowExplo.createCell(14);
                cellRowAsent_14.setCellValue("");

                Cell cellRowAsent_15 = rowExplo.createCell(15);
                cellRowAsent_15.setCellValue(asentamientoList.get(x).getPais());

                // Advanced after each Asentamiento so the next one takes the following row.
                numRow++;
            }
        }

        // Create a new output file
        FileOutputStream outputStream = null;
        try {
            // Opening the stream creates the file or truncates an existing one of the same name. A
            // missing folder makes the constructor throw FileNotFoundException, which is an
            // IOException and so lands in the first catch.
            outputStream = new FileOutputStream(fileName);
            workbook.write(outputStream);
            success = true;
            // The toast appends the full path to a localized message and is shown only after write
            // has returned, so it never appears for a failed write.
            Toast.makeText(context, context.getString(R.string.alert_message_share_excel_done_created) + fileName,
                    Toast.LENGTH_LONG).show();
        } catch (IOException ex) {
            // An IOException leaves success false and shows nothing to the user; the broader catch
            // below keeps the initial false as well.
            success = false;
        } catch (Exception ex) {
        } finally {
            try {
                // Closing in finally releases the file handle on both the success and the failure
                // path; an exception while closing is ignored and does not change success.
                if (null != outputStream)
                    outputStream.close();
            } catch (Exception ex) {
            }
        }
        // true only when workbook.write completed without throwing.
        return success;
    }

    /**
     * Asks another app to display the last exported workbook through an ACTION_VIEW intent with
     * the .xls MIME type. The file Uri is rebuilt from /sdcard/, path and nameFile, so it names
     * whatever the latest init call produced, and an init call must have run first.
     */
    public static void viewPdf(Activity activity) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The location is assembled as plain text, so it only matches the written file when path
        // mirrors Constantes.csaveEXCELfileGeneric below /sdcard/.
        Uri uri = Uri.parse("file:///sdcard/" + path + nameFile);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {

            // When no installed app handles the .xls MIME type, startActivity throws
            // ActivityNotFoundException, and the catch turns that into a short toast instead of an
            // uncaught exception.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.alert_message_share_excel_info_preview), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shares the last exported workbook through the system chooser with ACTION_SEND, attaching it
     * as EXTRA_STREAM; like viewPdf it depends on path and nameFile set by an earlier init call.
     */
    public static void shareDocument(Activity activity) {

        Uri uri;
        // From Build.VERSION_CODES.N on, a content Uri is built through FileProvider; the
        // authority string must equal a provider authority declared in the app manifest, and the
        // file must lie under one of that provider's configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity,
                    "zalradex.com.control_e_erradicacion.provider",
                    new File("/sdcard/" + path + nameFile));
        } else {
            // Older platform versions take a plain file Uri built from the same /sdcard/ location.
            uri = Uri.parse("file:///sdcard/" + path + nameFile);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        // Same .xls MIME type as viewPdf, so the chooser lists apps that declare support for that
        // type.
        intent.setType("application/vnd.ms-excel");
        // The subject extra is an empty string, so receiving apps that read it get no subject
        // text.
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // createChooser wraps the intent so the user picks the target app under the localized
        // alert_message_share_send_to title.
        activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.alert_message_share_send_to)));
    }


    /**
     * The void return type makes this an ordinary private method, not a constructor, so new
     * ShareExcel() in getInstance uses the implicit default constructor and never runs it; its
     * body is empty.
     */
    private void ShareExcel(Activity activity){
    }

    /**
     * Writes the full workbook: it creates nineteen sheets in a fixed order, gives each a row 0,
     * then fills headers and data for every section whose list is non-null and non-empty, and
     * finally writes the file. Sections are independent of one another, except inside the
     * Inspeccion sheet, where stacked sub-tables take their positions from each other's row
     * counts. Returns true only after a successful write.
     */
    private static boolean saveExcelFile(Activity activity, Context context, List<Asentamiento> asentamientoList, List<Inspeccion> isnpeccionList,
                                         List<Desplazamiento> desplazamientoList, List<Colmena> colmenaList,
                                         List<Cosecha> cosechaList, List<Gasto> gastoList, List<Nota> notaList,
                                         List<ToDoList> todoList, List<Ingreso> ingresoList, List<Varroa> varroaList, File directory, String fileName) {

        // Starts false and is set to true only after workbook.write returns normally.
        boolean success = false;

        // Returns false before any work when storage is unavailable or read-only, so no sheet is
        // built and no toast appears.
        if (!Util.isExternalStorageAvailable() || Util.isExternalStorageReadOnly()) {
            return success;
        }

        // HSSFWorkbook produces the binary .xls format, which caps each sheet at 65,536 rows and
        // 256 columns; POI rejects a row index beyond that range, so very long record lists cannot
        // all fit on one sheet.
        Workbook workbook = new HSSFWorkbook();
        Cell cell = null;

        // The same single yellow solid-fill style as the census export, shared by every header and
        // section label on every sheet.
        CellStyle cellStyle = workbook.createCellStyle();
// SET THE COLOR TO THE APPROPRIATE CELL STYLE
        cellStyle.setFillForegroundColor(HSSFColor.YELLOW.index);
// ASSIGN THE CELL STYLE TO THE APPROPRIATE CELL
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

        //Now create Excel File from here...
        Sheet sheetCEA = workbook.createSheet(activity.getString(R.string.fragment_learning).toUpperCase());

        //Now create Excel File from here...
        Sheet sheetExplos = workbook.createSheet(activity.getString(R.string.insert_explo_info_explo).toUpperCase());

        //Now create Excel File from here...
        Sheet asentamientoSheet = workbook.createSheet(activity.getString(R.string.title_section_analiticas_level2_tab));

        //Now create Excel File from here...
        Sheet sheetAlimentacion = workbook.createSheet(activity.getString(R.string.title_section_feeding_level2_tab));

        //Now create Excel File from here...
        Sheet sheetReinas = workbook.createSheet(activity.getString(R.string.title_section_queens_level2_tab));

        //Now create Excel File from here...
        Sheet sheetResiduos = workbook.createSheet(activity.getString(R.string.title_section_trash_level2_tab));

        //Now create Excel File from here...
        Sheet sheetMedicatento = workbook.createSheet(activity.getString(R.string.title_section_tratamiento_level2_tab));

        //Now create Excel File from here...
        Sheet sheetActuaciones = workbook.createSheet(activity.getString(R.string.title_section_actuation_level2_tab));

        //Now create Excel File from here...
        Sheet sheetControlVeterinario = workbook.createSheet(activity.getString(R.string.title_section_vet_level2_tab));

        //Now create Excel File from here...
        Sheet Tab1Sheet = workbook.createSheet(activity.getString(R.string.title_section_asentamiento_level2_tab));

        //Now create Excel File from here...
        Sheet Tab2Sheet = workbook.createSheet(activity.getString(R.string.title_section_inspecciones_level2_tab));

        //Now create Excel File from here...
        Sheet Tab3Sheet = workbook.createSheet(activity.getString(R.string.title_section_desplazamientos_level2_tab));

        //Now create Excel File from here...
        Sheet Tab4Sheet = workbook.createSheet(activity.getString(R.string.title_section_colmenas_level2_tab));

        //Now create Excel File from here...
        Sheet Tab5Sheet = workbook.createSheet(activity.getString(R.string.title_section_cosechas_level2_tab));

        //Now create Excel File from here...
        Sheet Tab6Sheet = workbook.createSheet(activity.getString(R.string.title_section_ingresos_level2_tab));

        //Now create Excel File from here...
        Sheet Tab7Sheet = workbook.createSheet(activity.getString(R.string.title_section_gastos_level2_tab));

        //Now create Excel File from here...
        Sheet sheetNote = workbook.createSheet(activity.getString(R.string.notes).toUpperCase());

        //Now create Excel File from here...
        Sheet sheetToDo = workbook.createSheet(activity.getString(R.string.todolist).toUpperCase());

        //Now create Excel File from here...
        Sheet sheetVarroa = workbook.createSheet(activity.getString(R.string.title_section_varroa_level2_tab));

        // Generate column headings
        Row rowCEA = sheetCEA.createRow(0);

        // Row 0 is created on each of the nineteen sheets before any data check, so a sheet whose
        // list is empty still appears in the workbook with a blank first row. Sheet names come
        // from string resources and must all differ, since POI refuses a second sheet with a name
        // already in the workbook.
        Row rowExplotacion = sheetExplos.createRow(0);

        Row rowAsent = asentamientoSheet.createRow(0);

        Row rowTab1 = Tab1Sheet.createRow(0);

        Row rowTab2 = Tab2Sheet.createRow(0);

        Row rowTab3 = Tab3Sheet.createRow(0);

        Row rowTab4 = Tab4Sheet.createRow(0);

        Row rowTab5 = Tab5Sheet.createRow(0);

        Row rowTab6 = Tab6Sheet.createRow(0);

        Row rowTab7 = Tab7Sheet.createRow(0);

        Row rowNote = sheetNote.createRow(0);

        Row rowToDo = sheetToDo.createRow(0);

        Row rowAlimentacion = sheetAlimentacion.createRow(0);

        Row rowReina = sheetReinas.createRow(0);

        Row rowResiduos = sheetResiduos.createRow(0);

        Row rowMedicamento = sheetMedicatento.createRow(0);

        Row rowActuaciones = sheetActuaciones.createRow(0);

        Row rowControlVeterinario = sheetControlVeterinario.createRow(0);

        Row rowVarroa = sheetVarroa.createRow(0);

        // Rows come from Singleton.getInstance().getToDoLists(); headers and rows appear only when
        // that list is non-null and has at least one entry.
        if(Singleton.getInstance().getToDoLists() != null && Singleton.getInstance().getToDoLists().size() > 0) {
            cell = rowToDo.createCell(0);
            // Six headers in columns 0 to 5 line up with the six values written per task below:
            // getStartDate, getDueDate, getSubject, getDescription, getPriority and getCompleted.
            cell.setCellValue(context.getString(R.string.hint_tarea_startDate));
            cell.setCellStyle(cellStyle);


            cell = rowToDo.createCell(1);
            cell.setCellValue(context.getString(R.string.hint_tarea_dueDate));
            cell.setCellStyle(cellStyle);


            cell = rowToDo.createCell(2);
            cell.setCellValue(context.getString(R.string.hint_tarea_subject));
            cell.setCellStyle(cellStyle);


            cell = rowToDo.createCell(3);
            cell.setCellValue(context.getString(R.string.hint_tarea_content));
            cell.setCellStyle(cellStyle);


            cell = rowToDo.createCell(4);
            cell.setCellValue(context.getString(R.string.hint_tarea_priority));
            cell.setCellStyle(cellStyle);

            cell = rowToDo.createCell(5);
            cell.setCellValue(context.getString(R.string.hint_tarea_completed));
            cell.setCellStyle(cellStyle);

            // Every column in every section gets the same width of 15 * 500 units, about 29
            // characters.
            sheetToDo.setColumnWidth(0, (15 * 500));
            sheetToDo.setColumnWidth(1, (15 * 500));
            sheetToDo.setColumnWidth(2, (15 * 500));
            sheetToDo.setColumnWidth(3, (15 * 500));
            sheetToDo.setColumnWidth(4, (15 * 500));
            sheetToDo.setColumnWidth(5, (15 * 500));

            //Add data
            int numRow = 0;
            // The Singleton list is fetched again on every pass, so it must keep its size while
            // the sheet is being built.
            for(int x = 0; x < Singleton.getInstance().getToDoLists().size(); x++){

                ToDoList toDoList = Singleton.getInstance().getToDoLists().get(x);

                // numRow grows before createRow, so the first task lands on row 1 and row 0 keeps
                // the headers; with n tasks the last one sits on row n. Every following section
                // uses the same pre-increment pattern.
                numRow++;

                Row rowAsent_0 = sheetToDo.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(toDoList.getStartDate());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(toDoList.getDueDate());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(toDoList.getSubject());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(toDoList.getDescription());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(toDoList.getPriority());

                Cell cellRowAsent_0_5 = rowAsent_0.createCell(5);
                cellRowAsent_0_5.setCellValue(toDoList.getCompleted());
            }
        }

        //columns...

        if(Singleton.getInstance().getNotaList() != null && Singleton.getInstance().getNotaList().size() > 0) {

            // Notes come from Singleton.getInstance().getNotaList(); each Nota fills getDate,
            // getTitle and getMessage in columns 0 to 2 under the three headers created here.
            cell = rowNote.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);


            cell = rowNote.createCell(1);
            cell.setCellValue(context.getString(R.string.hint_note_title));
            cell.setCellStyle(cellStyle);


            cell = rowNote.createCell(2);
            cell.setCellValue(context.getString(R.string.hint_note_content));
            cell.setCellStyle(cellStyle);


            sheetNote.setColumnWidth(0, (15 * 500));
            sheetNote.setColumnWidth(1, (15 * 500));
            sheetNote.setColumnWidth(2, (15 * 500));

            //Add data
            int numRow = 0;
            // Entry x of the note list goes to row x + 1, so a list of four notes fills rows 1 to
            // 4.
            for (int x = 0; x < Singleton.getInstance().getNotaList().size(); x++) {

                Nota nota = Singleton.getInstance().getNotaList().get(x);

                numRow++;

                Row rowAsent_0 = sheetNote.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(nota.getDate());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(nota.getTitle());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(nota.getMessage());
            }
        }

        //columns...

        if(Singleton.getInstance().getControlVeterinarioList() != null && Singleton.getInstance().getControlVeterinarioList().size() > 0) {

            // ControlVeterinario entries from the Singleton list fill five columns, getFecha,
            // getExplotacion, getIncidencias, getNumActa and getVeterinario, in the order of the
            // headers set here.
            cell = rowControlVeterinario.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);


            cell = rowControlVeterinario.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_asentamiento_explotacion));
            cell.setCellStyle(cellStyle);


            cell = rowControlVeterinario.createCell(2);
            cell.setCellValue(context.getString(R.string.item_incidence));
            cell.setCellStyle(cellStyle);


            cell = rowControlVeterinario.createCell(3);
            cell.setCellValue(context.getString(R.string.item_num_act));
            cell.setCellStyle(cellStyle);

            cell = rowControlVeterinario.createCell(4);
            cell.setCellValue(context.getString(R.string.item_name_vet));
            cell.setCellStyle(cellStyle);

            sheetControlVeterinario.setColumnWidth(0, (15 * 500));
            sheetControlVeterinario.setColumnWidth(1, (15 * 500));
            sheetControlVeterinario.setColumnWidth(2, (15 * 500));
            sheetControlVeterinario.setColumnWidth(3, (15 * 500));
            sheetControlVeterinario.setColumnWidth(4, (15 * 500));

            //Add data
            int numRow = 0;
            // numRow is declared inside this block, so the numbering of this sheet is independent
            // of every other section.
            for (int x = 0; x < Singleton.getInstance().getControlVeterinarioList().size(); x++) {

                ControlVeterinario controlVeterinario = Singleton.getInstance().getControlVeterinarioList().get(x);

                numRow++;

                Row rowAsent_0 = sheetControlVeterinario.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(controlVeterinario.getFecha());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(controlVeterinario.getExplotacion());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(controlVeterinario.getIncidencias());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(controlVeterinario.getNumActa());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(controlVeterinario.getVeterinario());
            }
        }

        //columns...

        if(Singleton.getInstance().getActuacionList() != null && Singleton.getInstance().getActuacionList().size() > 0) {

            // Actuacion entries from the Singleton list fill ten columns; header index and getter
            // index have to stay aligned, for example column 6 carries getCantidad under the
            // item_actuation_quantity header.
            cell = rowActuaciones.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);


            cell = rowActuaciones.createCell(1);
            cell.setCellValue(context.getString(R.string.item_actuation_desin));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(2);
            cell.setCellValue(context.getString(R.string.item_actuation_desis));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(3);
            cell.setCellValue(context.getString(R.string.item_actuation_desra));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(4);
            cell.setCellValue(context.getString(R.string.item_actuacion_clean));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(5);
            cell.setCellValue(context.getString(R.string.item_actuation_product));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(6);
            cell.setCellValue(context.getString(R.string.item_actuation_quantity));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(7);
            cell.setCellValue(context.getString(R.string.item_actuation_place));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(8);
            cell.setCellValue(context.getString(R.string.item_actuation_application));
            cell.setCellStyle(cellStyle);

            cell = rowActuaciones.createCell(9);
            cell.setCellValue(context.getString(R.string.item_actuation_obs));
            cell.setCellStyle(cellStyle);

            sheetActuaciones.setColumnWidth(0, (15 * 500));
            sheetActuaciones.setColumnWidth(1, (15 * 500));
            sheetActuaciones.setColumnWidth(2, (15 * 500));
            sheetActuaciones.setColumnWidth(3, (15 * 500));
            sheetActuaciones.setColumnWidth(4, (15 * 500));
            sheetActuaciones.setColumnWidth(5, (15 * 500));
            sheetActuaciones.setColumnWidth(6, (15 * 500));
            sheetActuaciones.setColumnWidth(7, (15 * 500));
            sheetActuaciones.setColumnWidth(8, (15 * 500));
            sheetActuaciones.setColumnWidth(9, (15 * 500));

            //Add data
            int numRow = 0;
            // Row x + 1 holds entry x, so the third Actuacion in the list lands on row 3.
            for (int x = 0; x < Singleton.getInstance().getActuacionList().size(); x++) {

                Actuacion actuacion = Singleton.getInstance().getActuacionList().get(x);

                numRow++;

                Row rowAsent_0 = sheetActuaciones.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(actuacion.getFecha());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(actuacion.getDesinfeccion());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(actuacion.getDesinsectacion());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(actuacion.getDesratizacion());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(actuacion.getLimpieza());

                Cell cellRowAsent_0_5 = rowAsent_0.createCell(5);
                cellRowAsent_0_5.setCellValue(actuacion.getProducto());

                Cell cellRowAsent_0_6 = rowAsent_0.createCell(6);
                cellRowAsent_0_6.setCellValue(actuacion.getCantidad());

                Cell cellRowAsent_0_7 = rowAsent_0.createCell(7);
                cellRowAsent_0_7.setCellValue(actuacion.getLugarAplicado());

                Cell cellRowAsent_0_8 = rowAsent_0.createCell(8);
                cellRowAsent_0_8.setCellValue(actuacion.getAplicador());

                Cell cellRowAsent_0_9 = rowAsent_0.createCell(9);
                cellRowAsent_0_9.setCellValue(actuacion.getObservaciones());
            }
        }

        //columns...

        if(Singleton.getInstance().getAnaliticaList() != null && Singleton.getInstance().getAnaliticaList().size() > 0) {

            // The sheet held in asentamientoSheet receives the Analitica records under the
            // title_section_analiticas_level2_tab name; the Asentamiento rows go to Tab1Sheet
            // further down.
            cell = rowAsent.createCell(0);
            cell.setCellValue(context.getString(R.string.item_analy_date));
            cell.setCellStyle(cellStyle);


            cell = rowAsent.createCell(1);
            cell.setCellValue(context.getString(R.string.item_analy_sample));
            cell.setCellStyle(cellStyle);


            cell = rowAsent.createCell(2);
            cell.setCellValue(context.getString(R.string.item_analy_asentamiento));
            cell.setCellStyle(cellStyle);


            cell = rowAsent.createCell(3);
            cell.setCellValue(context.getString(R.string.item_analy_num_lote));
            cell.setCellStyle(cellStyle);

            cell = rowAsent.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_origen_hive));
            cell.setCellStyle(cellStyle);

            cell = rowAsent.createCell(5);
            cell.setCellValue(context.getString(R.string.item_analy_date_results));
            cell.setCellStyle(cellStyle);

            cell = rowAsent.createCell(6);
            cell.setCellValue(context.getString(R.string.item_analy_measure));
            cell.setCellStyle(cellStyle);

            cell = rowAsent.createCell(7);
            cell.setCellValue(context.getString(R.string.alert_message_desplazamiento_observaciones));
            cell.setCellStyle(cellStyle);

            asentamientoSheet.setColumnWidth(0, (15 * 500));
            asentamientoSheet.setColumnWidth(1, (15 * 500));
            asentamientoSheet.setColumnWidth(2, (15 * 500));
            asentamientoSheet.setColumnWidth(3, (15 * 500));
            asentamientoSheet.setColumnWidth(4, (15 * 500));
            asentamientoSheet.setColumnWidth(5, (15 * 500));
            asentamientoSheet.setColumnWidth(6, (15 * 500));
            asentamientoSheet.setColumnWidth(7, (15 * 500));

            //Add data
            int numRow = 0;
            // Each Analitica fills eight cells, from getFechaMuestra in column 0 to
            // getObservaciones in column 7, one row per entry from row 1.
            for (int x = 0; x < Singleton.getInstance().getAnaliticaList().size(); x++) {

                Analitica analitica = Singleton.getInstance().getAnaliticaList().get(x);

                numRow++;

                Row rowAsent_0 = asentamientoSheet.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(analitica.getFechaMuestra());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(analitica.getMuestra());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(analitica.getAsentamiento());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(analitica.getNumLote());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(analitica.getOrigen());

                Cell cellRowAsent_0_5 = rowAsent_0.createCell(5);
                cellRowAsent_0_5.setCellValue(analitica.getFechaResultados());

                Cell cellRowAsent_0_6 = rowAsent_0.createCell(6);
                cellRowAsent_0_6.setCellValue(analitica.getMedidaCorrectora());

                Cell cellRowAsent_0_7 = rowAsent_0.createCell(7);
                cellRowAsent_0_7.setCellValue(analitica.getObservaciones());

            }
        }

        //columns...

        if(Singleton.getInstance().getResiduosList() != null && Singleton.getInstance().getResiduosList().size() > 0) {

            // Residuos entries fill four columns from getFechaEliminacion, getTipoResiduo,
            // getDestino and getObservaciones, matching the four headers created here.
            cell = rowResiduos.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);


            cell = rowResiduos.createCell(1);
            cell.setCellValue(context.getString(R.string.item_trash_type));
            cell.setCellStyle(cellStyle);


            cell = rowResiduos.createCell(2);
            cell.setCellValue(context.getString(R.string.item_trash_destiny));
            cell.setCellStyle(cellStyle);


            cell = rowResiduos.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_desplazamiento_observaciones));
            cell.setCellStyle(cellStyle);

            sheetResiduos.setColumnWidth(0, (15 * 500));
            sheetResiduos.setColumnWidth(1, (15 * 500));
            sheetResiduos.setColumnWidth(2, (15 * 500));
            sheetResiduos.setColumnWidth(3, (15 * 500));

            //Add data
            int numRow = 0;
            // One row per Residuos entry, starting at row 1 by the same pre-increment.
            for (int x = 0; x < Singleton.getInstance().getResiduosList().size(); x++) {

                Residuos residuos = Singleton.getInstance().getResiduosList().get(x);

                numRow++;

                Row rowAsent_0 = sheetResiduos.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(residuos.getFechaEliminacion());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(residuos.getTipoResiduo());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(residuos.getDestino());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(residuos.getObservaciones());

            }
        }

        //columns...

        if(Singleton.getInstance().getPreescripcionTratamientoList() != null && Singleton.getInstance().getPreescripcionTratamientoList().size() > 0) {

            // PreescripcionTratamiento entries go to the sheet held in sheetMedicatento, twelve
            // columns wide, from getFecha in column 0 to getObservaciones in column 11.
            cell = rowMedicamento.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);


            cell = rowMedicamento.createCell(1);
            cell.setCellValue(context.getString(R.string.item_tratamiento_num_receta));
            cell.setCellStyle(cellStyle);


            cell = rowMedicamento.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_asent));
            cell.setCellStyle(cellStyle);


            cell = rowMedicamento.createCell(3);
            cell.setCellValue(context.getString(R.string.item_num_lote));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(4);
            cell.setCellValue(context.getString(R.string.item_tratamiento_medicamento));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_proveedor));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(6);
            cell.setCellValue(context.getString(R.string.item_tratamiento_dosis));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(7);
            cell.setCellValue(context.getString(R.string.item_tratamiento_proceso_enfermedad));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(8);
            cell.setCellValue(context.getString(R.string.item_tratamiento_duracion));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(9);
            cell.setCellValue(context.getString(R.string.item_tratamiento_periodo_suspresion_miel));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(10);
            cell.setCellValue(context.getString(R.string.item_tratamiento_num_colmenas));
            cell.setCellStyle(cellStyle);

            cell = rowMedicamento.createCell(11);
            cell.setCellValue(context.getString(R.string.alert_message_desplazamiento_observaciones));
            cell.setCellStyle(cellStyle);

            sheetMedicatento.setColumnWidth(0, (15 * 500));
            sheetMedicatento.setColumnWidth(1, (15 * 500));
            sheetMedicatento.setColumnWidth(2, (15 * 500));
            sheetMedicatento.setColumnWidth(3, (15 * 500));
            sheetMedicatento.setColumnWidth(4, (15 * 500));
            sheetMedicatento.setColumnWidth(5, (15 * 500));
            sheetMedicatento.setColumnWidth(6, (15 * 500));
            sheetMedicatento.setColumnWidth(7, (15 * 500));
            sheetMedicatento.setColumnWidth(8, (15 * 500));
            sheetMedicatento.setColumnWidth(9, (15 * 500));
            sheetMedicatento.setColumnWidth(10, (15 * 500));
            sheetMedicatento.setColumnWidth(11, (15 * 500));

            //Add data
            int numRow = 0;
            // Entries are read from the Singleton list by index, so the rows follow the list
            // order.
            for (int x = 0; x < Singleton.getInstance().getPreescripcionTratamientoList().size(); x++) {

                PreescripcionTratamiento preescripcionTratamiento = Singleton.getInstance().getPreescripcionTratamientoList().get(x);

                numRow++;

                Row rowAsent_0 = sheetMedicatento.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(preescripcionTratamiento.getFecha());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(preescripcionTratamiento.getNumReceta());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(preescripcionTratamiento.getAsentamiento());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(preescripcionTratamiento.getNumLote());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(preescripcionTratamiento.getMedicamento());

                Cell cellRowAsent_0_5 = rowAsent_0.createCell(5);
                cellRowAsent_0_5.setCellValue(preescripcionTratamiento.getProveedor());

                Cell cellRowAsent_0_6 = rowAsent_0.createCell(6);
                cellRowAsent_0_6.setCellValue(preescripcionTratamiento.getDosis());

                Cell cellRowAsent_0_7 = rowAsent_0.createCell(7);
                cellRowAsent_0_7.setCellValue(preescripcionTratamiento.getEnfermedad());

                Cell cellRowAsent_0_8 = rowAsent_0.createCell(8);
                cellRowAsent_0_8.setCellValue(preescripcionTratamiento.getDuracion());

                Cell cellRowAsent_0_9 = rowAsent_0.createCell(9);
                cellRowAsent_0_9.setCellValue(preescripcionTratamiento.getPeriodoSuspresion());

                Cell cellRowAsent_0_10 = rowAsent_0.createCell(10);
                cellRowAsent_0_10.setCellValue(preescripcionTratamiento.getNumColmenasTratadas());

                Cell cellRowAsent_0_11 = rowAsent_0.createCell(11);
                cellRowAsent_0_11.setCellValue(preescripcionTratamiento.getObservaciones());
            }
        }

        //columns...

        if(Singleton.getInstance().getReinaList() != null && Singleton.getInstance().getReinaList().size() > 0) {

            // Reina entries fill ten columns; column 8 carries getColmena under the
            // alert_message_hive header and column 9 getDescripcion under the
            // alert_message_desplazamiento_observaciones header.
            cell = rowReina.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_origen_hive));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(2);
            cell.setCellValue(context.getString(R.string.item_queens_cycle));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(3);
            cell.setCellValue(context.getString(R.string.lblEstado));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(4);
            cell.setCellValue(context.getString(R.string.item_queens_colour));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(5);
            cell.setCellValue(context.getString(R.string.lblNombre));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(6);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_raza_hive));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(7);
            cell.setCellValue(context.getString(R.string.item_queens_anio_nac));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(8);
            cell.setCellValue(context.getString(R.string.alert_message_hive));
            cell.setCellStyle(cellStyle);

            cell = rowReina.createCell(9);
            cell.setCellValue(context.getString(R.string.alert_message_desplazamiento_observaciones));
            cell.setCellStyle(cellStyle);

            sheetReinas.setColumnWidth(0, (15 * 500));
            sheetReinas.setColumnWidth(1, (15 * 500));
            sheetReinas.setColumnWidth(2, (15 * 500));
            sheetReinas.setColumnWidth(3, (15 * 500));
            sheetReinas.setColumnWidth(4, (15 * 500));
            sheetReinas.setColumnWidth(5, (15 * 500));
            sheetReinas.setColumnWidth(6, (15 * 500));
            sheetReinas.setColumnWidth(7, (15 * 500));
            sheetReinas.setColumnWidth(8, (15 * 500));
            sheetReinas.setColumnWidth(9, (15 * 500));

            //Add data
            int numRow = 0;
            // One row per Reina, row x + 1 for entry x.
            for (int x = 0; x < Singleton.getInstance().getReinaList().size(); x++) {

                Reina reina = Singleton.getInstance().getReinaList().get(x);

                numRow++;

                Row rowAsent_0 = sheetReinas.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(reina.getFechaRegistro());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(reina.getOrigen());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(reina.getCiclo());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(reina.getEstado());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(reina.getColor());

                Cell cellRowAsent_0_5 = rowAsent_0.createCell(5);
                cellRowAsent_0_5.setCellValue(reina.getNombreReina());

                Cell cellRowAsent_0_6 = rowAsent_0.createCell(6);
                cellRowAsent_0_6.setCellValue(reina.getRaza());

                Cell cellRowAsent_0_7 = rowAsent_0.createCell(7);
                cellRowAsent_0_7.setCellValue(reina.getAnioNacimiento());

                Cell cellRowAsent_0_8 = rowAsent_0.createCell(8);
                cellRowAsent_0_8.setCellValue(reina.getColmena());

                Cell cellRowAsent_0_9 = rowAsent_0.createCell(9);
                cellRowAsent_0_9.setCellValue(reina.getDescripcion());
            }
        }

        //columns...

        if(Singleton.getInstance().getAlimentacionList() != null && Singleton.getInstance().getAlimentacionList().size() > 0) {

            // Alimentacion entries fill ten columns, getFecha through getObservaciones, in the
            // same order as the headers above.
            cell = rowAlimentacion.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);


            cell = rowAlimentacion.createCell(1);
            cell.setCellValue(context.getString(R.string.lblTipo));
            cell.setCellStyle(cellStyle);


            cell = rowAlimentacion.createCell(2);
            cell.setCellValue(context.getString(R.string.item_feed));
            cell.setCellStyle(cellStyle);

            cell = rowAlimentacion.createCell(3);
            cell.setCellValue(context.getString(R.string.item_product));
            cell.setCellStyle(cellStyle);

            cell = rowAlimentacion.createCell(4);
            cell.setCellValue(context.getString(R.string.item_proveetor));
            cell.setCellStyle(cellStyle);

            cell = rowAlimentacion.createCell(5);
            cell.setCellValue(context.getString(R.string.item_num_lote));
            cell.setCellStyle(cellStyle);

            cell = rowAlimentacion.createCell(6);
            cell.setCellValue(context.getString(R.string.item_unitys));
            cell.setCellStyle(cellStyle);

            cell = rowAlimentacion.createCell(7);
            cell.setCellValue(context.getString(R.string.item_quantity));
            cell.setCellStyle(cellStyle);

            cell = rowAlimentacion.createCell(8);
            cell.setCellValue(context.getString(R.string.item_analy_asentamiento));
            cell.setCellStyle(cellStyle);

            cell = rowAlimentacion.createCell(9);
            cell.setCellValue(context.getString(R.string.item_obs));
            cell.setCellStyle(cellStyle);

            sheetAlimentacion.setColumnWidth(0, (15 * 500));
            sheetAlimentacion.setColumnWidth(1, (15 * 500));
            sheetAlimentacion.setColumnWidth(2, (15 * 500));
            sheetAlimentacion.setColumnWidth(3, (15 * 500));
            sheetAlimentacion.setColumnWidth(4, (15 * 500));
            sheetAlimentacion.setColumnWidth(5, (15 * 500));
            sheetAlimentacion.setColumnWidth(6, (15 * 500));
            sheetAlimentacion.setColumnWidth(7, (15 * 500));
            sheetAlimentacion.setColumnWidth(8, (15 * 500));
            sheetAlimentacion.setColumnWidth(9, (15 * 500));

            //Add data
            int numRow = 0;
            // Row x + 1 holds Alimentacion entry x, from row 1 down.
            for (int x = 0; x < Singleton.getInstance().getAlimentacionList().size(); x++) {

                Alimentacion alimentacion = Singleton.getInstance().getAlimentacionList().get(x);

                numRow++;

                Row rowAsent_0 = sheetAlimentacion.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(alimentacion.getFecha());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(alimentacion.getTipo());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(alimentacion.getAlimento());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(alimentacion.getProducto());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(alimentacion.getProveedor());

                Cell cellRowAsent_0_5 = rowAsent_0.createCell(5);
                cellRowAsent_0_5.setCellValue(alimentacion.getNumeroLote());

                Cell cellRowAsent_0_6 = rowAsent_0.createCell(6);
                cellRowAsent_0_6.setCellValue(alimentacion.getUnidades());

                Cell cellRowAsent_0_7 = rowAsent_0.createCell(7);
                cellRowAsent_0_7.setCellValue(alimentacion.getCantidad());

                Cell cellRowAsent_0_8 = rowAsent_0.createCell(8);
                cellRowAsent_0_8.setCellValue(alimentacion.getAsentamiento());

                Cell cellRowAsent_0_9 = rowAsent_0.createCell(9);
                cellRowAsent_0_9.setCellValue(alimentacion.getObservaciones());
            }
        }

        //columns...

        if(Singleton.getInstance().getCursoList() != null && Singleton.getInstance().getCursoList().size() > 0) {

            // Curso entries go to the first sheet, sheetCEA, with six columns from
            // getNombreYApellidos to getEntidadOrganizadora.
            cell = rowCEA.createCell(0);
            cell.setCellValue(context.getString(R.string.fragment_courses_info_adapter_name));
            cell.setCellStyle(cellStyle);

            cell = rowCEA.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent));
            cell.setCellStyle(cellStyle);


            cell = rowCEA.createCell(2);
            cell.setCellValue(context.getString(R.string.fragment_courses_info_adapter_name_curso));
            cell.setCellStyle(cellStyle);


            cell = rowCEA.createCell(3);
            cell.setCellValue(context.getString(R.string.fragment_courses_info_adapter_codigo));
            cell.setCellStyle(cellStyle);

            cell = rowCEA.createCell(4);
            cell.setCellValue(context.getString(R.string.fragment_courses_info_adapter_horas));
            cell.setCellStyle(cellStyle);

            cell = rowCEA.createCell(5);
            cell.setCellValue(context.getString(R.string.fragment_courses_info_adapter_entidad));
            cell.setCellStyle(cellStyle);

            sheetCEA.setColumnWidth(0, (15 * 500));
            sheetCEA.setColumnWidth(1, (15 * 500));
            sheetCEA.setColumnWidth(2, (15 * 500));
            sheetCEA.setColumnWidth(3, (15 * 500));
            sheetCEA.setColumnWidth(4, (15 * 500));
            sheetCEA.setColumnWidth(5, (15 * 500));

            //Add data
            int numRow = 0;
            // One row per Curso from row 1, read from the Singleton list by index.
            for (int x = 0; x < Singleton.getInstance().getCursoList().size(); x++) {

                Curso curso = Singleton.getInstance().getCursoList().get(x);

                numRow++;

                Row rowAsent_0 = sheetCEA.createRow(numRow);

                Cell cellRowAsent_0_0 = rowAsent_0.createCell(0);
                cellRowAsent_0_0.setCellValue(curso.getNombreYApellidos());

                Cell cellRowAsent_0_1 = rowAsent_0.createCell(1);
                cellRowAsent_0_1.setCellValue(curso.getFecha());

                Cell cellRowAsent_0_2 = rowAsent_0.createCell(2);
                cellRowAsent_0_2.setCellValue(curso.getNombreCurso());

                Cell cellRowAsent_0_3 = rowAsent_0.createCell(3);
                cellRowAsent_0_3.setCellValue(curso.getCodigo());

                Cell cellRowAsent_0_4 = rowAsent_0.createCell(4);
                cellRowAsent_0_4.setCellValue(curso.getNumeroHoras());

                Cell cellRowAsent_0_5 = rowAsent_0.createCell(5);
                cellRowAsent_0_5.setCellValue(curso.getEntidadOrganizadora());
            }
        }

        //columns...

        if(Singleton.getInstance().getExplotacionList() != null && Singleton.getInstance().getExplotacionList().size() > 0) {

            // The Explotacion sheet lists every entry of the Singleton explotacion list in
            // seventeen columns; its header order differs from the census export, which starts
            // with the official mark rather than lblCEA.
            cell = rowExplotacion.createCell(0);
            cell.setCellValue(context.getString(R.string.lblCEA).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(2);
            cell.setCellValue(context.getString(R.string.info_explo_brand).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(3);
            cell.setCellValue(context.getString(R.string.lblTitular).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(4);
            cell.setCellValue(context.getString(R.string.info_explo_nif_tit).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(5);
            cell.setCellValue(context.getString(R.string.lblClasifZoo).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(6);
            cell.setCellValue(context.getString(R.string.info_explo_estante).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(7);
            cell.setCellValue(context.getString(R.string.info_explo_trashumante).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(8);
            cell.setCellValue(context.getString(R.string.lblTelefono).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(9);
            cell.setCellValue(context.getString(R.string.lblTipoExplotacion).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(10);
            cell.setCellValue(context.getString(R.string.book_explotation_page_form_explo_type_produ).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(11);
            cell.setCellValue(context.getString(R.string.book_explotation_page_form_explo_ads).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(12);
            cell.setCellValue(context.getString(R.string.book_explotation_page_form_explo_aso).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(13);
            cell.setCellValue(context.getString(R.string.alert_message_user_domicilio).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(14);
            cell.setCellValue(context.getString(R.string.alert_message_user_cod_postal).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(15);
            cell.setCellValue(context.getString(R.string.alert_message_user_municipio).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowExplotacion.createCell(16);
            cell.setCellValue(context.getString(R.string.alert_message_user_provincia).toUpperCase());
            cell.setCellStyle(cellStyle);

            //New Sheet Columns
            sheetExplos.setColumnWidth(0, (15 * 500));
            sheetExplos.setColumnWidth(1, (15 * 500));
            sheetExplos.setColumnWidth(2, (15 * 500));
            sheetExplos.setColumnWidth(3, (15 * 500));
            sheetExplos.setColumnWidth(4, (15 * 500));
            sheetExplos.setColumnWidth(5, (15 * 500));
            sheetExplos.setColumnWidth(6, (15 * 500));
            sheetExplos.setColumnWidth(7, (15 * 500));
            sheetExplos.setColumnWidth(8, (15 * 500));
            sheetExplos.setColumnWidth(9, (15 * 500));
            sheetExplos.setColumnWidth(10, (15 * 500));
            sheetExplos.setColumnWidth(11, (15 * 500));
            sheetExplos.setColumnWidth(12, (15 * 500));
            sheetExplos.setColumnWidth(13, (15 * 500));
            sheetExplos.setColumnWidth(14, (15 * 500));
            sheetExplos.setColumnWidth(15, (15 * 500));
            sheetExplos.setColumnWidth(16, (15 * 500));

            //Add data
            int numRow = 0;

            // The fecha part of each Explotacion id is formatted as yyyy-MM-dd, while the date
            // columns of the other sections are copied as their getters return them.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Every Explotacion in the Singleton list gets its own row, in list order, starting at
            // row 1.
            for (int x = 0; x < Singleton.getInstance().getExplotacionList().size(); x++) {

                Explotacion explotacion = Singleton.getInstance().getExplotacionList().get(x);

                numRow++;

                Row rowExplo_ = sheetExplos.createRow(numRow);

                Cell cellRowExplo_0 = rowExplo_.createCell(0);
                // Columns 0 and 1 come from the id object returned by getId, the rest from the
                // Explotacion itself.
                cellRowExplo_0.setCellValue(explotacion.getId().getExplo());

                Cell cellRowExplo_1 = rowExplo_.createCell(1);
                cellRowExplo_1.setCellValue(sdf.format(explotacion.getId().getFecha()));

                Cell cellRowExplo_2 = rowExplo_.createCell(2);
                cellRowExplo_2.setCellValue(explotacion.getMarcaOficial());

                Cell cellRowExplo_3 = rowExplo_.createCell(3);
                cellRowExplo_3.setCellValue(explotacion.getNombreTitular());

                Cell cellRowExplo_4 = rowExplo_.createCell(4);
                cellRowExplo_4.setCellValue(explotacion.getNifTitular());

                Cell cellRowExplo_5 = rowExplo_.createCell(5);
                cellRowExplo_5.setCellValue(explotacion.getClasificacionZootecnica());

                Cell cellRowExplo_6 = rowExplo_.createCell(6);
                cellRowExplo_6.setCellValue(explotacion.getExplotacionEstante());

                Cell cellRowExplo_7 = rowExplo_.createCell(7);
                cellRowExplo_7.setCellValue(explotacion.getExplotacionTrashumante());

                Cell cellRowExplo_8 = rowExplo_.createCell(8);
                cellRowExplo_8.setCellValue(explotacion.getTelefono());

                Cell cellRowExplo_9 = rowExplo_.createCell(9);
                cellRowExplo_9.setCellValue(explotacion.getTipoexplo());

                Cell cellRowExplo_10 = rowExplo_.createCell(10);
                cellRowExplo_10.setCellValue(explotacion.getTipopro());

                Cell cellRowExplo_11 = rowExplo_.createCell(11);
                cellRowExplo_11.setCellValue(explotacion.getPerteneceADS());

                Cell cellRowExplo_12 = rowExplo_.createCell(12);
                cellRowExplo_12.setCellValue(explotacion.getAso());

                Cell cellRowExplo_13 = rowExplo_.createCell(13);
                cellRowExplo_13.setCellValue(explotacion.getDomicilio());

                Cell cellRowExplo_14 = rowExplo_.createCell(14);
                cellRowExplo_14.setCellValue(explotacion.getCodPostal());

                Cell cellRowExplo_15 = rowExplo_.createCell(15);
                cellRowExplo_15.setCellValue(explotacion.getMunicipio());

                Cell cellRowExplo_16 = rowExplo_.createCell(16);
                cellRowExplo_16.setCellValue(explotacion.getProvincia());

            }
        }

        //columns...

        if(asentamientoList != null && asentamientoList.size() > 0) {

            // Tab1Sheet takes its rows from the asentamientoList parameter, with seventeen headers
            // in columns 0 to 16.
            cell = rowTab1.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_asent).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab1.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_usuario_asent).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab1.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_asent).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab1.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_explo_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_nombre_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_paraje_Asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(6);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_municipio_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(7);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_provincia_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(8);
            cell.setCellValue(context.getString(R.string.alert_message_user_country).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(9);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_estacion_asent).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(10);
            cell.setCellValue(context.getString(R.string.alert_message_asentamiento_cultivo).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(11);
            cell.setCellValue(context.getString(R.string.alert_message_asentamiento_num_colmenas).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(12);
            cell.setCellValue(context.getString(R.string.alert_message_asentamiento_tipo_colmena).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(13);
            cell.setCellValue(context.getString(R.string.alert_message_asentamiento_latitud).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(14);
            cell.setCellValue(context.getString(R.string.alert_message_asentamiento_longitud).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(15);
            cell.setCellValue(context.getString(R.string.alert_message_asentamiento_altitud).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab1.createCell(16);
            cell.setCellValue(context.getString(R.string.adapter_muestras_hint_obs).toUpperCase());
            cell.setCellStyle(cellStyle);

            //New Sheet Columns
            Tab1Sheet.setColumnWidth(0, (15 * 500));
            Tab1Sheet.setColumnWidth(1, (15 * 500));
            Tab1Sheet.setColumnWidth(2, (15 * 500));
            Tab1Sheet.setColumnWidth(3, (15 * 500));
            Tab1Sheet.setColumnWidth(4, (15 * 500));
            Tab1Sheet.setColumnWidth(5, (15 * 500));
            Tab1Sheet.setColumnWidth(6, (15 * 500));
            Tab1Sheet.setColumnWidth(7, (15 * 500));
            Tab1Sheet.setColumnWidth(8, (15 * 500));
            Tab1Sheet.setColumnWidth(9, (15 * 500));
            Tab1Sheet.setColumnWidth(10, (15 * 500));
            Tab1Sheet.setColumnWidth(11, (15 * 500));
            Tab1Sheet.setColumnWidth(12, (15 * 500));
            Tab1Sheet.setColumnWidth(13, (15 * 500));
            Tab1Sheet.setColumnWidth(14, (15 * 500));
            Tab1Sheet.setColumnWidth(15, (15 * 500));
            Tab1Sheet.setColumnWidth(16, (15 * 500));

            //Add data
            int numRow = 0;
            // Row x + 1 of Tab1Sheet holds asentamientoList entry x.
            for (int x = 0; x < asentamientoList.size(); x++) {

                numRow++;

                Row rowAsent_ = Tab1Sheet.createRow(numRow);

                Cell cellAsentRow_0 = rowAsent_.createCell(0);
                cellAsentRow_0.setCellValue(asentamientoList.get(x).getIdAsent());

                Cell cellAsentRow_1 = rowAsent_.createCell(1);
                // Column 1 repeats the current user's name from Vespa.loadUserNameVespa on every
                // row instead of a value stored on the Asentamiento.
                cellAsentRow_1.setCellValue(Vespa.loadUserNameVespa(activity));

                Cell cellAsentRow_2 = rowAsent_.createCell(2);
                cellAsentRow_2.setCellValue(asentamientoList.get(x).getFecha());

                Cell cellAsentRow_3 = rowAsent_.createCell(3);
                cellAsentRow_3.setCellValue(asentamientoList.get(x).getExplotacion());

                Cell cellAsentRow_4 = rowAsent_.createCell(4);
                cellAsentRow_4.setCellValue(asentamientoList.get(x).getNombre());

                Cell cellAsentRow_5 = rowAsent_.createCell(5);
                cellAsentRow_5.setCellValue(asentamientoList.get(x).getParaje());

                Cell cellAsentRow_6 = rowAsent_.createCell(6);
                cellAsentRow_6.setCellValue(asentamientoList.get(x).getMunicipio());

                Cell cellAsentRow_7 = rowAsent_.createCell(7);
                cellAsentRow_7.setCellValue(asentamientoList.get(x).getProvincia());

                Cell cellAsentRow_8 = rowAsent_.createCell(8);
                cellAsentRow_8.setCellValue(asentamientoList.get(x).getPais());

                Cell cellAsentRow_9 = rowAsent_.createCell(9);
                cellAsentRow_9.setCellValue(asentamientoList.get(x).getEstacion());

                Cell cellAsentRow_10 = rowAsent_.createCell(10);
                cellAsentRow_10.setCellValue(asentamientoList.get(x).getCultivo());

                Cell cellAsentRow_11 = rowAsent_.createCell(11);
                cellAsentRow_11.setCellValue(asentamientoList.get(x).getNm_colmenas());

                Cell cellAsentRow_12 = rowAsent_.createCell(12);
                cellAsentRow_12.setCellValue(asentamientoList.get(x).getTipo_colmena());

                Cell cellAsentRow_13 = rowAsent_.createCell(13);
                cellAsentRow_13.setCellValue(asentamientoList.get(x).getLatitud());

                Cell cellAsentRow_14 = rowAsent_.createCell(14);
                cellAsentRow_14.setCellValue(asentamientoList.get(x).getLongitud());

                Cell cellAsentRow_15 = rowAsent_.createCell(15);
                cellAsentRow_15.setCellValue(asentamientoList.get(x).getAltitud());

                Cell cellAsentRow_16 = rowAsent_.createCell(16);
                cellAsentRow_16.setCellValue(asentamientoList.get(x).getObservaciones());
            }
        }

        //columns...

        if(isnpeccionList != null && isnpeccionList.size() > 0) {

            // These five lists gather the Colmena, Controles, Tratamiento, Problemas and Weather
            // objects attached to the inspections while the main rows are written, so the
            // sub-tables can be laid out below the main table afterwards. Each list keeps
            // inspection order and skips null attachments, so the lists can differ in length.
            List<Colmena> colmenaList1 = new ArrayList<>();
            List<Controles> controlesList = new ArrayList<>();
            List<Tratamiento> listTratamientos = new ArrayList<>();
            List<Problemas> listProblemas = new ArrayList<>();
            List<Weather> listTiempos = new ArrayList<>();

            // The main table has eight columns; columns 3 to 7 show the values returned by
            // getColmena, getControles, getTratamientos, getProblemas and getTiempo, while the
            // attached objects are expanded in the sub-tables below.
            cell = rowTab2.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_inspeccion).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab2.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_inspecion).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab2.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_observaciones_insp).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab2.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_map_category_colmena).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab2.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_controles_insp).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab2.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_tratamientom).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab2.createCell(6);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_problema_).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab2.createCell(7);
            cell.setCellValue(context.getString(R.string.title_activity_tiempo).toUpperCase());
            cell.setCellStyle(cellStyle);

            Tab2Sheet.setColumnWidth(0, (15 * 500));
            Tab2Sheet.setColumnWidth(1, (15 * 500));
            Tab2Sheet.setColumnWidth(2, (15 * 500));
            Tab2Sheet.setColumnWidth(3, (15 * 500));
            Tab2Sheet.setColumnWidth(4, (15 * 500));
            Tab2Sheet.setColumnWidth(5, (15 * 500));
            Tab2Sheet.setColumnWidth(6, (15 * 500));
            Tab2Sheet.setColumnWidth(7, (15 * 500));

            //Add data
            int numRow = 0;
            // After this loop numRow equals the number of inspections and is the last row used by
            // the main table; every later sub-table offset builds on it.
            for (int x = 0; x < isnpeccionList.size(); x++) {

                Inspeccion inspeccion = isnpeccionList.get(x);

                numRow++;

                Row rowTab1_ = Tab2Sheet.createRow(numRow);

                Cell cellTab1Row_0 = rowTab1_.createCell(0);
                cellTab1Row_0.setCellValue(inspeccion.getIdInsp());

                Cell cellTab1Row_1 = rowTab1_.createCell(1);
                cellTab1Row_1.setCellValue(inspeccion.getFecha());

                Cell cellTab1Row_2 = rowTab1_.createCell(2);
                cellTab1Row_2.setCellValue(inspeccion.getObservaciones());

                Cell cellTab1Row_3 = rowTab1_.createCell(3);
                cellTab1Row_3.setCellValue(inspeccion.getColmena());

                Cell cellTab1Row_4 = rowTab1_.createCell(4);
                cellTab1Row_4.setCellValue(inspeccion.getControles());

                Cell cellTab1Row_5 = rowTab1_.createCell(5);
                cellTab1Row_5.setCellValue(inspeccion.getTratamientos());

                Cell cellTab1Row_6 = rowTab1_.createCell(6);
                cellTab1Row_6.setCellValue(inspeccion.getProblemas());

                Cell cellTab1Row_7 = rowTab1_.createCell(7);
                cellTab1Row_7.setCellValue(inspeccion.getTiempo());

                // Each non-null attached object is collected in inspection order; an inspection
                // carrying several kinds adds one entry to each matching list.
                if(inspeccion.getColmenaObject() != null){
                    colmenaList1.add(inspeccion.getColmenaObject());
                }

                if(inspeccion.getControl() != null) {
                    controlesList.add(inspeccion.getControl());
                }

                if(inspeccion.getTratamiento() != null) {
                    listTratamientos.add(inspeccion.getTratamiento());
                }

                if(inspeccion.getProblema() != null) {
                    listProblemas.add(inspeccion.getProblema());
                }

                if(inspeccion.getWeather() != null){
                    listTiempos.add(inspeccion.getWeather());
                }
            }

            // numColmenasRow starts at the last inspection row and grows by one per hive, so
            // numColmenasRow + 5 is the last hive row; with no hives it stays equal to numRow.
            int numColmenasRow = numRow;
            if(colmenaList1.size() > 0){

                // This block starts below the last inspection row, so no inspection row is
                // replaced.
                Row rowTab1_ = Tab2Sheet.createRow(numRow + 3);

                // Section label cells reuse the yellow header style, and the row after each label
                // holds one empty cell as a spacer.
                Cell cellColmnas = rowTab1_.createCell(0);
                cellColmnas.setCellValue("COLMENAS");
                cellColmnas.setCellStyle(cellStyle);

                Row rowTab1_sp = Tab2Sheet.createRow(numRow + 4);

                Cell cellColmnas_sp = rowTab1_sp.createCell(0);
                cellColmnas_sp.setCellValue("");

                // Layout example with 2 inspections, 2 hives, 1 control, 1 treatment, no problem
                // and 1 weather entry: inspections on rows 1 and 2, COLMENAS label row 5, spacer
                // 6, headers 7, hives 8 and 9 leaving numColmenasRow at 4; CONTROLES label 10,
                // headers 12, control 13; TRATAMIENTOS label 15, headers 17, treatment 18; TIEMPOS
                // label 4 + 1 + 1 + 0 + 19 = 25, headers 27, weather 28.
                Row rowTab1Hive = Tab2Sheet.createRow(numRow + 5);

                cell = rowTab1Hive.createCell(0);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_num_colmenas_despla).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Hive.createCell(1);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_cod_scan_barras_hive).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Hive.createCell(2);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_ultima_inspeccion_hive).toUpperCase());
                cell.setCellStyle(cellStyle);

                // Hives appear in the order of their inspections; an inspection without
                // getColmenaObject adds nothing here.
                for(Colmena colmena : colmenaList1){

                    // Each hive gets its own row. numColmenasRow counts all of them, and that
                    // count shifts the sections below.
                    Row rowHive_ = Tab2Sheet.createRow(numColmenasRow + 6);

                    Cell cellHiveRow_0 = rowHive_.createCell(0);
                    cellHiveRow_0.setCellValue(colmena.getIdColmena());

                    Cell cellHiveRow_1 = rowHive_.createCell(1);
                    cellHiveRow_1.setCellValue(colmena.getCodScanBarras());

                    Cell cellHiveRow_2 = rowHive_.createCell(2);
                    cellHiveRow_2.setCellValue(colmena.getUltimaInspeccion());

                    // Incremented after createRow, so the next hive goes one row lower, and the
                    // final value feeds every later offset.
                    numColmenasRow++;
                }
            }

            // Stays 0 when there are no controls, so the treatment block then starts at
            // numColmenasRow + 10 with no rows reserved for controls.
            int numControlRow  = 0;
            if(controlesList.size() > 0){

                // The label sits directly below the last hive row at numColmenasRow + 5, with no
                // blank row between; without hives it lands at numRow + 6, leaving five empty rows
                // under the inspections.
                Row rowTab1_ = Tab2Sheet.createRow(numColmenasRow + 6);

                Cell cellControl = rowTab1_.createCell(0);
                cellControl.setCellValue("CONTROLES");
                cellControl.setCellStyle(cellStyle);

                Row rowTab1_sp = Tab2Sheet.createRow(numColmenasRow + 7);

                Cell cellControls_sp = rowTab1_sp.createCell(0);
                cellControls_sp.setCellValue("");

                Row rowTab1Control = Tab2Sheet.createRow(numColmenasRow + 8);

                cell = rowTab1Control.createCell(0);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_num_controles_insp).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(1);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_alim).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(2);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_recoleccion_miel).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(3);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_recolecion_polen).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(4);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_introdución_cera).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(5);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_lucha_biologica).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(6);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_enjambres).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(7);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_agregar_alzas).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(8);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_revision).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(9);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_mantenimniento).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(10);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_control_varroa).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(11);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_control_desbrozado).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(12);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_control_abeja_reproduciendo).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(13);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_control_agresividad).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Control.createCell(14);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_controles_insp_control_otros).toUpperCase());
                cell.setCellStyle(cellStyle);

                // Controls are written in inspection order, one row each.
                for(Controles controles : controlesList){

                    // Each control gets its own row from numColmenasRow + 9 on, and numControlRow
                    // counts all of them.
                    Row rowControl_ = Tab2Sheet.createRow(numColmenasRow + numControlRow + 9);

                    Cell cellControlRow_0 = rowControl_.createCell(0);
                    cellControlRow_0.setCellValue(controles.getIdControl());

                    Cell cellControlRow_1 = rowControl_.createCell(1);
                    // A flag column shows "X" only when the stored text is exactly "1"; null,
                    // empty, "0" or any other text gives an empty cell. TextUtils.isEmpty accepts
                    // null, so equals is reached only for non-empty text.
                    cellControlRow_1.setCellValue((!TextUtils.isEmpty(controles.getAlimentacion()) && controles.getAlimentacion().equals("1")) ? "X" : "");

                    Cell cellControlRow_2 = rowControl_.createCell(2);
                    cellControlRow_2.setCellValue((!TextUtils.isEmpty(controles.getRecoleccion_miel()) && controles.getRecoleccion_miel().equals("1")) ? "X" : "");

                    Cell cellControlRow_3 = rowControl_.createCell(3);
                    cellControlRow_3.setCellValue((!TextUtils.isEmpty(controles.getRecoleccion_polen()) && controles.getRecoleccion_polen().equals("1")) ? "X" : "");

                    Cell cellControlRow_4 = rowControl_.createCell(4);
                    cellControlRow_4.setCellValue((!TextUtils.isEmpty(controles.getIntroduccion_cera()) && controles.getIntroduccion_cera().equals("1")) ? "X" : "");

                    Cell cellControlRow_5 = rowControl_.createCell(5);
                    cellControlRow_5.setCellValue((!TextUtils.isEmpty(controles.getLucha_biologica()) && controles.getLucha_biologica().equals("1")) ? "X" : "");

                    Cell cellControlRow_6 = rowControl_.createCell(6);
                    cellControlRow_6.setCellValue((!TextUtils.isEmpty(controles.getEnjambres()) && controles.getEnjambres().equals("1")) ? "X" : "");

                    Cell cellControlRow_7 = rowControl_.createCell(7);
                    cellControlRow_7.setCellValue((!TextUtils.isEmpty(controles.getAgregar_alzas()) && controles.getAgregar_alzas().equals("1")) ? "X" : "");

                    Cell cellControlRow_8 = rowControl_.createCell(8);
                    cellControlRow_8.setCellValue((!TextUtils.isEmpty(controles.getRevision()) && controles.getRevision().equals("1")) ? "X" : "");

                    Cell cellControlRow_9 = rowControl_.createCell(9);
                    cellControlRow_9.setCellValue((!TextUtils.isEmpty(controles.getMantenimiento()) && controles.getMantenimiento().equals("1")) ? "X" : "");

                    Cell cellControlRow_10 = rowControl_.createCell(10);
                    cellControlRow_10.setCellValue((!TextUtils.isEmpty(controles.getControl_varroa()) && controles.getControl_varroa().equals("1")) ? "X" : "");

                    Cell cellControlRow_11 = rowControl_.createCell(11);
                    cellControlRow_11.setCellValue((!TextUtils.isEmpty(controles.getDesbrozado()) && controles.getDesbrozado().equals("1")) ? "X" : "");

                    Cell cellControlRow_12 = rowControl_.createCell(12);
                    cellControlRow_12.setCellValue((!TextUtils.isEmpty(controles.getAbeja_reproduciendo()) && controles.getAbeja_reproduciendo().equals("1")) ? "X" : "");

                    Cell cellControlRow_13 = rowControl_.createCell(13);
                    // Columns 13 and 14 are copied as text rather than turned into marks; null or
                    // empty becomes an empty string.
                    cellControlRow_13.setCellValue((!TextUtils.isEmpty(controles.getAgresividad())? controles.getAgresividad() : ""));

                    Cell cellControlRow_14 = rowControl_.createCell(14);
                    cellControlRow_14.setCellValue((!TextUtils.isEmpty(controles.getOtros())? controles.getOtros() : ""));

                    numControlRow++;
                }
            }

            int numTratamientosRow  = 0;
            if(listTratamientos.size() > 0){

                // One blank row separates the last control row, at numColmenasRow + numControlRow
                // + 8, from this label at + 10.
                Row rowTab1_ = Tab2Sheet.createRow(numControlRow + numColmenasRow + 10);

                Cell cellTratamieto = rowTab1_.createCell(0);
                cellTratamieto.setCellValue("TRATAMIENTOS");
                cellTratamieto.setCellStyle(cellStyle);

                Row rowTab1_sp = Tab2Sheet.createRow(numControlRow + numColmenasRow + 11);

                Cell cellTratamiento_sp = rowTab1_sp.createCell(0);
                cellTratamiento_sp.setCellValue("");

                Row rowTab1Tratamiento = Tab2Sheet.createRow(numControlRow + numColmenasRow + 12);

                cell = rowTab1Tratamiento.createCell(0);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_num_tratamientom).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(1);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_timol).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(2);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_tilosina).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(3);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_check_mite).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(4);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_acido_formico).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(5);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_acaricida_anadido).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(6);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_acaricida_eliminado).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(7);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_acido_oxalico).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tratamiento.createCell(8);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tratamiento_azucar_polvo).toUpperCase());
                cell.setCellStyle(cellStyle);

                // Treatments follow inspection order, one row each.
                for(Tratamiento tratamiento: listTratamientos){

                    // Each treatment gets its own row, counted by numTratamientosRow.
                    Row rowTratamiento_ = Tab2Sheet.createRow(numControlRow + numColmenasRow + numTratamientosRow + 13);

                    Cell cellTratamientoRow_0 = rowTratamiento_.createCell(0);
                    cellTratamientoRow_0.setCellValue(tratamiento.getIdTratamiento());

                    Cell cellTratamientoRow_1 = rowTratamiento_.createCell(1);
                    // Treatment flags use the same exactly-"1" rule as the control flags.
                    cellTratamientoRow_1.setCellValue((!TextUtils.isEmpty(tratamiento.getTimol()) && tratamiento.getTimol().equals("1")) ? "X" : "");

                    Cell cellTratamientoRow_2 = rowTratamiento_.createCell(2);
                    cellTratamientoRow_2.setCellValue((!TextUtils.isEmpty(tratamiento.getTilosina()) && tratamiento.getTilosina().equals("1")) ? "X" : "");

                    Cell cellTratamientoRow_3 = rowTratamiento_.createCell(3);
                    cellTratamientoRow_3.setCellValue((!TextUtils.isEmpty(tratamiento.getCheck_mite()) && tratamiento.getCheck_mite().equals("1")) ? "X" : "");

                    Cell cellTratamientoRow_4 = rowTratamiento_.createCell(4);
                    cellTratamientoRow_4.setCellValue((!TextUtils.isEmpty(tratamiento.getAcido_formico()) && tratamiento.getAcido_formico().equals("1")) ? "X" : "");

                    Cell cellTratamientoRow_5 = rowTratamiento_.createCell(5);
                    cellTratamientoRow_5.setCellValue((!TextUtils.isEmpty(tratamiento.getAcaricida_anadido()) && tratamiento.getAcaricida_anadido().equals("1")) ? "X" : "");

                    Cell cellTratamientoRow_6 = rowTratamiento_.createCell(6);
                    cellTratamientoRow_6.setCellValue((!TextUtils.isEmpty(tratamiento.getAcaricida_eliminado()) && tratamiento.getAcaricida_eliminado().equals("1")) ? "X" : "");

                    Cell cellTratamientoRow_7 = rowTratamiento_.createCell(7);
                    cellTratamientoRow_7.setCellValue((!TextUtils.isEmpty(tratamiento.getAcido_oxalico()) && tratamiento.getAcido_oxalico().equals("1")) ? "X" : "");

                    Cell cellTratamientoRow_8 = rowTratamiento_.createCell(8);
                    cellTratamientoRow_8.setCellValue((!TextUtils.isEmpty(tratamiento.getAzucar_polvo()) && tratamiento.getAzucar_polvo().equals("1")) ? "X" : "");

                    numTratamientosRow++;
                }
            }

            // Stays 0 without problems, so the weather block then follows the treatment block
            // directly at its own offset.
            int numProblemaRow = 0;
            if(listProblemas.size() > 0){

                // The label sits at + 14, one blank row after the last treatment row at
                // numColmenasRow + numControlRow + numTratamientosRow + 12.
                Row rowTab1_ = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + 14);

                Cell cellProblemas = rowTab1_.createCell(0);
                cellProblemas.setCellValue("PROBLEMAS");
                cellProblemas.setCellStyle(cellStyle);

                Row rowTab1_sp = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + 15);

                Cell cellProblema_sp = rowTab1_sp.createCell(0);
                cellProblema_sp.setCellValue("");

                Row rowTab1Problema = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + 16);

                cell = rowTab1Problema.createCell(0);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_num_problema_).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Problema.createCell(1);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_problema_acaros).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Problema.createCell(2);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_problema_ascosfeoriosis).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Problema.createCell(3);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_problema_nosema_apis).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Problema.createCell(4);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_problema_escarabajos).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Problema.createCell(5);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_problema_avispas).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Problema.createCell(6);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_problema_polillas_cera).toUpperCase());
                cell.setCellStyle(cellStyle);

                for(Problemas problemas: listProblemas){

                    // Each problem gets its own row, counted by numProblemaRow.
                    Row rowProblema_ = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + numProblemaRow + 17);

                    Cell cellProblemaRow_0 = rowProblema_.createCell(0);
                    cellProblemaRow_0.setCellValue(problemas.getIdProblema());

                    Cell cellProblemaRow_1 = rowProblema_.createCell(1);
                    // Problem flags follow the same exactly-"1" rule: "X" for "1", empty for
                    // everything else.
                    cellProblemaRow_1.setCellValue((!TextUtils.isEmpty(problemas.getAcaros()) && problemas.getAcaros().equals("1")) ? "X" : "");

                    Cell cellProblemaRow_2 = rowProblema_.createCell(2);
                    cellProblemaRow_2.setCellValue((!TextUtils.isEmpty(problemas.getAscosferiosis()) && problemas.getAscosferiosis().equals("1")) ? "X" : "");

                    Cell cellProblemaRow_3 = rowProblema_.createCell(3);
                    cellProblemaRow_3.setCellValue((!TextUtils.isEmpty(problemas.getNosema_apis()) && problemas.getNosema_apis().equals("1")) ? "X" : "");

                    Cell cellProblemaRow_4 = rowProblema_.createCell(4);
                    cellProblemaRow_4.setCellValue((!TextUtils.isEmpty(problemas.getEscarabajos()) && problemas.getEscarabajos().equals("1")) ? "X" : "");

                    Cell cellProblemaRow_5 = rowProblema_.createCell(5);
                    cellProblemaRow_5.setCellValue((!TextUtils.isEmpty(problemas.getAvispas()) && problemas.getAvispas().equals("1")) ? "X" : "");

                    Cell cellProblemaRow_6 = rowProblema_.createCell(6);
                    cellProblemaRow_6.setCellValue((!TextUtils.isEmpty(problemas.getPolillas_cera()) && problemas.getPolillas_cera().equals("1")) ? "X" : "");

                    numProblemaRow++;
                }
            }

            if(listTiempos.size() > 0){

                // The last problem row is at numColmenasRow + numControlRow + numTratamientosRow +
                // numProblemaRow + 16, so this label at + 19 leaves two blank rows before the
                // weather table.
                Row rowTab1_ = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + numProblemaRow + 19);

                Cell cellTiempos = rowTab1_.createCell(0);
                cellTiempos.setCellValue("TIEMPOS");
                cellTiempos.setCellStyle(cellStyle);

                Row rowTab1_sp = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + numProblemaRow + 20);

                Cell cellTiempos_sp = rowTab1_sp.createCell(0);
                cellTiempos_sp.setCellValue("");

                Row rowTab1Tiempos = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + numProblemaRow + 21);

                cell = rowTab1Tiempos.createCell(0);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_time_num).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(1);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_latitud).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(2);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_longitud).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(3);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_presion).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(4);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_humedad).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(5);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_temperatura).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(6);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_temperatura_max).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(7);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_temperatura_min).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(8);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_viento).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(9);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_grados_de_viento).toUpperCase());
                cell.setCellStyle(cellStyle);

                cell = rowTab1Tiempos.createCell(10);
                cell.setCellValue(context.getString(R.string.alert_message_share_header_tiempo_insp_descripcion_viento).toUpperCase());
                cell.setCellStyle(cellStyle);

                // Local to this block because nothing is placed below the weather table.
                int numTiempoRow = 0;
                // Weather entries follow inspection order, one row each.
                for(Weather weather: listTiempos){

                    // Each weather entry gets its own row, counted by numTiempoRow.
                    Row rowTiempo_ = Tab2Sheet.createRow(numColmenasRow + numControlRow + numTratamientosRow + numProblemaRow + numTiempoRow + 22);

                    Cell cellTiempoRow_0 = rowTiempo_.createCell(0);
                    cellTiempoRow_0.setCellValue(weather.getIdTiempo());

                    Cell cellTiempoRow_1 = rowTiempo_.createCell(1);
                    // Latitude and longitude are written as getLat and getLog return them, without
                    // the empty-string guard used for the remaining columns.
                    cellTiempoRow_1.setCellValue(weather.getLat());

                    Cell cellTiempoRow_2 = rowTiempo_.createCell(2);
                    cellTiempoRow_2.setCellValue(weather.getLog());

                    Cell cellTiempoRow_3 = rowTiempo_.createCell(3);
                    // Each remaining weather value falls back to an empty string when null or
                    // empty, so every cell of the row is written.
                    cellTiempoRow_3.setCellValue((!TextUtils.isEmpty(weather.getPressure())) ? weather.getPressure() : "");

                    Cell cellTiempoRow_4 = rowTiempo_.createCell(4);
                    cellTiempoRow_4.setCellValue((!TextUtils.isEmpty(weather.getHumidity())) ? weather.getHumidity() : "");

                    Cell cellTiempoRow_5 = rowTiempo_.createCell(5);
                    cellTiempoRow_5.setCellValue((!TextUtils.isEmpty(weather.getTemp())) ? weather.getTemp() : "");

                    Cell cellTiempoRow_6 = rowTiempo_.createCell(6);
                    // The column headed maximum temperature receives getTemp_max, and the next one
                    // receives getTemp_min.
                    cellTiempoRow_6.setCellValue((!TextUtils.isEmpty(weather.getTemp_max())) ? weather.getTemp_max() : "");

                    Cell cellTiempoRow_7 = rowTiempo_.createCell(7);
                    cellTiempoRow_7.setCellValue((!TextUtils.isEmpty(weather.getTemp_min())) ? weather.getTemp_min() : "");

                    Cell cellTiempoRow_8 = rowTiempo_.createCell(8);
                    cellTiempoRow_8.setCellValue((!TextUtils.isEmpty(weather.getSpeed())) ? weather.getSpeed() : "");

                    Cell cellTiempoRow_9 = rowTiempo_.createCell(9);
                    cellTiempoRow_9.setCellValue((!TextUtils.isEmpty(weather.getDeg())) ? weather.getDeg() : "");

                    Cell cellTiempoRow_10 = rowTiempo_.createCell(10);
                    cellTiempoRow_10.setCellValue((!TextUtils.isEmpty(weather.getDescription())) ? weather.getDescription() : "");

                    numTiempoRow++;
                }
            }
        }

        // The remaining sections are written whether or not there are inspections
        int numRow = 0;

        // Desplazamiento entries from the parameter list fill twelve columns on Tab3Sheet; columns
        // 8 to 11 are guarded against null or empty values.
        if(desplazamientoList != null && desplazamientoList.size() > 0) {

            cell = rowTab3.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_desplazamiento).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab3.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_desplazamiento).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab3.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_a_inicial_despla).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_a_final_despla).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_colmenas_despla).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_observaciones_despla).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(6);
            cell.setCellValue(context.getString(R.string.total_header_km_desplazamiento_item).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(7);
            cell.setCellValue(context.getString(R.string.total_header_litros_desplazamiento_item).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(8);
            cell.setCellValue(context.getString(R.string.lblEstado).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(9);
            cell.setCellValue(context.getString(R.string.info_movements_mot).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(10);
            cell.setCellValue(context.getString(R.string.item_movements_result_censo).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab3.createCell(11);
            // The date header comes from a format string given an empty argument, so its
            // placeholder is replaced by nothing.
            cell.setCellValue(context.getString(R.string.alert_message_generate_censo_date_despl,"").toUpperCase());
            cell.setCellStyle(cellStyle);


            Tab3Sheet.setColumnWidth(0, (15 * 500));
            Tab3Sheet.setColumnWidth(1, (15 * 500));
            Tab3Sheet.setColumnWidth(2, (15 * 500));
            Tab3Sheet.setColumnWidth(3, (15 * 500));
            Tab3Sheet.setColumnWidth(4, (15 * 500));
            Tab3Sheet.setColumnWidth(5, (15 * 500));
            Tab3Sheet.setColumnWidth(6, (15 * 500));
            Tab3Sheet.setColumnWidth(7, (15 * 500));
            Tab3Sheet.setColumnWidth(8, (15 * 500));
            Tab3Sheet.setColumnWidth(9, (15 * 500));
            Tab3Sheet.setColumnWidth(10, (15 * 500));
            Tab3Sheet.setColumnWidth(11, (15 * 500));

            //Add data
            numRow = 0;
            // numRow was reset to 0 just above, so this sheet also starts its data at row 1.
            for(int x = 0; x < desplazamientoList.size(); x++){

                Desplazamiento desplazamiento = desplazamientoList.get(x);

                numRow++;

                Row rowDespla_ = Tab3Sheet.createRow(numRow);

                Cell cellDesplaRow_0 = rowDespla_.createCell(0);
                cellDesplaRow_0.setCellValue(desplazamiento.getIdDesp());

                Cell cellDesplaRow_1 = rowDespla_.createCell(1);
                cellDesplaRow_1.setCellValue(desplazamiento.getFecha());

                Cell cellDesplaRow_2 = rowDespla_.createCell(2);
                cellDesplaRow_2.setCellValue(desplazamiento.getA_inicial());

                Cell cellDesplaRow_3 = rowDespla_.createCell(3);
                cellDesplaRow_3.setCellValue(desplazamiento.getA_final());

                Cell cellDesplaRow_4 = rowDespla_.createCell(4);
                cellDesplaRow_4.setCellValue(desplazamiento.getNum_colmenas());

                Cell cellDesplaRow_5 = rowDespla_.createCell(5);
                cellDesplaRow_5.setCellValue(desplazamiento.getObservaciones());

                Cell cellDesplaRow_6 = rowDespla_.createCell(6);
                // Distance and litres are copied as returned, without a fallback for empty values.
                cellDesplaRow_6.setCellValue(desplazamiento.getKm_recorridos());

                Cell cellDesplaRow_7 = rowDespla_.createCell(7);
                cellDesplaRow_7.setCellValue(desplazamiento.getLitros());

                Cell cellDesplaRow_8 = rowDespla_.createCell(8);
                cellDesplaRow_8.setCellValue(!TextUtils.isEmpty(desplazamiento.getEstado()) ? desplazamiento.getEstado() : "");

                Cell cellDesplaRow_9 = rowDespla_.createCell(9);
                cellDesplaRow_9.setCellValue(!TextUtils.isEmpty(desplazamiento.getMotivo()) ? desplazamiento.getMotivo() : "");

                Cell cellDesplaRow_10 = rowDespla_.createCell(10);
                cellDesplaRow_10.setCellValue(!TextUtils.isEmpty(desplazamiento.getCenso())? desplazamiento.getCenso() : "");

                Cell cellDesplaRow_11 = rowDespla_.createCell(11);
                // A missing communication date is replaced by the localized
                // info_censo_comunication_last_date_comunication_dont_done text rather than left
                // blank.
                cellDesplaRow_11.setCellValue(!TextUtils.isEmpty(desplazamiento.getFechacomunicacion())? desplazamiento.getFechacomunicacion() : activity.getString(R.string.info_censo_comunication_last_date_comunication_dont_done));
            }
        }

        //columns...

        if(ingresoList != null && ingresoList.size() > 0) {

            // Ingreso entries fill columns 0 to 5; column 6 stays empty on every row except the
            // last, which receives the total.
            cell = rowTab6.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_ingresos).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab6.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_ingreso).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab6.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_concepto_ingreso).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab6.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_importe_ingreso).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab6.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_cliente_ingreso).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab6.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_cif_cliente).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab6.createCell(6);
            cell.setCellValue(context.getString(R.string.total_header_ingreso_gasto).toUpperCase());
            cell.setCellStyle(cellStyle);


            Tab6Sheet.setColumnWidth(0, (15 * 500));
            Tab6Sheet.setColumnWidth(1, (15 * 500));
            Tab6Sheet.setColumnWidth(2, (15 * 500));
            Tab6Sheet.setColumnWidth(3, (15 * 500));
            Tab6Sheet.setColumnWidth(4, (15 * 500));
            Tab6Sheet.setColumnWidth(5, (15 * 500));
            Tab6Sheet.setColumnWidth(6, (15 * 500));

            //Add data
            numRow = 0;
            // A running total of the amounts. An empty or unreadable amount counts as 0, and a
            // comma decimal is read as a point.
            Double subTotal = 0.00;
            // Counts processed entries so the loop can tell when it is on the last one.
            int numSubTotal = 0;
            for(int x = 0; x < ingresoList.size(); x++){

                Ingreso ingreso = ingresoList.get(x);

                numRow++;

                Row rowIngreso_ = Tab6Sheet.createRow(numRow);

                Cell cellIngresoRow_0 = rowIngreso_.createCell(0);
                cellIngresoRow_0.setCellValue(ingreso.getIdFactura());

                Cell cellIngresoRow_1 = rowIngreso_.createCell(1);
                cellIngresoRow_1.setCellValue(ingreso.getFecha());

                Cell cellIngresoRow_2 = rowIngreso_.createCell(2);
                cellIngresoRow_2.setCellValue(ingreso.getConcepto());

                Cell cellIngresoRow_3 = rowIngreso_.createCell(3);
                // The amount is written as the original text; only the total in column 6 is a
                // numeric cell.
                cellIngresoRow_3.setCellValue(ingreso.getImporte());

                Cell cellIngresoRow_4 = rowIngreso_.createCell(4);
                cellIngresoRow_4.setCellValue(ingreso.getCliente());

                Cell cellIngresoRow_5 = rowIngreso_.createCell(5);
                cellIngresoRow_5.setCellValue(ingreso.getCif_cliente());

                subTotal += parseImporte(ingreso.getImporte());

                numSubTotal++;

                // True only on the final pass. Example: amounts "10,50", "", "abc" and "4" add
                // 10.5 + 0 + 0 + 4 = 14.5, written as a number in column 6 of the fourth data row,
                // row 4.
                if(numSubTotal == ingresoList.size()) {

                    Cell cellIngresoRow_6 = rowIngreso_.createCell(6);
                    cellIngresoRow_6.setCellValue(subTotal);
                }
            }
        }

        //columns...

        if(gastoList != null && gastoList.size() > 0) {

            // Gasto entries mirror the income sheet: columns 0 to 5 per expense and the sum in
            // column 6 of the last row.
            cell = rowTab7.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_gastos).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab7.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_gasto).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab7.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_concepto_gasto).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab7.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_importe_gasto).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab7.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_proveedor_gasto).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab7.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_cif_proveedor).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab7.createCell(6);
            cell.setCellValue(context.getString(R.string.total_header_ingreso_gasto).toUpperCase());
            cell.setCellStyle(cellStyle);

            Tab7Sheet.setColumnWidth(0, (15 * 500));
            Tab7Sheet.setColumnWidth(1, (15 * 500));
            Tab7Sheet.setColumnWidth(2, (15 * 500));
            Tab7Sheet.setColumnWidth(3, (15 * 500));
            Tab7Sheet.setColumnWidth(4, (15 * 500));
            Tab7Sheet.setColumnWidth(5, (15 * 500));
            Tab7Sheet.setColumnWidth(6, (15 * 500));

            //Add data
            numRow = 0;
            // Declared in this block, so the expense total starts at zero and never includes
            // income amounts.
            Double subTotal = 0.00;
            int numSubTotal = 0;
            for(int x = 0; x < gastoList.size(); x++){

                Gasto gasto = gastoList.get(x);

                numRow++;

                Row rowGasto_ = Tab7Sheet.createRow(numRow);

                Cell cellGastoRow_0 = rowGasto_.createCell(0);
                cellGastoRow_0.setCellValue(gasto.getIdFactura());

                Cell cellGastoRow_1 = rowGasto_.createCell(1);
                cellGastoRow_1.setCellValue(gasto.getFecha());

                Cell cellGastoRow_2 = rowGasto_.createCell(2);
                cellGastoRow_2.setCellValue(gasto.getConcepto());

                Cell cellGastoRow_3 = rowGasto_.createCell(3);
                cellGastoRow_3.setCellValue(gasto.getImporte());

                Cell cellGastoRow_4 = rowGasto_.createCell(4);
                cellGastoRow_4.setCellValue(gasto.getProveedor());

                Cell cellGastoRow_5 = rowGasto_.createCell(5);
                cellGastoRow_5.setCellValue(gasto.getCif_proveedor());

                // Same rule as income. Every expense amount is read with parseImporte, and the sum
                // goes on the last row.
                subTotal += parseImporte(gasto.getImporte());

                numSubTotal++;

                // Reached only on the last expense; with the two amounts "3" and "2,25", column 6
                // of row 2 shows 5.25.
                if(numSubTotal == gastoList.size()) {

                    Cell cellGastoRow_6 = rowGasto_.createCell(6);
                    cellGastoRow_6.setCellValue(subTotal);
                }
            }
        }

        //columns...

        if(colmenaList != null && colmenaList.size() >0) {

            // Colmena entries from the parameter list fill eleven columns, getIdColmena through
            // getFrames, on Tab4Sheet.
            cell = rowTab4.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_hive).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab4.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_apiario_hive).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab4.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_nombre_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_tipo_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_origen_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_alzas_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(6);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(7);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_nombreReina_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(8);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_raza_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(9);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_cod_scan_barras_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab4.createCell(10);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_frames_hive).toUpperCase());
            cell.setCellStyle(cellStyle);

            Tab4Sheet.setColumnWidth(0, (15 * 500));
            Tab4Sheet.setColumnWidth(1, (15 * 500));
            Tab4Sheet.setColumnWidth(2, (15 * 500));
            Tab4Sheet.setColumnWidth(3, (15 * 500));
            Tab4Sheet.setColumnWidth(4, (15 * 500));
            Tab4Sheet.setColumnWidth(5, (15 * 500));
            Tab4Sheet.setColumnWidth(6, (15 * 500));
            Tab4Sheet.setColumnWidth(7, (15 * 500));
            Tab4Sheet.setColumnWidth(8, (15 * 500));
            Tab4Sheet.setColumnWidth(9, (15 * 500));
            Tab4Sheet.setColumnWidth(10, (15 * 500));

            //Add data
            numRow = 0;
            // Unlike the hive sub-table in the inspection sheet, this sheet lists the colmenaList
            // parameter directly, one row per entry from row 1.
            for(int x = 0; x < colmenaList.size(); x++){

                Colmena colmena = colmenaList.get(x);

                numRow++;

                Row rowHive_ = Tab4Sheet.createRow(numRow);

                Cell cellHiveRow_0 = rowHive_.createCell(0);
                cellHiveRow_0.setCellValue(colmena.getIdColmena());

                Cell cellHiveRow_1 = rowHive_.createCell(1);
                cellHiveRow_1.setCellValue(colmena.getApiario());

                Cell cellHiveRow_2 = rowHive_.createCell(2);
                cellHiveRow_2.setCellValue(colmena.getNombre());

                Cell cellHiveRow_3 = rowHive_.createCell(3);
                cellHiveRow_3.setCellValue(colmena.getTipo());

                Cell cellHiveRow_4 = rowHive_.createCell(4);
                cellHiveRow_4.setCellValue(colmena.getOrigen());

                Cell cellHiveRow_5 = rowHive_.createCell(5);
                cellHiveRow_5.setCellValue(colmena.getAlzas());

                Cell cellHiveRow_6 = rowHive_.createCell(6);
                cellHiveRow_6.setCellValue(colmena.getFecha());

                Cell cellHiveRow_7 = rowHive_.createCell(7);
                cellHiveRow_7.setCellValue(colmena.getNombreReina());

                Cell cellHiveRow_8 = rowHive_.createCell(8);
                cellHiveRow_8.setCellValue(colmena.getRaza());

                Cell cellHiveRow_9 = rowHive_.createCell(9);
                cellHiveRow_9.setCellValue(colmena.getCodScanBarras());

                Cell cellHiveRow_10 = rowHive_.createCell(10);
                cellHiveRow_10.setCellValue(colmena.getFrames());
            }
        }

        //columns...

        if(cosechaList != null && cosechaList.size() > 0) {

            // Cosecha entries fill ten columns on Tab5Sheet; column 9 shows "0" when
            // getNum_depositos is null or empty.
            cell = rowTab5.createCell(0);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_num_cosecha).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab5.createCell(1);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_fecha_cosecha).toUpperCase());
            cell.setCellStyle(cellStyle);


            cell = rowTab5.createCell(2);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_peso_cosecha).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab5.createCell(3);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_batch_code_cosecha).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab5.createCell(4);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_humedad_cosecha).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab5.createCell(5);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_origen_nectar_cosecha).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab5.createCell(6);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_descripcion_cosecha).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab5.createCell(7);
            cell.setCellValue(context.getString(R.string.alert_message_share_option_dialog_title_item_one_producto).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab5.createCell(8);
            cell.setCellValue(context.getString(R.string.alert_message_share_option_dialog_title_item_one_cantidad).toUpperCase());
            cell.setCellStyle(cellStyle);

            cell = rowTab5.createCell(9);
            cell.setCellValue(context.getString(R.string.harvest_production_numdep).toUpperCase());
            cell.setCellStyle(cellStyle);

            Tab5Sheet.setColumnWidth(0, (15 * 500));
            Tab5Sheet.setColumnWidth(1, (15 * 500));
            Tab5Sheet.setColumnWidth(2, (15 * 500));
            Tab5Sheet.setColumnWidth(3, (15 * 500));
            Tab5Sheet.setColumnWidth(4, (15 * 500));
            Tab5Sheet.setColumnWidth(5, (15 * 500));
            Tab5Sheet.setColumnWidth(6, (15 * 500));
            Tab5Sheet.setColumnWidth(7, (15 * 500));
            Tab5Sheet.setColumnWidth(8, (15 * 500));
            Tab5Sheet.setColumnWidth(9, (15 * 500));

            //Add data
            numRow = 0;
            // One row per Cosecha, row x + 1 for entry x.
            for(int x = 0; x < cosechaList.size(); x++){

                Cosecha cosecha = cosechaList.get(x);

                numRow++;

                Row rowHive_ = Tab5Sheet.createRow(numRow);

                Cell cellHiveRow_0 = rowHive_.createCell(0);
                cellHiveRow_0.setCellValue(cosecha.getIdCosecha());

                Cell cellHiveRow_1 = rowHive_.createCell(1);
                cellHiveRow_1.setCellValue(cosecha.getFecha());

                Cell cellHiveRow_2 = rowHive_.createCell(2);
                cellHiveRow_2.setCellValue(cosecha.getPeso());

                Cell cellHiveRow_3 = rowHive_.createCell(3);
                cellHiveRow_3.setCellValue(cosecha.getBatchCode());

                Cell cellHiveRow_4 = rowHive_.createCell(4);
                cellHiveRow_4.setCellValue(cosecha.getHumedad());

                Cell cellHiveRow_5 = rowHive_.createCell(5);
                cellHiveRow_5.setCellValue(cosecha.getOrigenNectar());

                Cell cellHiveRow_6 = rowHive_.createCell(6);
                cellHiveRow_6.setCellValue(cosecha.getDescripcion());

                Cell cellHiveRow_7 = rowHive_.createCell(7);
                cellHiveRow_7.setCellValue(cosecha.getProducto_cosecha());

                Cell cellHiveRow_8 = rowHive_.createCell(8);
                cellHiveRow_8.setCellValue(cosecha.getCantidad());

                Cell cellHiveRow_9 = rowHive_.createCell(9);
                cellHiveRow_9.setCellValue(!TextUtils.isEmpty(cosecha.getNum_depositos()) ? cosecha.getNum_depositos() : "0");
            }
        }

        //columns...

        if(Singleton.getInstance().getVarroaList() != null && Singleton.getInstance().getVarroaList().size() > 0) {

            // Varroa rows come from Singleton.getInstance().getVarroaList(); eight columns, with
            // getUsuario last under the alert_message_share_header_usuario_asent header.
            cell = rowVarroa.createCell(0);
            cell.setCellValue(context.getString(R.string.item_adapter_varroa_hive));
            cell.setCellStyle(cellStyle);


            cell = rowVarroa.createCell(1);
            cell.setCellValue(context.getString(R.string.item_adapter_varroa_date));
            cell.setCellStyle(cellStyle);


            cell = rowVarroa.createCell(2);
            cell.setCellValue(context.getString(R.string.item_adapter_varroa_method));
            cell.setCellStyle(cellStyle);

            cell = rowVarroa.createCell(3);
            cell.setCellValue(context.getString(R.string.item_adapter_varroa_number));
            cell.setCellStyle(cellStyle);

            cell = rowVarroa.createCell(4);
            cell.setCellValue(context.getString(R.string.item_adapter_varroa_grado));
            cell.setCellStyle(cellStyle);

            cell = rowVarroa.createCell(5);
            cell.setCellValue(context.getString(R.string.item_adapter_varroa_level));
            cell.setCellStyle(cellStyle);

            cell = rowVarroa.createCell(6);
            cell.setCellValue(context.getString(R.string.item_adapter_varroa_decription));
            cell.setCellStyle(cellStyle);

            cell = rowVarroa.createCell(7);
            cell.setCellValue(context.getString(R.string.alert_message_share_header_usuario_asent));
            cell.setCellStyle(cellStyle);

            sheetVarroa.setColumnWidth(0, (15 * 500));
            sheetVarroa.setColumnWidth(1, (15 * 500));
            sheetVarroa.setColumnWidth(2, (15 * 500));
            sheetVarroa.setColumnWidth(3, (15 * 500));
            sheetVarroa.setColumnWidth(4, (15 * 500));
            sheetVarroa.setColumnWidth(5, (15 * 500));
            sheetVarroa.setColumnWidth(6, (15 * 500));
            sheetVarroa.setColumnWidth(7, (15 * 500));

            //Add data
            numRow = 0;
            // numRow, reset above, puts the first Varroa entry on row 1.
            for(int x = 0; x < Singleton.getInstance().getVarroaList().size(); x++){

                Varroa varroa = Singleton.getInstance().getVarroaList().get(x);

                numRow++;

                Row rowHive_ = sheetVarroa.createRow(numRow);

                Cell cellHiveRow_0 = rowHive_.createCell(0);
                cellHiveRow_0.setCellValue(varroa.getIdColmena());

                Cell cellHiveRow_1 = rowHive_.createCell(1);
                cellHiveRow_1.setCellValue(varroa.getFecha());

                Cell cellHiveRow_2 = rowHive_.createCell(2);
                cellHiveRow_2.setCellValue(varroa.getMetodo());

                Cell cellHiveRow_3 = rowHive_.createCell(3);
                cellHiveRow_3.setCellValue(varroa.getNumero());

                Cell cellHiveRow_4 = rowHive_.createCell(4);
                cellHiveRow_4.setCellValue(varroa.getGradodeInfestacion());

                Cell cellHiveRow_5 = rowHive_.createCell(5);
                cellHiveRow_5.setCellValue(varroa.getNivel());

                Cell cellHiveRow_6 = rowHive_.createCell(6);
                cellHiveRow_6.setCellValue(varroa.getDescripcion());

                Cell cellHiveRow_7 = rowHive_.createCell(7);
                cellHiveRow_7.setCellValue(varroa.getUsuario());
            }
        }

        // Create a new output file
        FileOutputStream outputStream = null;
        try {
            // The whole in-memory workbook is streamed in one write, so the file only appears
            // after every sheet has been filled.
            outputStream = new FileOutputStream(fileName);
            workbook.write(outputStream);
            success = true;
            // As in the census export, the toast names the full path and only follows a completed
            // write.
            Toast.makeText(context, context.getString(R.string.alert_message_share_excel_done_created) + fileName,
                    Toast.LENGTH_LONG).show();
        } catch (IOException ex) {
            success = false;
        } catch (Exception ex) {
        } finally {
            try {
                if (null != outputStream)
                    outputStream.close();
            } catch (Exception ex) {
            }
        }
        // Returns true only after workbook.write completed without throwing; path and nameFile
        // were already set by initShareToEXCEL before this method ran.
        return success;
    }


    /**
     * Imports hives from an .xlsx file at the given path. Failures are printed to the stack
     * trace and reported to the user.
     */
    public static void onReadClick(Activity activity, String path) {

        // The import date is taken once, formatted yyyy-MM-dd, and set as fecha on every imported
        // hive.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(cal.getTime());

        File file = new File(path);

        FileInputStream myInput = null;
        try {
            myInput = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Finds the workbook instance for XLSX file
        XSSFWorkbook myWorkBook = null;
        try {
            // Opens the file as XLSX through XSSFWorkbook. An .xls file like the ones this class
            // writes would fail here, and the outer catch would report that failure. If the
            // FileInputStream above could not be opened, myInput stays null and the failure also
            // lands in that catch.
            myWorkBook = new XSSFWorkbook(myInput);
			// Return first sheet from the XLSX workbook
			XSSFSheet mySheet = myWorkBook.getSheetAt(0);

			// getLastRowNum is zero-based, so adding 1 gives the loop bound; a sheet whose last
			// row is 5 yields rowsCount 6, and rows 1 to 5 are read.
			int rowsCount = mySheet.getLastRowNum() + 1;
			// The evaluator resolves formula cells to their computed values, so a cell holding a
			// formula is read as its result rather than as the formula text.
			FormulaEvaluator formulaEvaluator = myWorkBook.getCreationHelper().createFormulaEvaluator();

            String idExplo = "0";
            // Starts at 1, so row 0 is taken as a header and skipped. The count runs to the last
            // row number, and a blank row, for which getRow returns null, is skipped.
            for (int i = 1; i < rowsCount; i++) {
                Row row = mySheet.getRow(i);
                if (row == null) {
                    continue;
                }
                idExplo = "0";
                // The array covers at least the first nine columns. A missing cell is read as "",
                // so the fixed reads of cellValues[0] to cellValues[8] below stay in bounds.
                int columnCount = Math.max(row.getLastCellNum(), 9);
                String[] cellValues = new String[columnCount];


				// Every column of the row is read, including those past index 8 that are never
				// used, and column 1 triggers the Asentamiento lookup as soon as it has been read.
				for (int j = 0; j < columnCount; j++) {
					cellValues[j] = getCellAsString(row, j, formulaEvaluator);
					// Column 1 is the key matched against Asentamiento.getExplotacion. Numbers
					// arrive through getCellAsString in double form, so a cell holding 12 is
					// compared as "12.0" and only matches an explotacion stored as exactly that
					// text.
					if(j == 1 && !TextUtils.isEmpty(cellValues[j]) && Singleton.getInstance().getAsentamientoList() != null && Singleton.getInstance().getAsentamientoList().size() > 0){
						//buscar id explo...
						for(Asentamiento asentamiento: Singleton.getInstance().getAsentamientoList()){
							// The loop has no break, so when several Asentamiento entries share
							// the key, the last one in the Singleton list supplies idExplo.
							if(!TextUtils.isEmpty(asentamiento.getExplotacion()) && asentamiento.getExplotacion().equals(cellValues[j])){
								// idExplo is reset for each row, so a row whose key finds no
								// match stays at "0".
								idExplo = asentamiento.getIdAsent();
							}
						}
					}
				}

                // A row with no match raises the alert and ends the import without the success
                // toast.
                if(!TextUtils.isEmpty(idExplo) && idExplo.equals("0")){
                    // Rows before the unmatched one have already been passed to
                    // launchRequestModelANDServer, so an import stopped here can leave the earlier
                    // rows handed over.
                    Util.showAlert(activity, activity.getString(R.string.info_error_register_values), activity.getString(R.string.info_error_register_values_body));
                    return;
                }else {

                    // Column layout expected from the sheet: 0 hivename, 2 typco, 3 origen, 4
                    // alzas, 5 cBarras, 6 nReina, 7 frames, 8 raza; column 1 only serves the
                    // lookup.
                    String hivename = "";
                    String typco = "";
                    String origen = "";
                    String alzas = "";
                    String fecha = currentDate;
                    String nReina = "";
                    String raza = "";
                    String cBarras = "";
					String frames = "";

                    if (cellValues[0] != null) {
                        hivename = cellValues[0];
                    }
                    if (cellValues[2] != null) {
                        typco = cellValues[2];
                    }
                    if (cellValues[3] != null) {
                        origen = cellValues[3];
                    }
                    if (cellValues[4] != null) {
                        alzas = cellValues[4];
                    }
                    if (cellValues[6] != null) {
                        nReina = cellValues[6];
                    }
                    if (cellValues[8] != null) {
                        raza = cellValues[8];
                    }
                    if (cellValues[5] != null) {
                        cBarras = cellValues[5];
                    }
                    if (cellValues[7] != null) {
                        frames = cellValues[7];
                    }

                    // The app's own model Colmena is built here, fully qualified because the
                    // server Colmena imported at the top has the same simple name.
                    zalradex.com.control_e_erradicacion.model.Colmena colmena = new zalradex.com.control_e_erradicacion.model.Colmena();
                    // setApiario receives the getIdAsent value found by the lookup, not the key
                    // text from column 1.
                    colmena.setApiario(idExplo);
                    colmena.setNombre(hivename);
                    colmena.setTipo(typco);
                    colmena.setOrigen(origen);
                    colmena.setAlzas(alzas);
                    colmena.setFecha(fecha);
                    colmena.setNombreReina(nReina);
                    colmena.setRaza(raza);
                    colmena.setCodScanBarras(cBarras);
                    colmena.setFrames(frames);

                    // Each hive is tagged with the signed-in user's e-mail from
                    // Vespa.loadUserInSessiomEmail.
                    colmena.setUsuario(Vespa.loadUserInSessiomEmail(activity));

                    // Called once per matched row inside the loop, so each hive is handed over
                    // before the next row is read.
                    launchRequestModelANDServer(activity, colmena);
                }
			}

			// Runs after the loop when every row was matched, or when no rows existed at all.
			finishCompleted(activity);

        }  catch (Exception e) {
            // Any exception in the try block ends the import with the
            // alert_message_import_file_failed toast, and finishCompleted is skipped; hives
            // already handed over by earlier rows stay handed over.
            e.printStackTrace();
            Util.toast(activity, activity.getString(R.string.alert_message_import_file_failed));
        } finally {
            try {
                // The stream is closed whether the import finished, returned early on an unmatched
                // row or failed, because a return inside try still runs finally.
                if (myInput != null) {
                    myInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

	/**
	 * Shows the import_excel_ok toast and asks every FichasFragment held by SamplePagerItem to
	 * redraw its chart through updateChartOutSide.
	 */
	private static void finishCompleted(Activity activity) {
		Util.toast(activity, activity.getString(R.string.import_excel_ok));

        // Skips the refresh when the fragment array is null or empty; other fragment types in the
        // array are passed over by the instanceof check.
        if(SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length > 0) {
            for (Fragment fragment : SamplePagerItem.getListFragments()) {
                if (fragment instanceof FichasFragment) {
                    ((FichasFragment) fragment).updateChartOutSide();
                }
            }
        }
	}

	/**
	 * Returns the text of one cell resolved through the formula evaluator: booleans as "true" or
	 * "false", numbers as Java double text, date-formatted numbers as dd/MM/yyyy, strings
	 * unchanged. Blank cells and error results fall to the default branch and give "", and a
	 * NullPointerException anywhere in the lookup is printed and also gives "".
	 */
	protected static String getCellAsString(Row row, int column, FormulaEvaluator formulaEvaluator) {
		String value = "";
		try {
			Cell cell = row.getCell(column);
			CellValue cellValue = formulaEvaluator.evaluate(cell);
			// The type of the evaluated value, not of the stored cell, picks the branch, so a
			// formula yielding a number takes the numeric path.
			switch (cellValue.getCellType()) {
				case Cell.CELL_TYPE_BOOLEAN:
					value = "" + cellValue.getBooleanValue();
					break;
				case Cell.CELL_TYPE_NUMERIC:
					double numericValue = cellValue.getNumberValue();
					// A number counts as a date only when the cell's format is a date format;
					// getJavaDate converts the serial value, so a date cell reads as dd/MM/yyyy.
					if(HSSFDateUtil.isCellDateFormatted(cell)) {
						double date = cellValue.getNumberValue();
						SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
						value = formatter.format(HSSFDateUtil.getJavaDate(date));
					} else {
						// Plain numbers use Java's double formatting: 3 becomes "3.0", 0.5 stays
						// "0.5", and large values switch to exponent form, for example 12345678
						// becomes "1.2345678E7".
						value = "" + numericValue;
					}
					break;
				case Cell.CELL_TYPE_STRING:
					// Text is returned as it is, leading and trailing spaces included.
					value = "" + cellValue.getStringValue();
					break;
				default:
			}
		} catch (NullPointerException e) {

			// The trace is printed and value keeps "", so the caller cannot tell this case apart
			// from a blank cell.
			e.printStackTrace();
		}
		return value;
	}

    /**
     * Hands one hive to ApiCallManagerLotesColmena.saveColmena; onReadClick calls it once per
     * matched row.
     */
    private static void launchRequestModelANDServer(Activity activity, zalradex.com.control_e_erradicacion.model.Colmena colmena){
        ApiCallManagerLotesColmena.saveColmena(activity, colmena);
    }

    /**
     * Turns an amount text into a double for the income and expense totals. Examples: "12,5" gives
     * 12.5 and " 7 " gives 7.0, while "1.234,5" becomes "1.234.5", fails to parse and counts as 0.
     */
    private static double parseImporte(String importe) {
        // Null and "" both count as 0, since TextUtils.isEmpty accepts null.
        if (TextUtils.isEmpty(importe)) {
            return 0;
        }
        try {
            // Trimming removes surrounding spaces, and replacing every comma with a point lets
            // comma-decimal amounts parse.
            return Double.parseDouble(importe.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            // Text that still is not a number, such as "abc", adds 0 to the total instead of
            // stopping the export.
            return 0;
        }
    }

}
