/*
 * Writes PDF reports with iText on Android and passes the resulting file to other apps.
 * initShareToPDFBook builds a cover and a fixed sequence of numbered pages from an Explotacion,
 * one Asentamiento and six record lists. initShareToPDF writes a short report for the first
 * non-null record among its arguments, through addTitlePage, createHeaderTableObjects and
 * createObjectsLine. Both entry points name the file with a timestamp, store its relative folder
 * and name in static fields, and close the Document when layout ends. viewPdf and shareDocument
 * rebuild the location from those fields, so they act on the most recent export.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.model.IdentificacionColmenas;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.Gasto;
import zalradex.com.modelovespa.server.servicio.Ingreso;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Descripcion de la clase SharePDF:
 * <p/>
 * Clase donde se generan los pdf
 */
public class SharePDF {

    /**
     * Column counts for the one-record report tables chosen in createHeaderTableObjects. Each
     * count equals the header cells its branch adds, including the leading "Nº" cell, and also the
     * data cells createObjectsLine adds, so one record fills exactly one row. The matching width
     * array must have the same length, because PdfPTable.setWidths rejects an array whose length
     * differs from the column count. Changing a column therefore means editing the constant, the
     * widths, the headers and the data cells together.
     */
    private static final int TABLE_COLUMNS_AVISOS = 12;
    /**
     * Fifteen columns: "Nº" plus fourteen Asentamiento headers, from the date to the "Obs" column.
     * They are matched by fifteen data cells, starting with getIdAsent.
     */
    private static final int TABLE_COLUMNS_ASENTAMIENTOS = 15;
    /**
     * Seven columns: "Nº", date, start and end settlement, hive count, remarks and kilometres.
     * This is the same order in which createObjectsLine writes a Desplazamiento.
     */
    private static final int TABLE_COLUMNS_DESPLAZAZAMIENTOS = 7;
    /**
     * Three columns for the main inspection table: "Nº", date and remarks. The inspection's detail
     * values go into the four tables sized by the next constants, not into this one.
     */
    private static final int TABLE_COLUMNS_INSPECCIONES = 3;
    /**
     * Width of the inspection controls table: fifteen headers from "Nº" to the last free-text
     * column, filled by the id and fourteen getControl() values.
     */
    private static final int TABLE_COLUMNS_CONTROLES = 15;
    /**
     * Ten columns for the inspection treatment table, matched by ten getTratamiento() values
     * starting with the treatment id.
     */
    private static final int TABLE_COLUMNS_TRTATAMIENTOS = 10;
    /**
     * Seven columns for the inspection problems table: an id and six getProblema() values.
     */
    private static final int TABLE_COLUMNS_PROBLEMAS = 7;
    /**
     * Eleven columns for the weather table: id, latitude, longitude, pressure, humidity, three
     * temperatures, speed, direction in degrees and description. Each value is printed through
     * String.valueOf.
     */
    private static final int TABLE_COLUMNS_TIEMPOS = 11;
    /**
     * Six columns for an Ingreso: "Nº", date, concept, amount, client and client tax id.
     * TABLE_COLUMNS_GASTOS has the same shape, with supplier fields in the last two places.
     */
    private static final int TABLE_COLUMNS_INGRESOS = 6;
    private static final int TABLE_COLUMNS_GASTOS = 6;
    /**
     * Eleven columns for a Colmena: "Nº" plus ten attributes, from apiary to frame count.
     */
    private static final int TABLE_COLUMNS_COLMENA = 11;
    /**
     * Nine columns for a Cosecha: "Nº" plus date, weight, batch code, humidity, nectar origin,
     * description, product and quantity.
     */
    private static final int TABLE_COLUMNS_COSECHA = 9;
    /**
     * Seven columns of the blank grid on book page one. They are matched by the seven relative
     * widths and seven yellow headers in createHeaderTableObjectsBook, and by seven cells per
     * blank row.
     */
    private static final int TABLE_COLUMNS_BOOK_PAGE_ONE = 7;
    /**
     * Relative folder and file name of the latest export. Both init methods write them; viewPdf
     * and shareDocument read them and prefix them with "/sdcard/". Until the first export both are
     * null, and string concatenation then puts the text null into the location.
     */
    private static String path, nameFile;
    /**
     * Holder for getInstance. Every other member is static, so the instance carries no state of
     * its own.
     */
    private static SharePDF sharePDF = null;

    /**
     * Writer attached to the Document of the current export. Each call of either init method
     * replaces it, and it stays referenced after that document is closed.
     */
    static PdfWriter pdfWriter;

    /**
     * Metodo para obtener la instancia de la clase
     */
    public static SharePDF getInstance() {
        // Created on the first call and returned unchanged on later calls.
        if (sharePDF != null) {
            return sharePDF;
        } else {
            return sharePDF = new SharePDF();
        }
    }


    /**
     * Método donde creamos y exportamos el libro .PDF de una explotación usuaria
     */
    public static void initShareToPDFBook(Activity activity, Explotacion explotacion,
                                          Asentamiento asentamiento,
                                          List<Asentamiento> asentamientoList,
                                          List<Desplazamiento> desplazamientoList,
                                          List<PreescripcionTratamiento> preEscripcionTratamientoList,
                                          List<ControlVeterinario> controlVeterinarioList,
                                          List<Analitica> analiticaList,
                                          List<Cosecha> cosechaList,
                                          String filename) {

        Date date = new Date();
        // Second-resolution stamp used in the file name. Two exports to the same folder within the
        // same second get the same name, and the second FileOutputStream replaces the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        // Absolute target file: the generic PDF folder, the caller's filename as a subfolder, then
        // the book prefix, the stamp and ".pdf". With filename "Norte" this gives
        // <generic>/Norte/libro_explotacion_apicola_<stamp>.pdf. The filename must therefore be
        // usable as a folder name, or the stream cannot be opened.
        String csaveTEST = Constantes.csavePDFfileGeneric;
        csaveTEST += File.separator + filename;
        csaveTEST += "/libro_explotacion_apicola_" + timeStamp + ".pdf";
        // These statics describe the same file relative to external storage, for use by viewPdf
        // and shareDocument. They point at the file written through csaveTEST only when
        // Constantes.csavePDFfileGeneric resolves to "/sdcard/" followed by this literal folder
        // prefix.
        path = "ZalraDex/VespaVelutina/ReportPDF/PDFUser/" + filename + "/";
        nameFile = "libro_explotacion_apicola_" + timeStamp + ".pdf";

        // Pages start as portrait A4. addTitlePageBook later switches between portrait and
        // landscape, setting the size before each page break.
        Document document = new Document(PageSize.A4);

        // This local path shadows the static field and names only the folder. mkdirs creates it
        // along with any missing parents. Its result is ignored, so a folder that cannot be
        // created shows up as the FileNotFoundException caught below.
        String path = Constantes.csavePDFfileGeneric + File.separator + filename;
        File dir = new File(path);
        dir.mkdirs();

        // Becomes true only after the whole book has been laid out without a checked exception; it
        // decides whether the success Toast appears.
        boolean created = false;
        try {
            // The writer has to be bound to the document before open, so that everything added
            // afterwards is written through it into the file stream.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(csaveTEST));
            document.open();
            SharePDF.addMetaData(document);
            // All page content is laid out here. A DocumentException from any table or paragraph
            // jumps to the catch and leaves created false. Unchecked exceptions, such as a null
            // list reaching a for-each loop, pass out of the method after the finally block closes
            // the document.
            SharePDF.addTitlePageBook(activity, explotacion, asentamiento, asentamientoList,
                    desplazamientoList, preEscripcionTratamientoList,
                    controlVeterinarioList, analiticaList, cosechaList, document, filename);
            created = true;

        } catch (FileNotFoundException e) {
            // Failures are only logged. No message reaches the user, because created stays false
            // and the Toast below is skipped.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } finally {
            // Called in finally, so the document is closed on both the success and the
            // exception path. Closing is what flushes the last page and ends the file.
            document.close();
        }

        // The message shows the full absolute path of the file, csaveTEST. It is shown only when
        // the write above completed.
        if (created) {
            Toast.makeText(activity, activity.getString(R.string.alert_message_share_pdf_done_created) + csaveTEST,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Método donde creamos y exportamos el .PDF de un elemento
     */
    public static void initShareToPDF(Activity activity, Meta meta,
                                      Asentamiento asentamiento,
                                      Desplazamiento desplazamiento,
                                      Ingreso ingreso,
                                      Gasto gasto, Inspeccion inspeccion, Colmena colmena,
                                      Cosecha cosecha, String filename) {


        Date date = new Date();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        // Same layout as the book export but with the informe_ prefix:
        // <generic>/<filename>/informe_<stamp>.pdf. The same-second name collision applies here
        // too.
        String csaveTEST = Constantes.csavePDFfileGeneric;
        csaveTEST += File.separator + filename;
        csaveTEST += "/informe_" + timeStamp + ".pdf";
        // Overwrites the statics set by any earlier export, so viewPdf and shareDocument now refer
        // to this report.
        path = "ZalraDex/VespaVelutina/ReportPDF/PDFUser/" + filename + "/";
        nameFile = "informe_" + timeStamp + ".pdf";

        Document document = new Document(PageSize.A4);

        // Folder for the report. As in the book export, a creation failure shows up as
        // FileNotFoundException when the stream opens.
        String path = Constantes.csavePDFfileGeneric + File.separator + filename;
        File dir = new File(path);
        dir.mkdirs();

        boolean created = false;
        try {
            // The writer is bound before open, as in the book export, so the report's content goes
            // into this file.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(csaveTEST));
            document.open();
            SharePDF.addMetaData(document);
            // addTitlePage writes the user header block, then one table chosen by the first
            // non-null argument. The order of checks is meta, asentamiento, desplazamiento,
            // ingreso, gasto, inspeccion, colmena, cosecha.
            SharePDF.addTitlePage(activity, meta, asentamiento, desplazamiento, ingreso,
                    gasto, inspeccion, colmena, cosecha, document, filename);
            created = true;

        } catch (FileNotFoundException e) {
            // As in the book export, a failure is only logged, and created stays false so no
            // success message appears.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Close runs after the try/catch, so it also runs when a checked exception was caught. It
        // finishes the last page and completes the file.
        document.close();

        if (created) {
            // Shown only when addTitlePage returned normally. The message ends with the absolute
            // file path.
            Toast.makeText(activity, activity.getString(R.string.alert_message_share_pdf_done_created) + csaveTEST,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Metodo para cargar los metadatos del .pdf
     *
     * @param document -> Objeto documento
     */
    private static void addMetaData(Document document) {
        // Fixed document-information entries. They do not depend on the exported data and are
        // identical for both kinds of report.
        document.addTitle("VESPA VELUTINA");
        document.addSubject("Erradicación e control");
        document.addKeywords("ZalraDex, hornet-app.example, PabloMuestra");
        document.addAuthor("ZalraDex");
        document.addCreator("Pablo Muestra Ruiz");
    }

    /**
     * Metodo para cargar las páginas del libro de la explotación
     *
     * @param document                     -> Objeto tipo documento
     */
    private static void addTitlePageBook(Activity activity, Explotacion explotacion,
                                         Asentamiento asentamiento,
                                         List<Asentamiento> asentamientoList,
                                         List<Desplazamiento> desplazamientoList,
                                         List<PreescripcionTratamiento> preEscripcionTratamientoList,
                                         List<ControlVeterinario> controlVeterinarioList,
                                         List<Analitica> analiticaList,
                                         List<Cosecha> cosechaList, Document document, String filename) throws DocumentException {


        // All fonts are Times Roman and are built anew on each call. Sizes run from the 6-point
        // page labels to the 26-point cover titles; several sizes use bold, underline or grey.
        Font FONT_TITULO_LIBRO = new Font(Font.FontFamily.TIMES_ROMAN, 26, Font.BOLD);
        Font FONT_DECORATIVE_LIBRO = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
        Font FONT_TITULO_LIBRO_MAIN = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD | Font.UNDERLINE, BaseColor.GRAY);
        Font FONT_INFO_LIBRO_LICENCE = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.BOLD, BaseColor.GRAY);
        Font FONT_INDICE = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font FONT_BLUE = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font FONT_SMALL = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
        Font FONT_TABLE_HEADERS = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD | Font.UNDERLINE, BaseColor.GRAY);
        Font SMALL_BOLD = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD);
        Font FONT_SMALL_BOLD = new Font(Font.FontFamily.TIMES_ROMAN, 14);
        Font FONT_TABLE_SMALL_BOLD = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
        Font FONT_TABLE_SMALL = new Font(Font.FontFamily.TIMES_ROMAN, 7, Font.NORMAL);

        Font FONT_PAGE_NUMBER = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.NORMAL);

        // Cover page: the cover logo comes first, then five blank lines, then the two centred
        // titles.
        loadImageFromResourceInitialLogoBookFront(activity, document, "logo_vespa_portada.png");

        Paragraph preface = new Paragraph();
        // A paragraph holding only five blank lines, used as vertical space under the logo.
        addEmptyLine(preface, 5);
        document.add(preface);

        Paragraph preamble = new Paragraph();
        preamble.setFont(FONT_TITULO_LIBRO);
        // Titles come from string resources, so their text follows the app language.
        preamble.add(activity.getString(R.string.book_explotation_page_font));
        preamble.setAlignment(Element.ALIGN_CENTER);
        addEmptyLine(preamble, 1);
        document.add(preamble);

        Paragraph preambleTwo = new Paragraph();
        preambleTwo.setFont(FONT_TITULO_LIBRO);
        preambleTwo.add(activity.getString(R.string.book_explotation_page_font_subtitle));
        preambleTwo.setAlignment(Element.ALIGN_CENTER);
        // Five blank lines separate the subtitle from the holder and code lines below.
        addEmptyLine(preambleTwo, 5);
        document.add(preambleTwo);

        Paragraph preambleTitle = new Paragraph();
        preambleTitle.setFont(FONT_DECORATIVE_LIBRO);
        // The holder's name is passed as a format argument and fills the placeholder in the string
        // resource.
        preambleTitle.add(activity.getString(R.string.book_explotation_page_font_title, explotacion.getNombreTitular()));
        preambleTitle.setAlignment(Element.ALIGN_LEFT);
        addEmptyLine(preambleTitle, 1);
        document.add(preambleTitle);

        Paragraph preambleExplo = new Paragraph();
        preambleExplo.setFont(FONT_DECORATIVE_LIBRO);
        // getId() must be non-null. The code read from it is reused as the header on each later
        // page of the book.
        preambleExplo.add(activity.getString(R.string.book_explotation_page_font_explotation, explotacion.getId().getExplo()));
        preambleExplo.setAlignment(Element.ALIGN_LEFT);
        // 5 lines
        addEmptyLine(preambleExplo, 5);
        document.add(preambleExplo);

        // IMAGES LOGO
        loadImageFromResourceInitialLogoBook(activity, document, "collage.png");

        // Ends the cover; the next content starts page 1 of the numbered book.
        document.newPage();

        Paragraph preambleOne = new Paragraph();
        preambleOne.setFont(FONT_PAGE_NUMBER);
        // Page labels are the fixed strings "1" to "9", passed to the same resource. A table that
        // runs onto extra pages does not shift the labels that follow.
        preambleOne.add(activity.getString(R.string.book_explotation_pages, "1"));
        preambleOne.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleOne, 1);
        document.add(preambleOne);

        Paragraph preambleExploTwo = new Paragraph();
        preambleExploTwo.setFont(FONT_DECORATIVE_LIBRO);
        preambleExploTwo.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleExploTwo.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleExploTwo, 1);
        document.add(preambleExploTwo);

        Paragraph preambleNumeration = new Paragraph();
        preambleNumeration.setFont(FONT_INDICE);
        // Leading and trailing newlines add a blank line above and below the centred title.
        preambleNumeration.add("\n" + activity.getString(R.string.book_explotation_page_one_code_title) + "\n");
        preambleNumeration.setAlignment(Element.ALIGN_CENTER);
        document.add(preambleNumeration);

        Paragraph preambleNumerationCommet = new Paragraph();
        preambleNumerationCommet.setFont(FONT_SMALL);
        // Explanatory text with the holder's name inserted, followed by three blank lines before
        // the grid.
        preambleNumerationCommet.add("\n" + activity.getString(R.string.book_explotation_page_one_code_subtitle, explotacion.getNombreTitular()) + "\n");
        preambleNumerationCommet.setAlignment(Element.ALIGN_LEFT);
        addEmptyLine(preambleNumerationCommet, 3);
        document.add(preambleNumerationCommet);

        Paragraph preambleTwoObjects = new Paragraph();
        // Adds a header row and twenty blank rows of seven columns, to be filled in by hand on the
        // printed page.
        createHeaderTableObjectsBook(activity, document, preambleTwoObjects, FONT_TABLE_HEADERS, FONT_TABLE_SMALL);

        Paragraph preambleObjects = new Paragraph();
        preambleObjects.setFont(FONT_INFO_LIBRO_LICENCE);
        // Two newlines, then a small grey centred footer under the grid.
        preambleObjects.add("\n\n" + activity.getString(R.string.book_explotation_page_one_code_footer));
        preambleObjects.setAlignment(Element.ALIGN_CENTER);
        document.add(preambleObjects);

        // Page 2 starts here: holder, contact and holding data, then the signature block.
        document.newPage();

        Paragraph preamblePageTwo = new Paragraph();
        preamblePageTwo.setFont(FONT_PAGE_NUMBER);
        preamblePageTwo.add(activity.getString(R.string.book_explotation_pages, "2"));
        preamblePageTwo.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preamblePageTwo, 1);
        document.add(preamblePageTwo);

