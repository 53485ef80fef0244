package zalradex.com.modelovespa.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import zalradex.com.modelovespa.ZalraDexApplication;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Sesion;

import com.db4o.config.UuidSupport;
import com.db4o.defragment.AvailableClassFilter;
import com.db4o.defragment.Defragment;
import com.db4o.defragment.DefragmentConfig;
import com.db4o.defragment.InMemoryIdMapping;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Util {

    /**
     * Single-letter code for the purchase origin value.
     */
    public static final String PROCEDENCIA_COMPRA = "A";
    public static final String DATE_FORMAT_GLOBAL = "yyyyMMdd";
    /**
     * 24 * 60 * 60 * 1000 = 86400000. This ignores days that are 23 or 25 hours long when clocks
     * change.
     */
    public static final long MS_DIA = 86400000;  // ms in day = 24hrs * (60mins * 60secs * 1000ms)

    public static final String TUBERCULINA_TIPO_PRUEBA_IDR_SIMPLE_KEY = "is";
    public static final String TUBERCULINA_TIPO_PRUEBA_IDR_COMPARADA = "ic";
    public static final String TUBERCULINA_TIPO_PRUEBA_PRUEBA_STORMON_KEY = "st";

    public static final int num_dias_42 = 42;
    public static final int num_dias_45 = 45;

    public static final String outrasEnfermedades_Key_Tuberculina = "tb";
    public static final String outrasEnfermedades_Key_Brucelosis = "bc";
    public static final String outrasEnfermedades_Key_Leucosis = "lc";
    public static final String outrasEnfermedades_Key_Perineumonia = "pr";
    public static final String outrasEnfermedades_Key_Acruga = "ac";
    public static final String outrasEnfermedades_key_Boaga = "bo";
    public static final String outrasEnfermedades_Key_IBR = "ibr";
    public static final String outrasEnfermedades_Key_ads = "ads";
    public static final String outrasEnfermedades_Key_maedi = "maedi";
    public static final String outrasEnfermedades_Key_plan_nacional = "pnac";
    public static final String outrasEnfermedades_Key_neospora = "neo";
    public static final String outrasEnfermedades_Key_otras = "ot";
    public static final String resFicad_marked = "X";


    /**
     * Built once, when the class loads, from the external storage root plus /ZalraDex.
     */
    public final static String csaveFileDB40 = Environment.getExternalStorageDirectory() + "/ZalraDex";

    public static GregorianCalendar dateToGregorianCalendar(Date date) {
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        gc.setTime(date);
        return gc;
    }

    public static GregorianCalendar msToGregorianCalendar(long ms) {
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        gc.setTimeInMillis(ms);
        return gc;
    }

    public Date msToDate(long ms) {
        return new Date(ms);
    }

    /**
     * Always returns 0. The calendar is built but not used.
     */
    public static int semanaDate(Date date) {
        int ret = 0;
        GregorianCalendar gc = dateToGregorianCalendar(date);
        return ret;
    }

    public static GregorianCalendar bigDecToGregorianCalendar(BigDecimal dateBigDec) {
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        String dateString = String.valueOf(dateBigDec);
        // The number must print as at least 8 digits in yyyyMMdd form, or substring throws.
        // Characters 0–4 become the year, 4–6 become the zero-based Calendar month, and
        // 6–8 become the day. Time of day stays at the current time.
        gc.set(Integer.parseInt(dateString.substring(0, 4)),
                Integer.parseInt(dateString.substring(4, 6)) - 1,
                Integer.parseInt(dateString.substring(6, 8)));
        return gc;
    }

    public Date bigDecToDate(BigDecimal dateBigDec) {
        // Returns the current time and ignores its argument.
        return new Date();
    }

    public BigDecimal dateToBigDecimal(Date mDate) {
        // Always returns zero.
        return BigDecimal.valueOf(0);
    }

    /**
     * Convierte un Integer en un calendar, formato Date : "yyyyMMdd"
     *
     * @param dateBigDec
     * @return
     */
    public static Calendar bigDecToCalendar(Integer dateBigDec) {
        Calendar c = Calendar.getInstance();
        String dateString = String.valueOf(dateBigDec);
        // Same split as bigDecToGregorianCalendar. A null Integer becomes "null", and substring(0,
        // 4) then yields text that Integer.parseInt rejects with NumberFormatException.
        c.set(Integer.parseInt(dateString.substring(0, 4)),
                Integer.parseInt(dateString.substring(4, 6)) - 1,
                Integer.parseInt(dateString.substring(6, 8)));
        return c;
    }

    /**
     * Returns the path whether or not chmod succeeds. The process is waited on, and only launch
     * failures are reported.
     */
    public static String changeFilePermissions(String path) {
        try {
            // argument array keeps the path a single argument
            Process p = Runtime.getRuntime().exec(new String[]{"chmod", "755", path});
            try {
                p.waitFor();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            } finally {
                p.getInputStream().close();
                p.getErrorStream().close();
                p.getOutputStream().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String initFilesCache(Context mContext) {
        File mPath;

        // Uses external storage when it is mounted and falls back to the app cache dir otherwise.
        // The database path therefore differs between the two cases.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mPath = new File(csaveFileDB40);
        } else {
            mPath = mContext.getCacheDir();
        }

        if (!mPath.exists()) {
            mPath.mkdirs();
        }
        // The return values of mkdirs and setWritable are ignored, so a directory that cannot be
        // created is not reported here.
        mPath.setWritable(true);

        String mPathFile = mPath + "/" + "ZalraDex" + ".db4o";
        return mPathFile;
    }

    public static File createFileDb4o(File mFilesDir) {
        File backupFile = new File(mFilesDir, "ZalraDex" + ".db4o");

        return backupFile;
    }

    /**
     * Defragments the database file in place at the path initFilesCache gives (external storage,
     * or the cache directory when it is not mounted). The old file is first moved to the .bak
     * path, and forceBackupDelete overwrites any earlier .bak. The database must be closed while
     * this runs.
     */
    public static void DefragmentarBaseDatos() {
        try {
            InMemoryIdMapping idMapping = new InMemoryIdMapping();
            String dbFile = initFilesCache(ZalraDexApplication.getAppContext());
            DefragmentConfig config = new DefragmentConfig(dbFile, dbFile + ".bak",
                    idMapping);
            config.storedClassFilter(new AvailableClassFilter());
            config.forceBackupDelete(true);
            // Commits every 1000 copied objects during defragmentation.
            config.objectCommitFrequency(1000);
            // UuidSupport is added to the defrag config so that db4o UUIDs are carried over.
            config.db4oConfig().add(new UuidSupport());

            Defragment.defrag(config);

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Es una funcion STATICA q recive una fecha en forma de STRING. LA CONVIERTE
     * en DATE pasando antes por un SimpleDateFormat no permisivo (setLenient(false)).
     * Si la fecha recivida esta dentro de 2 meses antes o despues de hoy devuelve un TRUE si no un FALSE.
     *
     * @param dateToValidate
     * @param dateFromat
     * @return boolean
     */
    public static boolean isThisDateWithin2MonthsRange(String dateToValidate, String dateFromat) {

        SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
        // Non-lenient parsing rejects impossible values, such as month 13, with a ParseException
        // instead of rolling them over.
        sdf.setLenient(false);

        Date date = new Date();
        try {

            date = sdf.parse(dateToValidate);

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, +2);

            Calendar cal2 = Calendar.getInstance();
            cal2.add(Calendar.MONTH, -2);

            // Both bounds are exclusive and measured from the current instant, time of day
            // included. A date exactly two months away returns false.
            if (date.before(cal.getTime()) && date.after(cal2.getTime())) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * date :yyyyMMdd
     *
     * @param dateMA
     * @param dateActual
     * @return
     */
    public static long getNumDiasReses(String dateMA, String dateActual) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd");
        // -1 signals a parse failure, but -1 is also a valid result when the second date is one
        // day earlier.
        long daysbetween = -1;
        try {

            Date dma = formato.parse(dateMA);

            // "0" means use the current moment instead of parsing. A null or empty dateActual goes
            // to parse, which throws NullPointerException or ParseException.
            Date dAct = (dateActual != null && !TextUtils.isEmpty(dateActual) && dateActual.equals("0")) ? new Date() : formato.parse(dateActual);

            Calendar calInicial = new GregorianCalendar();
            calInicial.setTime(dma);
            Calendar calFinal = new GregorianCalendar();
            calFinal.setTime(dAct);

            // Positive when dateActual is later than dateMA.
            daysbetween = daysBetween(calInicial.getTime(), calFinal.getTime());


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return daysbetween;
    }


    public static long getNumDiasResesDateActAndDateRes(String dateActual, String dateResV) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd");
        long daysbetween = -1;
        try {
            Date dAct = (dateActual != null && !TextUtils.isEmpty(dateActual) && dateActual.equals("0")) ? new Date() : formato.parse(dateActual);
            Date dRes = formato.parse(dateResV);

            Calendar calInicial = new GregorianCalendar();
            calInicial.setTime(dAct);
            Calendar calFinal = new GregorianCalendar();
            calFinal.setTime(dRes);

            // Positive when dateActual is later than dateResV.
            daysbetween = daysBetween(calFinal.getTime(), calInicial.getTime());


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return daysbetween;
    }

    public static int daysBetween(Date d1, Date d2) {
        // Whole days from d1 to d2, with integer division truncating toward zero. A 47-hour gap
        // gives 1, and a span of -30 hours gives -1.
        TimeZone tz = TimeZone.getDefault();
        long t1 = d1.getTime() + tz.getOffset(d1.getTime());
        long t2 = d2.getTime() + tz.getOffset(d2.getTime());
        return (int) ((t2 - t1) / (1000 * 60 * 60 * 24));
    }

    public static int daysBetweenValidations(Date d1, Date d2) {
        // Same as daysBetween with the arguments reversed: positive when d1 is later.
        return (int) ((d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Funcion validacion de exisitencia de fichero
     *
     * @param archivo
     */
    public static boolean exitsFile(String archivo) {
        File file = new File(archivo);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static long getMS_DIA() {
        return MS_DIA;
    }

    /**
     * A number stored as text (an amount, km or litres) rounded to an int: "12" gives 12 and
     * "12.5" gives 13, while null, "" or text that is not a number gives 0.
     */
    public static int redondearEntero(String valor) {
        try {
            return (int) Math.round(Double.parseDouble(valor.trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Convierte un String con separador de miles ',' y separador decimal '.' en un BigDecimal.
     * Devuelve null si el String no se puede parsear.
     *
     * @throws NullPointerException
     */
    public static BigDecimal convertDecimalFormatToStringaBigdecimal(String StringVal) {

        try {

            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setGroupingSeparator(',');
            simbolos.setDecimalSeparator('.');

            // Example: "1,234.5" parses to 1234.5. parse reads only the leading parsable part, so
            // "12abc" gives 12, and it throws ParseException only when nothing parses. A null
            // argument throws NullPointerException.
            DecimalFormat decimalform = new DecimalFormat("#,##0.0#", simbolos);

            decimalform.setParseBigDecimal(true);
            return (BigDecimal) decimalform.parse(StringVal);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }


    public static void saveAndCommitSessionInBDD(Sesion sesion) {
        // store alone is not persisted. The commit that follows writes it to the database file.
        DAOFactory.getInstance().getSesionDAO().store(sesion);
        DAOFactory.getInstance().getSesionDAO().commit();
    }

}
