package zalradex.com.control_e_erradicacion.util;

import android.os.Environment;

import java.util.Arrays;
import java.util.List;

/**
 * Constantes de la aplicación: carpetas de exportación, dominios de correo para autocompletar y
 * permisos de lectura pedidos a Facebook.
 */
public class Constantes {

    /**
     * Each entry starts with "@", because the e-mail fields join the text typed before "@" with
     * the chosen entry.
     */
    public static final String[] EMAIL_DOMAINS = {"@gmail.com", "@hotmail.com", "@hotmail.es", "@outlook.com",
            "@outlook.es", "@yahoo.com", "@yahoo.es", "@live.com", "@icloud.com", "@telefonica.net", "@movistar.es"};

    private static final String CARPETA_APP = Environment.getExternalStorageDirectory() + "/ZalraDex/VespaVelutina";

    /** SharePDF and ShareExcel rebuild these same paths as "/sdcard/" + their relative path. */
    public static final String csavePDFfileGeneric = CARPETA_APP + "/ReportPDF/PDFUser";
    public static final String csaveEXCELfileGeneric = CARPETA_APP + "/SheetsExcel/EXCELUser";
    public static final String csaveFileImgProfile = CARPETA_APP + "/ImgProfile";

    public static final List<String> PERMISSIONS_VESPA_READ_STREAM = Arrays.asList("public_profile", "email");
}