        // CODE HEADER
        Paragraph preambleExploSix = new Paragraph();
        preambleExploSix.setFont(FONT_DECORATIVE_LIBRO);
        preambleExploSix.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleExploSix.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleExploSix, 1);
        document.add(preambleExploSix);

        // CODE HEADER
        String codeExtractExplo = "";
        String codeOfficialTemp = "";
        // The branch depends on the device's default locale country, not on the data. With country
        // ES the hive identification code is assembled; otherwise the stored official mark is
        // shown.
        if (Locale.getDefault().getCountry().equals("ES")) {
            // Keeps the last four characters of the holding code; for example, a code ending in
            // 0412 yields "0412". The code must have at least four characters, otherwise substring
            // throws StringIndexOutOfBoundsException. That exception is not caught and ends the
            // export.
            codeExtractExplo = explotacion.getId().getExplo().substring(explotacion.getId().getExplo().length() - 4, explotacion.getId().getExplo().length());

            // The identification list is shared state held by Singleton. When it is null or empty,
            // no prefix is found and only the four characters remain.
            if (Singleton.getInstance().getIdentificacionColmenasList() != null
                    && Singleton.getInstance().getIdentificacionColmenasList().size() > 0) {

                for (IdentificacionColmenas identificacionColmenas : Singleton.getInstance().getIdentificacionColmenasList()) {

                    // asentamiento must be non-null here. Provinces are compared with equals, so
                    // case and spelling must match exactly, and the break makes the first matching
                    // entry win.
                    if (identificacionColmenas.getProvincia().equals(asentamiento.getProvincia())) {

                        // The prefix is a literal zero followed by the entry's postal code and
                        // ministry code, joined as strings. With postal code "15" and ministry
                        // code "27" it is "01527".
                        codeOfficialTemp = "0" + identificacionColmenas.getCodigoPostal() + identificacionColmenas.getCodigoMinisterio();

                        break;
                    }
                }
            }

            // Continuing the example, prefix "01527" and suffix "0412" give "015270412". Without a
            // matching province the result is just "0412".
            codeExtractExplo = codeOfficialTemp + codeExtractExplo;

        } else {
            // Outside the ES locale the mark is shown as stored; a null mark would appear through
            // the format as the text null.
            codeExtractExplo = explotacion.getMarcaOficial();
        }

        Paragraph preambleExploSeven = new Paragraph();
        preambleExploSeven.setFont(FONT_DECORATIVE_LIBRO);
        // The composed code fills the placeholder of the centred identification line.
        preambleExploSeven.add(activity.getString(R.string.book_explotation_page_font_identity_hives, codeExtractExplo));
        preambleExploSeven.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleExploSeven, 1);
        document.add(preambleExploSeven);

        // CODE HEADER
        Paragraph preambleDataGestor = new Paragraph();
        preambleDataGestor.setFont(FONT_INDICE);
        preambleDataGestor.add("\n" + activity.getString(R.string.book_explotation_page_font_gestor_data) + "\n");
        preambleDataGestor.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleDataGestor, 1);
        document.add(preambleDataGestor);

        // Two columns with relative widths 400 and 200. At 100% width, the holder's name gets two
        // thirds of the line and the tax id one third.
        PdfPTable tableHeadExploTitular = new PdfPTable(2);
        tableHeadExploTitular.setWidths(new float[]{400, 200});
        tableHeadExploTitular.setWidthPercentage(100);

        // Each cell joins an upper-cased label, a space and the value. A null value is printed as
        // the text null, because string concatenation converts it.
        PdfPCell nombreTitular = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_nombre_hive).toUpperCase()
                + " " + explotacion.getNombreTitular(), FONT_SMALL));
        nombreTitular.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableHeadExploTitular.addCell(nombreTitular);

        PdfPCell nif = new PdfPCell(new Phrase(activity.getString(R.string.lblCIF).toUpperCase()
                + " " + explotacion.getNifTitular(), FONT_SMALL));
        nif.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableHeadExploTitular.addCell(nif);

        document.add(tableHeadExploTitular);

        // Widths 200, 100 and 120 are relative: the address gets about 48%, the postal code 24%
        // and the phone 29% of the line.
        PdfPTable tableContactExplo = new PdfPTable(3);
        tableContactExplo.setWidths(new float[]{200, 100, 120});
        tableContactExplo.setWidthPercentage(100);

        PdfPCell domicilio = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_user_domicilio).toUpperCase()
                + " " + explotacion.getDomicilio(), FONT_SMALL));
        domicilio.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExplo.addCell(domicilio);

        PdfPCell cod_postal = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_user_cod_postal).toUpperCase()
                + " " + explotacion.getCodPostal(), FONT_SMALL));
        cod_postal.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExplo.addCell(cod_postal);

        PdfPCell telefono = new PdfPCell(new Phrase(activity.getString(R.string.lblTelefono).toUpperCase()
                + " " + explotacion.getTelefono(), FONT_SMALL));
        telefono.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExplo.addCell(telefono);

        document.add(tableContactExplo);

        // Three equal widths: email, municipality and province each take a third of the line.
        PdfPTable tableContactExploTwo = new PdfPTable(3);
        tableContactExploTwo.setWidths(new float[]{120, 120, 120});
        tableContactExploTwo.setWidthPercentage(100);

        PdfPCell email = new PdfPCell(new Phrase(activity.getString(R.string.tvEmail).toUpperCase()
                + " " + explotacion.getEmail(), FONT_SMALL));
        email.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExploTwo.addCell(email);

        PdfPCell municipio = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_user_municipio).toUpperCase()
                + " " + explotacion.getMunicipio(), FONT_SMALL));
        municipio.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExploTwo.addCell(municipio);

        PdfPCell provincia = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_user_provincia).toUpperCase()
                + " " + explotacion.getProvincia(), FONT_SMALL));
        provincia.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExploTwo.addCell(provincia);

        document.add(tableContactExploTwo);

        // DATA CODE EXPLO
        Paragraph preambleExploData = new Paragraph();
        preambleExploData.setFont(FONT_INDICE);
        preambleExploData.add("\n" + activity.getString(R.string.book_explotation_page_font_explo) + "\n");
        preambleExploData.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleExploData, 1);
        document.add(preambleExploData);

        // This table puts the holding's name next to the paraje, municipality and province of the
        // single Asentamiento argument, not of the entries in asentamientoList.
        PdfPTable tableContactAsent = new PdfPTable(4);
        tableContactAsent.setWidths(new float[]{150, 120, 120, 100});
        tableContactAsent.setWidthPercentage(100);

        PdfPCell nombreExplo = new PdfPCell(new Phrase(activity.getString(R.string.info_explo_name_explo).toUpperCase()
                + " " + explotacion.getNombreExplo(), FONT_SMALL));
        nombreExplo.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactAsent.addCell(nombreExplo);

        PdfPCell paraje = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_paraje).toUpperCase()
                + " " + asentamiento.getParaje(), FONT_SMALL));
        paraje.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactAsent.addCell(paraje);

        PdfPCell municipioAsent = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_user_municipio).toUpperCase()
                + " " + asentamiento.getMunicipio(), FONT_SMALL));
        municipioAsent.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactAsent.addCell(municipioAsent);

        PdfPCell provinciaAsent = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_user_provincia).toUpperCase()
                + " " + asentamiento.getProvincia(), FONT_SMALL));
        provinciaAsent.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactAsent.addCell(provinciaAsent);

        document.add(tableContactAsent);

        // Form type, ADS membership and association values from the Explotacion, printed as they
        // are stored.
        PdfPTable tableContactOtherAsent = new PdfPTable(3);
        tableContactOtherAsent.setWidths(new float[]{150, 120, 120});
        tableContactOtherAsent.setWidthPercentage(100);

        PdfPCell explo = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_form_explo).toUpperCase()
                + " " + explotacion.getTipoexplo(), FONT_SMALL));
        explo.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactOtherAsent.addCell(explo);

        PdfPCell ads = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_form_explo_ads).toUpperCase()
                + " " + explotacion.getPerteneceADS(), FONT_SMALL));
        ads.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactOtherAsent.addCell(ads);

        PdfPCell asoc = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_form_explo_aso).toUpperCase()
                + " " + explotacion.getAso(), FONT_SMALL));
        asoc.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactOtherAsent.addCell(asoc);

        document.add(tableContactOtherAsent);

        // Two equal columns holding the getExplotacionEstante and getExplotacionTrashumante
        // values.
        PdfPTable tableContactExploType = new PdfPTable(2);
        tableContactExploType.setWidths(new float[]{120, 120});
        tableContactExploType.setWidthPercentage(100);

        PdfPCell estante = new PdfPCell(new Phrase(activity.getString(R.string.info_explo_estante).toUpperCase()
                + " " + explotacion.getExplotacionEstante(), FONT_SMALL));
        estante.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExploType.addCell(estante);

        PdfPCell trashumatebel = new PdfPCell(new Phrase(activity.getString(R.string.info_explo_trashumante).toUpperCase()
                + " " + explotacion.getExplotacionTrashumante(), FONT_SMALL));
        trashumatebel.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExploType.addCell(trashumatebel);

        document.add(tableContactExploType);

        // Widths 300 and 200: the classification takes 60% of the line and the production type
        // 40%.
        PdfPTable tableContactExploClasification = new PdfPTable(2);
        tableContactExploClasification.setWidths(new float[]{300, 200});
        tableContactExploClasification.setWidthPercentage(100);

        PdfPCell zoo = new PdfPCell(new Phrase(activity.getString(R.string.lblClasifZoo).toUpperCase()
                + " " + explotacion.getClasificacionZootecnica(), FONT_SMALL));
        zoo.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExploClasification.addCell(zoo);

        PdfPCell type = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_form_explo_type_produ).toUpperCase()
                + " " + explotacion.getTipopro(), FONT_SMALL));
        type.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableContactExploClasification.addCell(type);

        document.add(tableContactExploClasification);

        // One-column signature block. Its first row, the grey title, is declared a header row, so
        // it repeats if the block is split across pages.
        PdfPTable tableSigns = new PdfPTable(1);
        tableSigns.setWidths(new float[]{300});
        tableSigns.setWidthPercentage(100);

        PdfPCell signs = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_form_explo_sign).toUpperCase(), FONT_SMALL));
        signs.setHorizontalAlignment(Element.ALIGN_CENTER);
        signs.setBackgroundColor(BaseColor.LIGHT_GRAY);
        tableSigns.addCell(signs);
        tableSigns.setHeaderRows(1);

        PdfPCell signsVet = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_form_explo_sign_vet).toUpperCase(), FONT_SMALL));
        signsVet.setHorizontalAlignment(Element.ALIGN_LEFT);
        tableSigns.addCell(signsVet);

        // Leading newlines reserve empty space above each caption for a handwritten signature:
        // three lines here, and six for the two captions that follow.
        PdfPCell signsGestor = new PdfPCell(new Phrase("\n\n\n" + activity.getString(R.string.book_explotation_page_form_explo_sign_func).toUpperCase(), FONT_SMALL));
        signsGestor.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableSigns.addCell(signsGestor);

        PdfPCell signsUser = new PdfPCell(new Phrase("\n\n\n\n\n\n" + activity.getString(R.string.book_explotation_page_form_explo_sign_func_user, explotacion.getNombreTitular()).toUpperCase(), FONT_SMALL));
        signsUser.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableSigns.addCell(signsUser);

        // Today's date is split for the place-and-date caption: two-digit day, full month name in
        // the default locale, and four-digit year.
        Calendar calendar = Calendar.getInstance();
        java.text.SimpleDateFormat simpleDateFormat =
                new java.text.SimpleDateFormat("dd");
        java.text.SimpleDateFormat simpleDateFormatYear =
                new java.text.SimpleDateFormat("yyyy");
        java.text.SimpleDateFormat simpleDateFormatMonth =
                new java.text.SimpleDateFormat("MMMM");

        // Format arguments in order: holding province, day, month name, year. The whole caption is
        // then upper-cased, month name included.
        PdfPCell signsOca = new PdfPCell(new Phrase("\n\n\n\n\n\n" + activity.getString(R.string.book_explotation_page_form_explo_sign_oca,
                explotacion.getProvincia(), String.valueOf(simpleDateFormat.format(calendar.getTime())),
                String.valueOf(simpleDateFormatMonth.format(calendar.getTime())),
                String.valueOf(simpleDateFormatYear.format(calendar.getTime()))).toUpperCase(), FONT_SMALL));
        signsOca.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableSigns.addCell(signsOca);

        // 1 line
        Paragraph preambleExploDataOthers = new Paragraph();
        // Three newlines plus one blank line push the signature block down the page.
        preambleExploDataOthers.setFont(FONT_INDICE);
        preambleExploDataOthers.add("\n\n\n");
        addEmptyLine(preambleExploDataOthers, 1);
        document.add(preambleExploDataOthers);

        document.add(tableSigns);

        // A new page size applies from the next page onward, so it is set before newPage: page 3
        // opens in landscape A4.
        document.setPageSize(PageSize.A4.rotate());

        document.newPage();

        Paragraph preambleTree = new Paragraph();
        preambleTree.setFont(FONT_PAGE_NUMBER);
        preambleTree.add(activity.getString(R.string.book_explotation_pages, "3"));
        preambleTree.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleTree, 1);
        document.add(preambleTree);

        // CODE HEADER
        Paragraph preambleExploEight = new Paragraph();
        preambleExploEight.setFont(FONT_SMALL_BOLD);
        preambleExploEight.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleExploEight.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleExploEight, 1);
        document.add(preambleExploEight);

        // CODE HEADER
        Paragraph preambleDataAsentamiento = new Paragraph();
        preambleDataAsentamiento.setFont(SMALL_BOLD);
        preambleDataAsentamiento.add(activity.getString(R.string.info_asent_indentity));
        preambleDataAsentamiento.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleDataAsentamiento, 1);
        document.add(preambleDataAsentamiento);

        // Nine columns, one per settlement attribute. The relative widths sum to 1180, so the
        // country column's 80 is about 7% of the line and each 140 is about 12%.
        PdfPTable table = new PdfPTable(9);
        table.setWidths(new float[]{140, 120, 140, 140, 80, 140, 140, 140, 140});
        table.setWidthPercentage(100);

        PdfPCell header = new PdfPCell(new Phrase(activity.getString(R.string.label_your_name).toUpperCase(), FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        // Header cells are yellow; data cells below keep the default background.
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        // The label resource is shared with a form, so its colons are stripped before it becomes a
        // column title.
        header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_paraje).toUpperCase().replace(":", ""), FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_municipio).toUpperCase().replace(":", ""),
                FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_provincia).toUpperCase().replace(":", ""),
                FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_country_historial).toUpperCase().replace(":", ""),
                FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        // The two coordinate headers use their resource text as is, without upper-casing or colon
        // removal.
        header = new PdfPCell(new Phrase(activity.getString(R.string.info_asent_x),
                FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.info_asent_y),
                FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_num_colmenas).toUpperCase().replace(":", ""),
                FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.dialog_resume_explotacion_completa_tipo).toUpperCase().replace(":", ""), FONT_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        // The first row repeats at the top of each page the table spans.
        table.setHeaderRows(1);
        // Nine cells per settlement complete one row. An empty list leaves only the header row; a
        // null list throws before the table is added.
        for (Asentamiento entry : asentamientoList) {

            header = new PdfPCell(new Phrase(entry.getNombre(), FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            header = new PdfPCell(new Phrase(entry.getParaje(), FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            header = new PdfPCell(new Phrase(entry.getMunicipio(), FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            header = new PdfPCell(new Phrase(entry.getProvincia(), FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            header = new PdfPCell(new Phrase(entry.getPais(), FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            // Coordinates are added as the stored strings, without any numeric formatting.
            header = new PdfPCell(new Phrase(entry.getLatitud(),
                    FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            header = new PdfPCell(new Phrase(entry.getLongitud(),
                    FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            header = new PdfPCell(new Phrase(entry.getNm_colmenas(), FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);

            header = new PdfPCell(new Phrase(entry.getTipo_colmena(), FONT_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(header);
        }
        document.add(table);

        Paragraph preambleDateSign = new Paragraph();
        preambleDateSign.setFont(FONT_PAGE_NUMBER);
        // A small right-aligned date-and-signature line under the table.
        preambleDateSign.add(activity.getString(R.string.info_asent_date_sign));
        preambleDateSign.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleDateSign, 1);
        document.add(preambleDateSign);

        // Page 4 is landscape as well; the size is set before newPage so that it applies to the
        // new page.
        document.setPageSize(PageSize.A4.rotate());

        document.newPage();

        Paragraph preambleFour = new Paragraph();
        preambleFour.setFont(FONT_PAGE_NUMBER);
        preambleFour.add(activity.getString(R.string.book_explotation_pages, "4"));
        preambleFour.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleFour, 1);
        document.add(preambleFour);

        // INDICE
        Paragraph preambleMovimientos = new Paragraph();
        preambleMovimientos.setFont(SMALL_BOLD);
        preambleMovimientos.add(activity.getString(R.string.info_movements));
        preambleMovimientos.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleMovimientos, 1);
        document.add(preambleMovimientos);

        // CODE HEADER
        Paragraph preambleEight = new Paragraph();
        preambleEight.setFont(FONT_SMALL_BOLD);
        preambleEight.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleEight.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleEight, 1);
        document.add(preambleEight);

        // Seven columns: date, state, reason, hive count, origin, destination and census.
        PdfPTable tableMovimientos = new PdfPTable(7);
        tableMovimientos.setWidths(new float[]{100, 100, 120, 140, 140, 140, 100});
        tableMovimientos.setWidthPercentage(100);

        PdfPCell headerMovimientos = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_fecha_asent).toUpperCase().replace(":", ""), FONT_SMALL));
        headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerMovimientos.setBackgroundColor(BaseColor.YELLOW);
        tableMovimientos.addCell(headerMovimientos);

        headerMovimientos = new PdfPCell(new Phrase(activity.getString(R.string.info_movements_hl).toUpperCase().replace(":", ""),
                FONT_SMALL));
        headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerMovimientos.setBackgroundColor(BaseColor.YELLOW);
        tableMovimientos.addCell(headerMovimientos);

        headerMovimientos = new PdfPCell(new Phrase(activity.getString(R.string.info_movements_mot).toUpperCase().replace(":", ""),
                FONT_SMALL));
        headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerMovimientos.setBackgroundColor(BaseColor.YELLOW);
        tableMovimientos.addCell(headerMovimientos);

        headerMovimientos = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_num_colmenas).toUpperCase().replace(":", ""),
                FONT_SMALL));
        headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerMovimientos.setBackgroundColor(BaseColor.YELLOW);
        tableMovimientos.addCell(headerMovimientos);

        headerMovimientos = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_source).toUpperCase().replace(":", ""), FONT_SMALL));
        headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerMovimientos.setBackgroundColor(BaseColor.YELLOW);
        tableMovimientos.addCell(headerMovimientos);

        headerMovimientos = new PdfPCell(new Phrase(activity.getString(R.string.lblDestino).toUpperCase().replace(":", ""), FONT_SMALL));
        headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerMovimientos.setBackgroundColor(BaseColor.YELLOW);
        tableMovimientos.addCell(headerMovimientos);

        headerMovimientos = new PdfPCell(new Phrase(activity.getString(R.string.txt_censo).toUpperCase().replace(":", ""), FONT_SMALL));
        headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerMovimientos.setBackgroundColor(BaseColor.YELLOW);
        tableMovimientos.addCell(headerMovimientos);

        // The header row repeats on continuation pages.
        tableMovimientos.setHeaderRows(1);
        for (Desplazamiento entry : desplazamientoList) {

            headerMovimientos = new PdfPCell(new Phrase(entry.getFecha(), FONT_SMALL));
            headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableMovimientos.addCell(headerMovimientos);

            // TextUtils.isEmpty treats null and "" alike, so a missing state or reason becomes an
            // empty cell rather than the text null.
            headerMovimientos = new PdfPCell(new Phrase(!TextUtils.isEmpty(entry.getEstado()) ? entry.getEstado() : "", FONT_SMALL));
            headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableMovimientos.addCell(headerMovimientos);

            headerMovimientos = new PdfPCell(new Phrase(!TextUtils.isEmpty(entry.getMotivo()) ? entry.getMotivo() : "", FONT_SMALL));
            headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableMovimientos.addCell(headerMovimientos);

            headerMovimientos = new PdfPCell(new Phrase(entry.getNum_colmenas(), FONT_SMALL));
            headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableMovimientos.addCell(headerMovimientos);

            // Start and end settlements are looked up by id through the DAO, which means two
            // queries per movement row.
            Asentamiento asentamientoOne = DAOFactory.getInstance().getAsentamientoDAO().findById(entry.getA_inicial());
            Asentamiento asentamientoTwo = DAOFactory.getInstance().getAsentamientoDAO().findById(entry.getA_final());

            // Falls back to the literal "AINI" when the start settlement is not found or has an
            // empty name. The next cell uses "AFIN" the same way for the end settlement.
            headerMovimientos = new PdfPCell(new Phrase((asentamientoOne!=null && !TextUtils.isEmpty(asentamientoOne.getNombre())) ? asentamientoOne.getNombre() : "AINI", FONT_SMALL));
            headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableMovimientos.addCell(headerMovimientos);

            headerMovimientos = new PdfPCell(new Phrase((asentamientoTwo!=null && !TextUtils.isEmpty(asentamientoTwo.getNombre())) ? asentamientoTwo.getNombre() : "AFIN", FONT_SMALL));
            headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableMovimientos.addCell(headerMovimientos);

            headerMovimientos = new PdfPCell(new Phrase(entry.getCenso(), FONT_SMALL));
            headerMovimientos.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableMovimientos.addCell(headerMovimientos);
        }
        document.add(tableMovimientos);

        Paragraph preambleDateSignOne = new Paragraph();
        preambleDateSignOne.setFont(FONT_PAGE_NUMBER);
        preambleDateSignOne.add(activity.getString(R.string.info_asent_date_sign));
        preambleDateSignOne.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleDateSignOne, 1);
        document.add(preambleDateSignOne);

        // Back to portrait A4 for page 5, the census page.
        document.setPageSize(PageSize.A4);

        document.newPage();

        Paragraph preambleFive = new Paragraph();
        preambleFive.setFont(FONT_PAGE_NUMBER);
        preambleFive.add(activity.getString(R.string.book_explotation_pages, "5"));
        preambleFive.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleFive, 1);
        document.add(preambleFive);

        // CODE HEADER
        Paragraph preambleStatus = new Paragraph();
        preambleStatus.setFont(SMALL_BOLD);
        preambleStatus.add(activity.getString(R.string.item_card_index_alerts_censo).toUpperCase());
        preambleStatus.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleStatus, 1);
        document.add(preambleStatus);

        // CODE HEADER
        Paragraph preambleFree = new Paragraph();
        preambleFree.setFont(FONT_SMALL_BOLD);
        preambleFree.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleFree.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleFree, 1);
        document.add(preambleFree);

        // Two equal columns: settlement name and hive count.
        PdfPTable tableCensoOne = new PdfPTable(2);
        tableCensoOne.setWidths(new float[]{100, 100});
        tableCensoOne.setWidthPercentage(100);

        PdfPCell censoOne = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent).toUpperCase(),
                FONT_SMALL));
        censoOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        censoOne.setBackgroundColor(BaseColor.YELLOW);
        tableCensoOne.addCell(censoOne);

        censoOne = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_nm_colmenas_asent).toUpperCase().replace(":", ""),
                FONT_SMALL));
        censoOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        censoOne.setBackgroundColor(BaseColor.YELLOW);
        tableCensoOne.addCell(censoOne);

        tableCensoOne.setHeaderRows(1);
        // Today's date as dd/MM/yyyy, printed in the census footer row.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateSheduler = sdf.format(cal.getTime());
        int totalColmenas = 0;
        for (Asentamiento entry : asentamientoList) {


            // This Phrase has no font argument, so the name uses iText's default font instead of
            // FONT_SMALL like the count next to it.
            censoOne = new PdfPCell(new Phrase(entry.getNombre()));
            censoOne.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableCensoOne.addCell(censoOne);

            // The count is printed as stored, even when it cannot be parsed for the total below.
            censoOne = new PdfPCell(new Phrase(entry.getNm_colmenas(), FONT_SMALL));
            censoOne.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableCensoOne.addCell(censoOne);

            // Each settlement's hive count is read as a plain integer string. A null, empty or
            // non-numeric value adds nothing to the total. Example:
            // "12", "8" and "30" give a total of 50.
            try {
                totalColmenas += Integer.parseInt(entry.getNm_colmenas());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        document.add(tableCensoOne);

        PdfPTable tableCensoTwo = new PdfPTable(2);
        tableCensoTwo.setWidths(new float[]{150, 100});
        tableCensoTwo.setWidthPercentage(100);

        // Footer row: the census date in the left cell and the total in the right, both on a grey
        // background.
        PdfPCell censoTwo = new PdfPCell(new Phrase(activity.getString(R.string.info_sheet_censo, dateSheduler).toUpperCase(),
                FONT_SMALL));
        censoTwo.setHorizontalAlignment(Element.ALIGN_RIGHT);
        censoTwo.setBackgroundColor(BaseColor.LIGHT_GRAY);
        tableCensoTwo.addCell(censoTwo);

        // The label is followed by a space and the integer total. For example, counts "12" and
        // "abc" print as 12, because the second did not parse.
        censoTwo = new PdfPCell(new Phrase(
                activity.getString(R.string.total_header_ingreso_gasto).toUpperCase() + " " + totalColmenas, FONT_SMALL));
        censoTwo.setHorizontalAlignment(Element.ALIGN_RIGHT);
        censoTwo.setBackgroundColor(BaseColor.LIGHT_GRAY);
        tableCensoTwo.addCell(censoTwo);

        document.add(tableCensoTwo);

        Paragraph preambleDateSignTwo = new Paragraph();
        preambleDateSignTwo.setFont(FONT_PAGE_NUMBER);
        preambleDateSignTwo.add(activity.getString(R.string.info_asent_date_sign));
        preambleDateSignTwo.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleDateSignTwo, 1);
        document.add(preambleDateSignTwo);

        // Page 6 is landscape, for the eleven-column treatment table.
        document.setPageSize(PageSize.A4.rotate());

        document.newPage();

        Paragraph preambleSix = new Paragraph();
        preambleSix.setFont(FONT_PAGE_NUMBER);
        preambleSix.add(activity.getString(R.string.book_explotation_pages, "6"));
        preambleSix.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleSix, 1);
        document.add(preambleSix);

        // CODE HEADER
        Paragraph preambleSheet = new Paragraph();
        preambleSheet.setFont(SMALL_BOLD);
        preambleSheet.add(activity.getString(R.string.info_sheet_treathments).toUpperCase());
        preambleSheet.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleSheet, 1);
        document.add(preambleSheet);

        // CODE HEADER
        Paragraph preambleSeven = new Paragraph();
        preambleSeven.setFont(FONT_SMALL_BOLD);
        preambleSeven.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleSeven.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleSeven, 1);
        document.add(preambleSeven);

        // Eleven columns whose relative widths sum to 1500. The widest, 170 for the settlement, is
        // about 11% of the line.
        PdfPTable tableTreathment = new PdfPTable(11);
        tableTreathment.setWidths(new float[]{120, 120, 170, 160, 130, 130, 120, 150, 160, 120, 120});
        tableTreathment.setWidthPercentage(100);

        header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_fecha_asent).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_tratamiento_num_receta).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_tratamiento_medicamento).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_num_lote).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_proveetor).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_tratamiento_dosis).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_tratamiento_proceso_enfermedad).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_tratamiento_duracion).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_tratamiento_periodo_suspresion_miel).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        header = new PdfPCell(new Phrase(activity.getString(R.string.item_tratamiento_num_colmenas).toUpperCase().replace(":", ""), FONT_TABLE_SMALL));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        tableTreathment.addCell(header);

        tableTreathment.setHeaderRows(1);
        // Eleven cells per prescription make one row, in the same order as the headers. Values are
        // printed as stored.
        for (PreescripcionTratamiento entry : preEscripcionTratamientoList) {

            header = new PdfPCell(new Phrase(entry.getFecha(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getNumReceta(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getAsentamiento(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getMedicamento(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getNumLote(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getProveedor(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getDosis(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getEnfermedad(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getDuracion(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getPeriodoSuspresion(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

            header = new PdfPCell(new Phrase(entry.getNumColmenasTratadas(), FONT_TABLE_SMALL));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableTreathment.addCell(header);

        }
        document.add(tableTreathment);

        // Page 7, landscape, for veterinary visits.
        document.setPageSize(PageSize.A4.rotate());

        document.newPage();

        Paragraph preamblePageSeven = new Paragraph();
        preamblePageSeven.setFont(FONT_PAGE_NUMBER);
        preamblePageSeven.add(activity.getString(R.string.book_explotation_pages, "7"));
        preamblePageSeven.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preamblePageSeven, 1);
        document.add(preamblePageSeven);

        // CODE HEADER
        Paragraph preambleSheetOne = new Paragraph();
        preambleSheetOne.setFont(SMALL_BOLD);
        preambleSheetOne.add(activity.getString(R.string.info_sheet_vets).toUpperCase());
        preambleSheetOne.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleSheetOne, 1);
        document.add(preambleSheetOne);

        // CODE HEADER
        Paragraph preambleSevenOne = new Paragraph();
        preambleSevenOne.setFont(FONT_SMALL_BOLD);
        preambleSevenOne.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleSevenOne.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleSevenOne, 1);
        document.add(preambleSevenOne);

        // Four columns; incidents get 200 of 560 relative units, about 36% of the line.
        PdfPTable tableVeterinarian = new PdfPTable(4);
        tableVeterinarian.setWidths(new float[]{120, 200, 120, 120});
        tableVeterinarian.setWidthPercentage(100);

        PdfPCell headerVeterinarian = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_fecha_asent).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerVeterinarian.setBackgroundColor(BaseColor.YELLOW);
        tableVeterinarian.addCell(headerVeterinarian);

        headerVeterinarian = new PdfPCell(new Phrase(activity.getString(R.string.item_incidence).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerVeterinarian.setBackgroundColor(BaseColor.YELLOW);
        tableVeterinarian.addCell(headerVeterinarian);

        headerVeterinarian = new PdfPCell(new Phrase(activity.getString(R.string.item_num_act).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerVeterinarian.setBackgroundColor(BaseColor.YELLOW);
        tableVeterinarian.addCell(headerVeterinarian);

        headerVeterinarian = new PdfPCell(new Phrase(activity.getString(R.string.item_name_vet).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerVeterinarian.setBackgroundColor(BaseColor.YELLOW);
        tableVeterinarian.addCell(headerVeterinarian);

        tableVeterinarian.setHeaderRows(1);
        // Four cells per visit: date, incidents, record number and vet.
        for (ControlVeterinario entry : controlVeterinarioList) {

            headerVeterinarian = new PdfPCell(new Phrase(entry.getFecha(), FONT_TABLE_SMALL));
            headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableVeterinarian.addCell(headerVeterinarian);

            headerVeterinarian = new PdfPCell(new Phrase(entry.getIncidencias(), FONT_TABLE_SMALL));
            headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableVeterinarian.addCell(headerVeterinarian);

            headerVeterinarian = new PdfPCell(new Phrase(entry.getNumActa(), FONT_TABLE_SMALL));
            headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableVeterinarian.addCell(headerVeterinarian);

            headerVeterinarian = new PdfPCell(new Phrase(entry.getVeterinario(), FONT_TABLE_SMALL));
            headerVeterinarian.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableVeterinarian.addCell(headerVeterinarian);
        }
        document.add(tableVeterinarian);

        Paragraph dateVets = new Paragraph();
        dateVets.setFont(FONT_PAGE_NUMBER);
        // Observation note placed left-aligned under the visits table.
        dateVets.add(activity.getString(R.string.info_sheet_vets_obs));
        dateVets.setAlignment(Element.ALIGN_LEFT);
        // 1 line
        addEmptyLine(dateVets, 1);
        document.add(dateVets);

        // Page 8, landscape, for analyses.
        document.setPageSize(PageSize.A4.rotate());

        document.newPage();

        Paragraph preamblePageEight = new Paragraph();
        preamblePageEight.setFont(FONT_PAGE_NUMBER);
        preamblePageEight.add(activity.getString(R.string.book_explotation_pages, "8"));
        preamblePageEight.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preamblePageEight, 1);
        document.add(preamblePageEight);

        // CODE HEADER
        Paragraph preambleSheetTwo = new Paragraph();
        preambleSheetTwo.setFont(SMALL_BOLD);
        preambleSheetTwo.add(activity.getString(R.string.info_sheet_analitica).toUpperCase());
        preambleSheetTwo.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleSheetTwo, 1);
        document.add(preambleSheetTwo);

        // CODE HEADER
        Paragraph preambleTwoSeven = new Paragraph();
        preambleTwoSeven.setFont(FONT_SMALL_BOLD);
        preambleTwoSeven.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleTwoSeven.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleTwoSeven, 1);
        document.add(preambleTwoSeven);

        // Eight columns, from sample date to observations. The relative widths sum to 1000, so the
        // sample column's 160 is 16% of the line.
        PdfPTable tableAnalytics = new PdfPTable(8);
        tableAnalytics.setWidths(new float[]{140, 160, 120, 120, 100, 120, 120, 120});
        tableAnalytics.setWidthPercentage(100);

        PdfPCell headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_date).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_sample).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_asentamiento).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_num_lote).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_source).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_date_results).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_measure).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        headerAnalytics = new PdfPCell(new Phrase(activity.getString(R.string.item_analy_observations).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerAnalytics.setBackgroundColor(BaseColor.YELLOW);
        tableAnalytics.addCell(headerAnalytics);

        tableAnalytics.setHeaderRows(1);
        // Eight cells per analysis, in header order.
        for (Analitica entry : analiticaList) {

            headerAnalytics = new PdfPCell(new Phrase(entry.getFechaMuestra(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

            headerAnalytics = new PdfPCell(new Phrase(entry.getMuestra(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

            headerAnalytics = new PdfPCell(new Phrase(entry.getAsentamiento(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

            headerAnalytics = new PdfPCell(new Phrase(entry.getNumLote(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

            headerAnalytics = new PdfPCell(new Phrase(entry.getOrigen(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

            headerAnalytics = new PdfPCell(new Phrase(entry.getFechaResultados(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

            headerAnalytics = new PdfPCell(new Phrase(entry.getMedidaCorrectora(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

            headerAnalytics = new PdfPCell(new Phrase(entry.getObservaciones(), FONT_TABLE_SMALL));
            headerAnalytics.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableAnalytics.addCell(headerAnalytics);

        }
        document.add(tableAnalytics);

        // Page 9, landscape, for harvests.
        document.setPageSize(PageSize.A4.rotate());

        document.newPage();

        Paragraph preambleNine = new Paragraph();
        preambleNine.setFont(FONT_PAGE_NUMBER);
        preambleNine.add(activity.getString(R.string.book_explotation_pages, "9"));
        preambleNine.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleNine, 1);
        document.add(preambleNine);

        // CODE HEADER
        Paragraph preambleSheetThree = new Paragraph();
        preambleSheetThree.setFont(SMALL_BOLD);
        preambleSheetThree.add(activity.getString(R.string.info_sheet_porductions).toUpperCase());
        preambleSheetThree.setAlignment(Element.ALIGN_CENTER);
        // 1 line
        addEmptyLine(preambleSheetThree, 1);
        document.add(preambleSheetThree);

        // CODE HEADER
        Paragraph preambleEightThree = new Paragraph();
        preambleEightThree.setFont(FONT_SMALL_BOLD);
        preambleEightThree.add(activity.getString(R.string.book_explotation_page_one_code_explo, explotacion.getId().getExplo()));
        preambleEightThree.setAlignment(Element.ALIGN_RIGHT);
        // 1 line
        addEmptyLine(preambleEightThree, 1);
        document.add(preambleEightThree);

        // Eight equal columns, one eighth of the line each.
        PdfPTable tableProductions = new PdfPTable(8);
        tableProductions.setWidths(new float[]{120, 120, 120, 120, 120, 120, 120, 120});
        tableProductions.setWidthPercentage(100);

        PdfPCell headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_fecha_asent).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_hive).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.item_product).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.item_quantity).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_peso_cosecha).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_humedad_cosecha).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_origen_nectar_cosecha).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        headerProductions = new PdfPCell(new Phrase(activity.getString(R.string.item_num_lote).toUpperCase().replace(":", ""),
                FONT_TABLE_SMALL));
        headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerProductions.setBackgroundColor(BaseColor.YELLOW);
        tableProductions.addCell(headerProductions);

        tableProductions.setHeaderRows(1);
        for (Cosecha entry : cosechaList) {

            headerProductions = new PdfPCell(new Phrase(entry.getFecha(), FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

            // Each harvest row resolves its hive through the DAO; a hive that is not found leaves
            // the hive cell empty.
            Colmena colmena = DAOFactory.getInstance().getColmenaDAO().findById(entry.getIdColmena());

            String info = "";
            if (colmena != null) {
                // For barcode "B7" and name "Norte" the cell reads "ID: B7 - Norte". An empty
                // barcode gives "ID:  - Norte".
                info = "ID: " + (!TextUtils.isEmpty(colmena.getCodScanBarras()) ? colmena.getCodScanBarras() : "") + " - " + colmena.getNombre();
            }

            headerProductions = new PdfPCell(new Phrase(info, FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

            headerProductions = new PdfPCell(new Phrase(entry.getProducto_cosecha(), FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

            headerProductions = new PdfPCell(new Phrase(entry.getCantidad(), FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

            headerProductions = new PdfPCell(new Phrase(entry.getPeso(), FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

            headerProductions = new PdfPCell(new Phrase(entry.getHumedad(), FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

            headerProductions = new PdfPCell(new Phrase(entry.getOrigenNectar(), FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

            headerProductions = new PdfPCell(new Phrase(entry.getBatchCode(), FONT_TABLE_SMALL));
            headerProductions.setHorizontalAlignment(Element.ALIGN_CENTER);
            tableProductions.addCell(headerProductions);

        }
        // Last table of the book; the caller closes the document.
        document.add(tableProductions);
    }

    /**
     * Metodo para instanciar un cabezero para taboa
     *
     * @param document -> Variable donde insertamos la cabezera
     */
    private static void createHeaderTableObjectsBook(Activity activity, Document document, Paragraph preface, Font FONT_TABLE_HEADERS, Font FONT_TABLE_SMALL) throws DocumentException {

        // Seven relative widths: 60 for the date and 100 for each other column, so the date takes
        // 60/660 of the line, about 9%.
        PdfPTable table = new PdfPTable(TABLE_COLUMNS_BOOK_PAGE_ONE);
        table.setWidths(new float[]{60, 100, 100, 100, 100, 100, 100});
        table.setWidthPercentage(100);

        PdfPCell headerBookPageOne = new PdfPCell(new Phrase(activity.getString(R.string.txtFecha).toUpperCase(), FONT_TABLE_SMALL));
        headerBookPageOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerBookPageOne.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(headerBookPageOne);

        // Columns two and four keep the case of their resources; the others are upper-cased.
        headerBookPageOne = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_one_table_column_two),
                FONT_TABLE_SMALL));
        headerBookPageOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerBookPageOne.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(headerBookPageOne);

        headerBookPageOne = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_one_table_column_three).toUpperCase(),
                FONT_TABLE_SMALL));
        headerBookPageOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerBookPageOne.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(headerBookPageOne);

        headerBookPageOne = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_one_table_column_four),
                FONT_TABLE_SMALL));
        headerBookPageOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerBookPageOne.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(headerBookPageOne);

        headerBookPageOne = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_one_table_column_five).toUpperCase(),
                FONT_TABLE_SMALL));
        headerBookPageOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerBookPageOne.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(headerBookPageOne);

        headerBookPageOne = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_one_table_column_six).toUpperCase(),
                FONT_TABLE_SMALL));
        headerBookPageOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerBookPageOne.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(headerBookPageOne);

        headerBookPageOne = new PdfPCell(new Phrase(activity.getString(R.string.book_explotation_page_one_table_column_seven).toUpperCase(),
                FONT_TABLE_SMALL));
        headerBookPageOne.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerBookPageOne.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(headerBookPageOne);

        // The header row repeats if the grid spills over a page.
        table.setHeaderRows(1);

        // One cell object is used for all blank cells; its phrase and alignment are set again
        // before each addCell.
        PdfPCell cell = new PdfPCell();

        // 20 filas vacías para rellenar a mano
        for (int i = 0; i < 20; i++) {
            // Each iteration adds seven single-space cells, which is one full row. Twenty
            // iterations give twenty rows, each one line of the 7-point font high.
            cell.setPhrase(new Phrase(" ", FONT_TABLE_SMALL));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(" ", FONT_TABLE_SMALL));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(" ", FONT_TABLE_SMALL));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(" ", FONT_TABLE_SMALL));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(" ", FONT_TABLE_SMALL));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(" ", FONT_TABLE_SMALL));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(" ", FONT_TABLE_SMALL));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        }
        // The grid is added directly to the document, right under the explanatory text.
        document.add(table);
    }

    /** Decodes an image of the app's assets under "pdf_images/", closing the asset's stream. */
    private static Bitmap decodeAsset(Activity activity, String image) throws IOException {
        InputStream in = activity.getAssets().open("pdf_images/" + image);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // Closing in finally releases the asset stream even when decoding throws.
            in.close();
        }
    }

    /**
     * Metodo para cargar una imagen en el libro
     */
    private static void loadImageFromResourceInitialLogoBookFront(Activity activity, Document document, String image) {
        // Cover logo loader: decodes the asset, re-encodes it as PNG and adds it centred at the
        // current position.
        Image img = null;
        try {
            // A missing asset makes decodeAsset throw IOException, which the outer catch absorbs,
            // so the cover is built without the image.
            Bitmap bmp = decodeAsset(activity, image);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value 100, and the bitmap's pixels
            // reach iText unchanged.
            bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
            try {

                // Image.getInstance detects the format from the PNG bytes, whatever format the
                // original asset had.
                img = Image.getInstance(stream.toByteArray());
                if (image == null || image.isEmpty() || image.equals("logo_vespa_portada.png")) {
                    img.setAlignment(Element.ALIGN_CENTER);
                } else {
                    img.setAlignment(Element.ALIGN_CENTER);
                }

            } catch (BadElementException e) {
                e.printStackTrace();
            }
            try {
                // The image is added at the current position, above the title paragraphs that
                // follow.
                document.add(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // sin imagen si no se puede leer
        }
    }

    /**
     * Metodo para cargar una imagen en el libro
     */
    private static void loadImageFromResourceInitialLogoBook(Activity activity, Document document, String image) {
        // Same steps as the cover logo loader, used for the collage placed after the holding-code
        // paragraph on the cover.
        Image img = null;
        try {
            // decodeAsset opens and closes pdf_images/<image>; the caller passes "collage.png".
            Bitmap bmp = decodeAsset(activity, image);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
            try {

                img = Image.getInstance(stream.toByteArray());
                if (image == null || image.isEmpty() || image.equals("collage.png")) {
                    img.setAlignment(Element.ALIGN_CENTER);
                } else {
                    img.setAlignment(Element.ALIGN_CENTER);
                }

            } catch (BadElementException e) {
                e.printStackTrace();
            }
            try {
                // Added before the page break that ends the cover, so the collage stays on the
                // cover page.
                document.add(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // sin imagen si no se puede leer
        }
    }

    /**
     * Metodo para cargar la primera página del documento
     *
     * @param document       -> Objeto tipo documento
     */
    private static void addTitlePage(Activity activity, Meta meta,
                                     Asentamiento asentamiento,
                                     Desplazamiento desplazamiento,
                                     Ingreso ingreso,
                                     Gasto gasto, Inspeccion inspeccion, Colmena colmena,
                                     Cosecha cosecha, Document document, String filename) throws DocumentException {

        // Fonts for the one-record report. The 9-point FONT_TABLE is passed to
        // createHeaderTableObjects as the cell font for data rows.
        Font FONT_TITULO = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
        Font FONT_TITULO_MAIN = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD | Font.UNDERLINE, BaseColor.GRAY);
        Font FONT_INFO_LICENCE = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.BOLD, BaseColor.GRAY);
        Font FONT_BLUE_BLUE = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, BaseColor.GRAY);
        Font FONT_BLUE = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        Font FONT_SMALL = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.NORMAL);
        Font FONT_TABLE_HEADERS = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD | Font.UNDERLINE, BaseColor.GRAY);
        Font FONT_SMALL_BOLD = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
        Font FONT_TABLE = new Font(Font.FontFamily.TIMES_ROMAN, 9, Font.NORMAL);

        String imageLogo = "logo_final_vespa_velutina.png";
        // Header: the centred logo, then the caller's filename as the underlined grey title.
        loadImageFromResourceInitialLogo(activity, document, imageLogo);

        Paragraph preface = new Paragraph();
        preface.setFont(FONT_TITULO_MAIN);
        // The filename argument doubles as the title text here, as well as being the subfolder
        // name in the path.
        preface.add(filename);
        preface.setAlignment(Element.ALIGN_CENTER);
        // 2 line
        addEmptyLine(preface, 2);
        document.add(preface);

        // IMAGES PROFILE
        String imageProfile = "ic_user_black.png";
        // The profile image path is derived from the email of the user in session.
        loadImageFromResources(activity, document, imageProfile);

        Paragraph preambleEmailUser = new Paragraph();
        preambleEmailUser.setFont(FONT_BLUE);
        // The user name is loaded from the app's stored session data through the Vespa class.
        preambleEmailUser.add("\n" + activity.getString(R.string.alert_message_share_header_usuario_asent) +
                " " + Vespa.loadUserNameVespa(activity) + "\n");
        preambleEmailUser.setAlignment(Element.ALIGN_LEFT);
        document.add(preambleEmailUser);

        Paragraph preamble = new Paragraph();
        preamble.setFont(FONT_BLUE_BLUE);
        // The premium status line is always added. Address, province and phone lines follow only
        // when those values are stored.
        preamble.add(activity.getString(R.string.alert_message_share_pdf_profile) +
                " " + Vespa.loadDataPremiumVersionVespa(activity) + "\n");
        // A line is added only for a non-empty value. Each stored value is read once for the test
        // and again for the text.
        if (Vespa.loadAddressUserVespa(activity) != null &&
                !TextUtils.isEmpty(Vespa.loadAddressUserVespa(activity))) {
            preamble.add(activity.getString(R.string.alert_message_user_domicilio) +
                    " " + Vespa.loadAddressUserVespa(activity) + "\n");
        }
        if (Vespa.loadProvinceUserVespa(activity) != null &&
                !TextUtils.isEmpty(Vespa.loadProvinceUserVespa(activity))) {
            preamble.add(activity.getString(R.string.alert_message_user_provincia) +
                    " " + Vespa.loadProvinceUserVespa(activity) + "\n");
        }

        if (Vespa.loadMobileUserVespa(activity) != null &&
                !TextUtils.isEmpty(Vespa.loadMobileUserVespa(activity))) {
            preamble.add(activity.getString(R.string.alert_message_user_telefono) +
                    "  " + Vespa.loadMobileUserVespa(activity) + "\n");
        }

        preamble.setAlignment(Element.ALIGN_LEFT);
        document.add(preamble);

        Paragraph preambleObjects = new Paragraph();
        preambleObjects.setFont(FONT_TABLE_HEADERS);

        // An inspection gets its own title, because its report holds five tables. Any other
        // element gets a title with the filename inserted.
        if (inspeccion != null) {
            preambleObjects.add("\n" + activity.getString(R.string.share_insp_title));
            preambleObjects.setAlignment(Element.ALIGN_CENTER);
            // 1 line
            addEmptyLine(preambleObjects, 1);
            document.add(preambleObjects);
        } else {
            preambleObjects.add("\n" + activity.getString(R.string.alert_message_share_pdf_info_top_table,
                    filename));
            preambleObjects.setAlignment(Element.ALIGN_CENTER);
            // 1 line
            addEmptyLine(preambleObjects, 1);
            document.add(preambleObjects);
        }

        Paragraph preambleTwoObjects = new Paragraph();
        // Chooses, fills and adds the element table. For an inspection it also adds the controls,
        // treatment, problems and weather tables.
        createHeaderTableObjects(activity, document, preambleTwoObjects, FONT_TABLE_HEADERS, FONT_SMALL_BOLD, FONT_TABLE,
                meta, asentamiento, desplazamiento, ingreso, gasto, inspeccion, colmena, cosecha);

        Paragraph extraPreambleObjects = new Paragraph();
        extraPreambleObjects.setFont(FONT_INFO_LICENCE);
        // Four newlines separate the closing text from the tables. ALIGN_JUSTIFIED_ALL stretches
        // every line, the last one included.
        extraPreambleObjects.add("\n\n\n\n" + activity.getString(R.string.alert_message_share_extra_text));
        extraPreambleObjects.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
        document.add(extraPreambleObjects);
        // A page break after the closing text; the report's content ends here.
        document.newPage();
    }

    /**
     * Metodo para cargar una imagen en el pdf
     */
    private static void loadImageFromResourceInitialLogo(Activity activity, Document document, String image) {
        // Header logo loader, with the same decode and PNG re-encoding steps as the book loaders.
        Image img = null;
        try {
            Bitmap bmp = decodeAsset(activity, image);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
            try {

                img = Image.getInstance(stream.toByteArray());
                // The named logo, or an empty name, is centred; any other asset is left-aligned.
                if (image == null || image.isEmpty() || image.equals("logo_final_vespa_velutina.png")) {
                    img.setAlignment(Element.ALIGN_CENTER);
                } else {
                    img.setAlignment(Element.ALIGN_LEFT);
                }

            } catch (BadElementException e) {
                e.printStackTrace();
            }
            try {
                document.add(img);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // sin imagen si no se puede leer
        }
    }

    /**
     * Método para cargar una imagen en el pdf
     */
    private static void loadImageFromResources(Activity activity, Document document, String image) {
        // Adds the profile picture at the left of the header, below the title.
        Image img = null;
        try {

            String photoID = "";

            // Candidate photo path: <csaveFileImgProfile>/<session email>.jpg.
            if (Constantes.csaveFileImgProfile + File.separator + Vespa.loadUserInSessiomEmail(activity) + ".jpg" != null) {
                photoID = Constantes.csaveFileImgProfile + File.separator + Vespa.loadUserInSessiomEmail(activity) + ".jpg";
            }
            if (photoID != null && photoID.isEmpty()) {

                // Branch for an empty photoID: decodes the named asset and re-encodes it as PNG,
                // like the logo loaders.
                Bitmap bmp = BitmapFactory.decodeStream(activity.getAssets().open("pdf_images/" + image));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                try {

                    img = Image.getInstance(stream.toByteArray());
                    if (image == null || image.isEmpty() || image.equals("logo_final_vespa_velutina.png")) {
                        img.setAlignment(Element.ALIGN_CENTER);
                    } else {
                        img.setAlignment(Element.ALIGN_LEFT);
                    }

                } catch (BadElementException e) {
                    e.printStackTrace();
                }
                try {
                    document.add(img);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

            } else {
                try {

                    // Reads the JPEG from the file path. A missing or unreadable file raises
                    // IOException, caught at the end, so the header has no picture.
                    img = Image.getInstance(photoID);
                    img.setAlignment(Element.ALIGN_LEFT);
                    // Fixed at 48 by 48 points, whatever the photo's aspect ratio.
                    img.scaleAbsolute(48, 48);
                    // Rotates the photo a quarter turn, by -90 degrees.
                    img.setRotationDegrees(-90f);
                } catch (BadElementException e) {
                    e.printStackTrace();
                }
                try {
                    document.add(img);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            // sin imagen si no se puede leer
        }
    }

    /**
     * Metodo para añadir elementos al documento
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        // Appends `number` nested paragraphs holding one space each, so the host paragraph gains
        // that many blank lines. Zero or a negative count adds nothing.
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Método para asignar imagen al documento
     */
    private static void addImage(Activity activity, Document document, int resourceID)
            throws IOException, DocumentException {
        // Same path rule as loadImageFromResources: the session user's photo file under the
        // profile folder.
        String photoID = "";

        if (Constantes.csaveFileImgProfile + File.separator + Vespa.loadUserInSessiomEmail(activity) + ".jpg" != null) {
            photoID = Constantes.csaveFileImgProfile + File.separator + Vespa.loadUserInSessiomEmail(activity) + ".jpg";
        }
        if (photoID != null && photoID.isEmpty()) {

            // Resource branch: decodes the drawable and re-encodes it as JPEG at quality 80, a
            // lossy step unlike the PNG loaders.
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
                    resourceID);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            Image imagePdfAddPhoto = null;

            Util.resizeImageBitmap(activity.getApplicationContext(), resourceID, 48, 48);
            imagePdfAddPhoto = Image.getInstance(stream.toByteArray());
            imagePdfAddPhoto.setAlignment(Element.ALIGN_LEFT);
            document.add(imagePdfAddPhoto);

        } else {

            // Reads the photo straight from its path without resizing. IOException and
            // DocumentException propagate to the caller, unlike in the other loaders.
            Image imagePdfAddPhoto = Image.getInstance(photoID);
            imagePdfAddPhoto.setAlignment(Element.ALIGN_LEFT);
            document.add(imagePdfAddPhoto);

        }
    }

    /**
     * Cabezera  de taboa
     */
    private static void createHeaderTableObjects(Activity activity, Document document, Paragraph preface, Font FONT_TABLE_HEADERS, Font FONT_SMALL_BOLD,
                                                 Font FONT_SMALL,
                                                 Meta meta,
                                                 Asentamiento asentamiento,
                                                 Desplazamiento desplazamiento,
                                                 Ingreso ingreso,
                                                 Gasto gasto,
                                                 Inspeccion inspeccion,
                                                 Colmena colmena,
                                                 Cosecha cosecha) throws DocumentException {

        // Stays null when every element argument is null; setWidths below then throws
        // NullPointerException, so callers must pass at least one element.
        PdfPTable table = null;

        // Checks run in a fixed order and the first non-null argument wins. A call with both meta
        // and cosecha builds the 12-column meta table and ignores cosecha.
        if (meta != null) {
            table = new PdfPTable(TABLE_COLUMNS_AVISOS);
        } else if (asentamiento != null) {
            table = new PdfPTable(TABLE_COLUMNS_ASENTAMIENTOS);
        } else if (desplazamiento != null) {
            table = new PdfPTable(TABLE_COLUMNS_DESPLAZAZAMIENTOS);
        } else if (ingreso != null) {
            table = new PdfPTable(TABLE_COLUMNS_INGRESOS);
        } else if (gasto != null) {
            table = new PdfPTable(TABLE_COLUMNS_GASTOS);
        } else if (inspeccion != null) {
            table = new PdfPTable(TABLE_COLUMNS_INSPECCIONES);
        } else if (colmena != null) {
            table = new PdfPTable(TABLE_COLUMNS_COLMENA);
        } else if (cosecha != null) {
            table = new PdfPTable(TABLE_COLUMNS_COSECHA);
        }

        // The four inspection tables are created on each call. They are sized, given headers and
        // filled in the inspeccion branches.
        PdfPTable tableControl = new PdfPTable(TABLE_COLUMNS_CONTROLES);
        PdfPTable tableTratamiento = new PdfPTable(TABLE_COLUMNS_TRTATAMIENTOS);
        PdfPTable tableProblemas = new PdfPTable(TABLE_COLUMNS_PROBLEMAS);
        PdfPTable tableTiempo = new PdfPTable(TABLE_COLUMNS_TIEMPOS);

        // Empty until a branch below assigns the array whose length matches the chosen column
        // count.
        float[] columnWidths = new float[]{};

        if (meta != null) {
            // Twelve widths for the meta table; the two 50-unit columns sit under AP and AF and
            // hold the yes/no flag cells.
            columnWidths = new float[]{60f, 140f, 105f, 140f, 130f, 50f, 50f, 130f, 140f, 140f, 120f, 100f};
        } else if (asentamiento != null) {
            columnWidths = new float[]{60f, 100f, 120f, 140f, 100f, 100f, 100f, 100f, 140f, 120f, 120f, 100f, 100f, 100f, 120f};
        } else if (desplazamiento != null) {
            columnWidths = new float[]{60f, 100f, 120f, 120f, 140f, 180f, 120f};
        } else if (ingreso != null) {
            columnWidths = new float[]{60f, 100f, 120f, 120f, 140f, 180f};
        } else if (gasto != null) {
            columnWidths = new float[]{60f, 100f, 120f, 120f, 140f, 180f};
        } else if (inspeccion != null) {
            columnWidths = new float[]{60f, 140f, 200f};
            // Inspection reports size all five tables at once. The array lengths 15, 7, 11 and 10
            // match the constants for controls, problems, weather and treatments.
            tableControl.setWidths(new float[]{60f, 100f, 120f, 140f, 100f, 100f, 100f, 100f, 140f, 120f, 120f, 100f, 100f, 100f, 120f});
            tableProblemas.setWidths(new float[]{60f, 100f, 105f, 120f, 120f, 80f, 80f});
            tableTiempo.setWidths(new float[]{60f, 140f, 130f, 120f, 130f, 90f, 90f, 90f, 120f, 140f, 150f});
            tableTratamiento.setWidths(new float[]{60f, 100f, 105f, 140f, 130f, 50f, 50f, 130f, 140f, 120f});
            tableControl.setWidthPercentage(100);
            tableProblemas.setWidthPercentage(100);
            tableTratamiento.setWidthPercentage(100);
            tableTiempo.setWidthPercentage(100);

        } else if (colmena != null) {
            columnWidths = new float[]{40f, 80f, 110f, 120f, 150f, 80f, 120f, 90f, 100f, 150f, 100f};
        } else if (cosecha != null) {
            columnWidths = new float[]{60f, 100f, 105f, 120f, 120f, 80f, 80f, 120f, 100f};
        }

        // Widths are relative, and the table spans the full text width.
        table.setWidths(columnWidths);
        table.setWidthPercentage(100);

        // Each element table starts with a "Nº" column, filled in createObjectsLine by the
        // record's id.
        PdfPCell header = new PdfPCell(new Phrase("Nº", FONT_SMALL_BOLD));
        header.setHorizontalAlignment(Element.ALIGN_CENTER);
        header.setBackgroundColor(BaseColor.YELLOW);
        table.addCell(header);

        // Meta headers; AP and AF are literal labels paired with the two yes/no flag cells.
        if (meta != null) {
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_explotacion), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_titulo), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_description),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_prioridad), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase("AP", FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase("AF", FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_fecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_categoria), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_latitud),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_longitud),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_altitud),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

        } else if (asentamiento != null) {

            // Fourteen Asentamiento headers follow "Nº". "TC" sits above the tipo_colmena value
            // and "Obs" above the observations.
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_fecha),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_explotacion), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_name), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_paraje),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_municipio),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_provincia),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_estacion),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_cultivo),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_num_colmenas),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase("TC", FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_latitud_asent),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_longitud_asent),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_altitud_asent),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase("Obs", FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

        } else if (desplazamiento != null) {

            // Six Desplazamiento headers follow "Nº"; the start and end columns receive raw
            // settlement ids, not names.
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_fecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asent_inicial), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asent_final), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_asentamiento_num_colmenas),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_desplazamiento_observaciones),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.total_header_km_desplazamiento_item),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

        } else if (ingreso != null) {

            // Ingreso headers: date, concept, amount, client and client tax id.
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_fecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_concepto), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_importe), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_cliente), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_cif_cliente), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

        } else if (gasto != null) {


            // Gasto headers mirror Ingreso, with supplier and supplier tax id in the last two
            // columns.
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_fecha),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_concepto), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_importe), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_proveedor), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_cif_proveedor), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

        } else if (inspeccion != null) {

            // Main inspection table: date and remarks after "Nº". The details go into four
            // separate tables built below.
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_maps_fragment_details_fecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_desplazamiento_observaciones),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            // CONTROLES
            PdfPCell controlHeader = new PdfPCell(new Phrase("Nº", FONT_SMALL_BOLD));
            // Most controls table headers are short literals rather than resources, so they read
            // the same in every language; only the last one is localised.
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Alim", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Miel", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Polen", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Cera", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Bio", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Enjam", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Alzas", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Rev", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Mante", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Varroa", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Desbr", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Repro", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase("Agresi", FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            controlHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_controles_insp_control_otros),
                    FONT_SMALL_BOLD));
            controlHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlHeader.setBackgroundColor(BaseColor.YELLOW);
            tableControl.addCell(controlHeader);

            // Each inspection table repeats its header row if it breaks across pages.
            tableControl.setHeaderRows(1);
            // TRATAMIENTOS
            PdfPCell tratamientoHeader = new PdfPCell(new Phrase("Nº", FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            // Treatment headers mix resources with the literal labels AF, AA and AE.
            tratamientoHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tratamiento_timol),
                    FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tratamiento_tilosina),
                    FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tratamiento_check_mite),
                    FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase("AF", FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase("AA", FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase("AE", FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase(
                    activity.getString(R.string.alert_message_share_header_tratamiento_acido_oxalico), FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase(
                    activity.getString(R.string.alert_message_share_header_tratamiento_azucar_polvo), FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tratamientoHeader = new PdfPCell(new Phrase(
                    activity.getString(R.string.alert_message_share_header_controles_insp_control_otros), FONT_SMALL_BOLD));
            tratamientoHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTratamiento.addCell(tratamientoHeader);

            tableTratamiento.setHeaderRows(1);
            // PROBLEMAS
            PdfPCell problemaHeader = new PdfPCell(new Phrase("Nº", FONT_SMALL_BOLD));
            problemaHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemaHeader.setBackgroundColor(BaseColor.YELLOW);
            tableProblemas.addCell(problemaHeader);

            // Six problem headers from resources follow "Nº".
            problemaHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_problema_acaros),
                    FONT_SMALL_BOLD));
            problemaHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemaHeader.setBackgroundColor(BaseColor.YELLOW);
            tableProblemas.addCell(problemaHeader);

            problemaHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_problema_ascosfeoriosis),
                    FONT_SMALL_BOLD));
            problemaHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemaHeader.setBackgroundColor(BaseColor.YELLOW);
            tableProblemas.addCell(problemaHeader);

            problemaHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_problema_nosema_apis),
                    FONT_SMALL_BOLD));
            problemaHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemaHeader.setBackgroundColor(BaseColor.YELLOW);
            tableProblemas.addCell(problemaHeader);

            problemaHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_problema_escarabajos),
                    FONT_SMALL_BOLD));
            problemaHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemaHeader.setBackgroundColor(BaseColor.YELLOW);
            tableProblemas.addCell(problemaHeader);

            problemaHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_problema_avispas),
                    FONT_SMALL_BOLD));
            problemaHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemaHeader.setBackgroundColor(BaseColor.YELLOW);
            tableProblemas.addCell(problemaHeader);

            problemaHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_problema_polillas_cera),
                    FONT_SMALL_BOLD));
            problemaHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemaHeader.setBackgroundColor(BaseColor.YELLOW);
            tableProblemas.addCell(problemaHeader);

            tableProblemas.setHeaderRows(1);

            PdfPCell tiempoInspHeader = new PdfPCell(new Phrase("Nº", FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tiempo_insp_latitud),
                    FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tiempo_insp_longitud),
                    FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tiempo_insp_presion),
                    FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tiempo_insp_humedad),
                    FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            // Temperature headers are literals; the other weather headers come from resources.
            tiempoInspHeader = new PdfPCell(new Phrase("Tª", FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase("Tª Min", FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase("Tª Max", FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tiempo_insp_viento),
                    FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase(
                    activity.getString(R.string.alert_message_share_header_tiempo_insp_grados_de_viento), FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tiempoInspHeader = new PdfPCell(new Phrase(
                    activity.getString(R.string.alert_message_share_header_tiempo_insp_descripcion_viento),
                    FONT_SMALL_BOLD));
            tiempoInspHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoInspHeader.setBackgroundColor(BaseColor.YELLOW);
            tableTiempo.addCell(tiempoInspHeader);

            tableTiempo.setHeaderRows(1);

        } else if (colmena != null) {

            // Ten Colmena headers follow "Nº", in the order createObjectsLine writes the values.
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_apiario_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_nombre_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_tipo_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_origen_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_alzas_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_fecha_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_nombreReina_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_raza_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_frames_hive), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

        } else if (cosecha != null) {

            // Eight Cosecha headers follow "Nº"; createObjectsLine writes the values in this same
            // order.
            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_fecha_cosecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_peso_cosecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_batch_code_cosecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_humedad_cosecha), FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_origen_nectar_cosecha),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_header_descripcion_cosecha),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_producto),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);

            header = new PdfPCell(new Phrase(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_cantidad),
                    FONT_SMALL_BOLD));
            header.setHorizontalAlignment(Element.ALIGN_CENTER);
            header.setBackgroundColor(BaseColor.YELLOW);
            table.addCell(header);
        }

        // The element table's first row is its header; createObjectsLine then adds exactly one
        // data row.
        table.setHeaderRows(1);
        createObjectsLine(activity, table, tableControl, tableProblemas, tableTratamiento, tableTiempo, meta,
                asentamiento, desplazamiento, ingreso, gasto, inspeccion,
                colmena, cosecha, FONT_SMALL);

        // The element table is added before the inspection extras, so they appear below it.
        document.add(table);

        // For an inspection, each detail table follows its own centred title, in the order
        // controls, treatments, problems, weather.
        if (inspeccion != null) {
            addEmptyLine(preface, 2);
            Paragraph preambleOne = new Paragraph();
            preambleOne.setFont(FONT_TABLE_HEADERS);
            preambleOne.add("\n" + activity.getString(R.string.alert_message_share_header_controles_insp_title)
                    + "\n\n");
            preambleOne.setAlignment(Element.ALIGN_CENTER);
            document.add(preambleOne);

            addEmptyLine(preambleOne, 2);
            document.add(tableControl);

            addEmptyLine(preambleOne, 2);
            Paragraph preambleTwo = new Paragraph();
            preambleTwo.setFont(FONT_TABLE_HEADERS);
            preambleTwo.add("\n" + activity.getString(R.string.alert_message_share_header_tratamientos_insp_title)
                    + "\n\n");
            preambleTwo.setAlignment(Element.ALIGN_CENTER);
            document.add(preambleTwo);

            addEmptyLine(preambleTwo, 2);
            document.add(tableTratamiento);

            addEmptyLine(preambleTwo, 2);
            Paragraph preambleThree = new Paragraph();
            preambleThree.setFont(FONT_TABLE_HEADERS);
            preambleThree.add("\n" + activity.getString(R.string.alert_message_share_header_problemas_insp_title)
                    + "\n\n");
            preambleThree.setAlignment(Element.ALIGN_CENTER);
            document.add(preambleThree);

            addEmptyLine(preambleThree, 2);
            document.add(tableProblemas);

            addEmptyLine(preambleThree, 2);
            Paragraph preambleFour = new Paragraph();
            preambleFour.setFont(FONT_TABLE_HEADERS);
            preambleFour.add("\n" + activity.getString(R.string.alert_message_share_header_tiempo_insp_title)
                    + "\n\n");
            preambleFour.setAlignment(Element.ALIGN_CENTER);
            document.add(preambleFour);

            addEmptyLine(preambleFour, 2);
            document.add(tableTiempo);
        }
    }

    /**
     * Gere las frases de la taboa de los elementos de esa interface
     */
    private static void createObjectsLine(Activity activity, PdfPTable table, PdfPTable controlTable, PdfPTable problemasTable,
                                          PdfPTable tratamientoTable, PdfPTable tiempoTable,
                                          Meta meta,
                                          Asentamiento asentamiento,
                                          Desplazamiento desplazamiento,
                                          Ingreso ingreso,
                                          Gasto gasto,
                                          Inspeccion inspeccion,
                                          Colmena colmena,
                                          Cosecha cosecha,
                                          Font cellFont) {

        // A single cell object is used for the data cells; its phrase and centring are set before
        // each addCell.
        PdfPCell cell = new PdfPCell();

        if (meta != null) {

            // The first two meta values go through addCell(Phrase), which uses the table's default
            // cell, so they are not explicitly centred like the rest.
            table.addCell(new Phrase(meta.getIdMeta(), cellFont));
            table.addCell(new Phrase(meta.getExplotacion(), cellFont));

            cell.setPhrase(new Phrase(meta.getTitulo(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(meta.getDescripcion(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(meta.getPrioridad()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            // Flag mapping: "1" prints the yes string, any other value prints the no string, and
            // null gives an empty cell. The finalised flag below follows the same rule.
            cell.setPhrase(new Phrase(meta.getAviso_pendiente() != null ? meta.getAviso_pendiente().equals("1") ? activity.getString(R.string.yes) : activity.getString(R.string.no) : "", cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(meta.getAviso_finalizado() != null ? meta.getAviso_finalizado().equals("1") ? activity.getString(R.string.yes) : activity.getString(R.string.no) : "", cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            // String.valueOf turns a null deadline into the text null.
            cell.setPhrase(new Phrase(String.valueOf(meta.getFechaLim()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(meta.getCategoria(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(meta.getLatitud(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(meta.getLongitud(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(meta.getAltitud(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        } else if (asentamiento != null) {

            // Fifteen values in header order, from the id to the observations.
            cell.setPhrase(new Phrase(asentamiento.getIdAsent(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getFecha(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getExplotacion(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getNombre(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getParaje(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getMunicipio(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getProvincia(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getEstacion(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getCultivo(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getNm_colmenas(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getTipo_colmena(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getLatitud(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getLongitud(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getAltitud(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(asentamiento.getObservaciones(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        } else if (desplazamiento != null) {

            cell.setPhrase(new Phrase(desplazamiento.getIdDesp(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(desplazamiento.getFecha(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            // Settlement ids are printed as stored. No lookup is made here, unlike in the book's
            // movement table.
            cell.setPhrase(new Phrase(desplazamiento.getA_inicial(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(desplazamiento.getA_final(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(desplazamiento.getNum_colmenas(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(desplazamiento.getObservaciones(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(desplazamiento.getKm_recorridos(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        } else if (ingreso != null) {

            // Ingreso and Gasto rows both start with the invoice id in the "Nº" column.
            cell.setPhrase(new Phrase(ingreso.getIdFactura(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(ingreso.getFecha(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(ingreso.getConcepto(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(ingreso.getImporte(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(ingreso.getCliente(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(ingreso.getCif_cliente(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        } else if (gasto != null) {

            cell.setPhrase(new Phrase(gasto.getIdFactura(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(gasto.getFecha(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(gasto.getConcepto(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(gasto.getImporte(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(gasto.getProveedor(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(gasto.getCif_proveedor(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        } else if (inspeccion != null) {

            // Needs getControl, getTratamiento, getProblema and getWeather to be non-null. A null
            // part throws NullPointerException before any table of this report is added.
            cell.setPhrase(new Phrase(inspeccion.getIdInsp(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getFecha(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getObservaciones(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            // CONTROLES
            cell.setPhrase(new Phrase(inspeccion.getControl().getIdControl(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            // Fourteen control values follow the id, each under its matching header.
            cell.setPhrase(new Phrase(inspeccion.getControl().getAlimentacion(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getRecoleccion_miel(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getRecoleccion_polen(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getIntroduccion_cera(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getLucha_biologica(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getEnjambres(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getAgregar_alzas(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getRevision(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getMantenimiento(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getControl_varroa(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getDesbrozado(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getAbeja_reproduciendo(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getAgresividad(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getControl().getOtros(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            controlTable.addCell(cell);

            // TRATAMIENTOS
            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getIdTratamiento(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            // Nine treatment values follow the id, in header position order.
            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getTimol(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getTilosina(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getCheck_mite(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getAcido_formico(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getAcaricida_anadido(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getAcaricida_eliminado(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getAcido_oxalico(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getAzucar_polvo(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getTratamiento().getTerramicina(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tratamientoTable.addCell(cell);

            // PROBLEMAS
            cell.setPhrase(new Phrase(inspeccion.getProblema().getIdProblema(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemasTable.addCell(cell);

            // Six problem values follow the id.
            cell.setPhrase(new Phrase(inspeccion.getProblema().getAcaros(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemasTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getProblema().getAscosferiosis(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemasTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getProblema().getNosema_apis(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemasTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getProblema().getEscarabajos(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemasTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getProblema().getAvispas(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemasTable.addCell(cell);

            cell.setPhrase(new Phrase(inspeccion.getProblema().getPolillas_cera(), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            problemasTable.addCell(cell);

            // TIEMPO
            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getIdTiempo()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            // Weather values pass through String.valueOf, so numbers print in Java's default form
            // and null prints as null.
            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getLat()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getLog()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getPressure()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getHumidity()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getTemp()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getTemp_min()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getTemp_max()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getSpeed()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getDeg()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(inspeccion.getWeather().getDescription()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            tiempoTable.addCell(cell);

        } else if (colmena != null) {

            // Colmena values pass through String.valueOf as well, so a null attribute prints as
            // the text null.
            cell.setPhrase(new Phrase(String.valueOf(colmena.getIdColmena()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getApiario()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getNombre()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getTipo()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getOrigen()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getAlzas()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getFecha()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getNombreReina()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getRaza()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getCodScanBarras()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(colmena.getFrames()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        } else if (cosecha != null) {

            // Cosecha values in the same order as the headers, starting with the harvest id.
            cell.setPhrase(new Phrase(String.valueOf(cosecha.getIdCosecha()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getFecha()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getPeso()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getBatchCode()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getHumedad()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getOrigenNectar()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getDescripcion()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getProducto_cosecha()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

            cell.setPhrase(new Phrase(String.valueOf(cosecha.getCantidad()), cellFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);

        }
    }

    /**
     * Visualización do pdf en unha app externa do dispositivo
     */
    public static void viewPdf(Activity activity) {

        // Opens the latest exported file in an external viewer. It must run after an init method
        // has set path and nameFile.
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

        // The location joins the fixed storage prefix with path and nameFile. path ends with a
        // slash, so no separator is added between them.
        pdfIntent.setDataAndType(Uri.parse("file:///sdcard/" + path + nameFile),
                "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Asks for the receiving app to be granted read access to the URI.
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // Without an app that handles application/pdf, startActivity throws
            // ActivityNotFoundException and a short Toast is shown instead.
            activity.startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.alert_message_share_pdf_info_preview),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Método donde compartimos el .PDF en aplicativos dispoñibles
     */
    public static void shareDocument(Activity activity) {

        // Shares the latest exported file; like viewPdf, it relies on the statics from the last
        // export.
        Uri uri = null;
        // From API 24, a file URI passed to another app raises FileUriExposedException, so a
        // content URI from FileProvider is used there.
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority string must match a provider declared in the manifest, and the file
            // must lie under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(activity, "zalradex.com.control_e_erradicacion.provider", new File(
                    "/sdcard/" + path + nameFile));
        } else {
            // Before API 24, other apps accept a plain file URI.
            uri = Uri.parse("file:///sdcard/" + path + nameFile);
        }

        // ACTION_SEND with the PDF MIME type lets the chooser list the apps that accept PDF
        // attachments.
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        intentShareFile.setType("application/pdf");
        // The subject is a formatted resource with another resource inserted as its argument.
        intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.alert_message_share_subject,
                        activity.getString(R.string.alert_message_share_option_dialog_title_item_one)));
        // The file travels as EXTRA_STREAM, using the URI chosen above for this API level.
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser shows its own title from resources and lets the user pick the target app.
        activity.startActivity(Intent.createChooser(intentShareFile, activity.getString(R.string.alert_message_share_send_to)));
    }

    private void SharePDF(Activity activity) {
    }

}
