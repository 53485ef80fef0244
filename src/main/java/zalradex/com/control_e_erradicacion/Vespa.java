/*
 * Holds app-wide session state in static fields and wraps two Android preference stores plus one
 * per-activity store. init must run first: it binds the default shared preferences, copies a few
 * stored values into the statics and clears the session and network flags, and getDeviceId and
 * setDeviceId then read and write through that store. Most other methods open a private file named
 * "Prefs" on every call, mostly in save and load pairs keyed by a string, where a load returns a
 * fixed default (empty string, 0 or false) for an absent key. The audio-English pair uses the
 * calling activity's own preferences instead. Version helpers look up the package info and parse
 * its version name into integers.
 */
package zalradex.com.control_e_erradicacion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import zalradex.com.control_e_erradicacion.util.HLog;

public class Vespa {
	/**
	 * Default shared preferences bound by init; getDeviceId and setDeviceId go through it, so init
	 * or setVespaPrefs must have run first, or the null field throws NullPointerException on those
	 * calls.
	 */
	private static SharedPreferences vespaPrefs;
	/**
	 * This flag and networkConnectionLost are cleared by init and otherwise change only through
	 * their setters; nothing here persists them, so they last only for the process.
	 */
	private static boolean sessionExpired;
	private static boolean networkConnectionLost;
	/**
	 * Held in memory only; no method here reads it from or writes it to preferences.
	 */
	private static String session_id;
	/**
	 * Starts empty and is replaced in loadPrefs by the stored value, which also defaults to an
	 * empty string.
	 */
	private static String registration_id = "";
	/**
	 * loadPrefs sets Integer.MIN_VALUE here when no "app_version" value is stored.
	 */
	private static int app_version;
	/**
	 * loadPrefs sets -1 here when no "server_expiration_time" value is stored.
	 */
	private static long server_expiration_time;
	/**
	 * Defaults to true both here and in loadPrefs when the "notif" key is absent.
	 */
	private static boolean notif = true;
	/**
	 * Cache filled lazily by getDeviceId or directly by the setters; null until one of them runs.
	 */
	private static String device_id;
	/**
	 * Null after loadPrefs when no "userId" is stored.
	 */
	private static String userId;

	/**
	 * Set together with lastUpdateTime by setLastUpdateValue; init resets only this field to 0, so
	 * lastUpdateTime keeps whatever it held.
	 */
	private static long lastUpdateValue;
	private static long lastUpdateTime;

	/**
	 * Calling it again rebinds the preferences and reloads the stored values, overwriting
	 * in-memory changes made earlier through the plain setters for those keys.
	 */
	public static void init(Context context){		
		loadPrefs(context);
		lastUpdateValue = 0;
		sessionExpired = false;
		networkConnectionLost = false;
	}

	/**
	 * Copies five keys from the default preferences into the statics; session_id and device_id are
	 * not loaded here.
	 */
	private static void loadPrefs(Context context){
		vespaPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		notif = vespaPrefs.getBoolean("notif", true);
		registration_id = vespaPrefs.getString("registration_id", "");
		app_version = vespaPrefs.getInt("app_version", Integer.MIN_VALUE);
		server_expiration_time = vespaPrefs.getLong("server_expiration_time", -1);
		userId = vespaPrefs.getString("userId", null);
	}

	/**
	 * On the first call reads "device_id" from the default preferences and caches it; an absent
	 * key yields the default "0", which is cached and returned. Once the field is non-null it is
	 * returned without reading preferences again.
	 */
	public static String getDeviceId(){
		if(Vespa.device_id == null){
			String device_identifier = vespaPrefs.getString("device_id", "0");
			// When the read yields null the field stays null, null is returned, and the next call
			// reads preferences again.
			if(device_identifier != null){
				Vespa.device_id = device_identifier;
			}
		}
		return Vespa.device_id;
	}

	/**
	 * Logs every call, including a null argument; a null id is otherwise ignored and neither the
	 * stored nor the cached value changes. A non-null id is committed before the cache is updated.
	 */
	public static void setDeviceId(String device_id){
		HLog.i("Cambiando device_id por: "+device_id);
		if(device_id != null){
			SharedPreferences.Editor prefsEditor = vespaPrefs.edit();
			prefsEditor.putString("device_id", device_id);
			prefsEditor.commit();
			Vespa.device_id = device_id;
		}
	}

	/**
	 * Stamps the call time in whole seconds, truncated by integer division: 12,345 ms since the
	 * epoch gives 12.
	 */
	public static void setLastUpdateValue(long lastUpdateValue){
		long seconds = System.currentTimeMillis() /  1000;
		Vespa.lastUpdateTime = seconds;
		Vespa.lastUpdateValue = lastUpdateValue;
		return;
	}

	/**
	 * Writes to the private "Prefs" file, not the default preferences used by the device-id
	 * methods; loadUserInSessiomEmail reads the same "usuario" key back.
	 */
	public static void saveUserVespaInSession(Activity activity, String usuario){
		//Guarda el mail del usuario.
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("usuario", usuario);
		prefsEditor.commit();
	}


	/**
	 * Returns an empty string when nothing has been saved under "usuario".
	 */
	public static String loadUserInSessiomEmail(Activity activity){
		//Carga el mail del usuario.
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("usuario", "");
	}

	/**
	 * Stores the flag as a string, not a boolean; mode 0 here is the value of
	 * Context.MODE_PRIVATE, so this is the same "Prefs" file the methods naming that constant
	 * open.
	 */
	public static void saveDataPremiumVersionVespa(Activity activity, String premium){
		//Guarda si es premium o no.
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("premium", premium);
		prefsEditor.commit();
	}

	/**
	 * An empty string comes back both when nothing was saved and when an empty string was saved.
	 */
	public static String loadDataPremiumVersionVespa(Activity activity){
		//Carga si es premium o no.
		String str = null;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getString("premium", "");
		return str;
	}

	/**
	 * Reads "n_cosechas"; like the other count loaders below, returns 0 for an absent key, so a
	 * missing count and a zero count look the same.
	 */
	public static int loadNumCosechasByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_cosechas", 0);
		return str;
	}

	/**
	 * commit writes synchronously on the calling thread and its boolean result is not checked;
	 * every method in this class that writes preferences does the same.
	 */
	public static void saveNumCosechasInSession(Activity activity, int numCosechas){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_cosechas", numCosechas);
		prefsEditor.commit();
	}

	public static int loadNumColmenasByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_colmenas", 0);
		return str;
	}

	/**
	 * The parameter is named numEnjambres but is stored under "n_colmenas", the key
	 * loadNumColmenasByUser reads.
	 */
	public static void saveNumColmenasInSession(Activity activity, int numEnjambres){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_colmenas", numEnjambres);
		prefsEditor.commit();
	}
	/**
	 * Reads "n_asent", the key saveNumAsentInSession writes.
	 */
	public static int loadNumAsentamientosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_asent", 0);
		return str;
	}

	public static void saveNumAsentInSession(Activity activity, int numAsent){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_asent",numAsent);
		prefsEditor.commit();
	}

	/**
	 * Reads "n_despla", paired with saveNumDesplazamientosSession; 0 when unset.
	 */
	public static int loadNumDesplazamientosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_despla", 0);
		return str;
	}

	public static void saveNumDesplazamientosSession(Activity activity, int numDespla){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_despla", numDespla);
		prefsEditor.commit();
	}

	/**
	 * Stores under "n_ingresos", read back by loadNumIngresosByUser below.
	 */
	public static void saveNumIngresosSession(Activity activity, int numIngresos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_ingresos", numIngresos);
		prefsEditor.commit();
	}

	public static int loadNumIngresosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_ingresos", 0);
		return str;
	}

	/**
	 * Stores under "n_gastos", a count kept apart from the amount in "total_gastos".
	 */
	public static void saveNumGastosSession(Activity activity, int numGastos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_gastos", numGastos);
		prefsEditor.commit();
	}

	public static int loadNumGastosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_gastos", 0);
		return str;
	}

	/**
	 * Stores under "n_inspecciones"; the matching limit lives under "max_inspecciones".
	 */
	public static void saveNumInspeccionesSession(Activity activity, int numInspecciones){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_inspecciones", numInspecciones);
		prefsEditor.commit();
	}

	public static int loadNumInspeccionesByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_inspecciones", 0);
		return str;
	}

	/**
	 * Stores the total under "n_avisos"; the finalised and pending counts have their own keys.
	 */
	public static void saveNumAvisosSession(Activity activity, int numAvisos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_avisos", numAvisos);
		prefsEditor.commit();
	}

	public static int loadNumAvisosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_avisos", 0);
		return str;
	}

	/**
	 * Stores under "n_tiempos"; loadNumTiemposByUser returns 0 when nothing was saved.
	 */
	public static void saveNumTiemposSession(Activity activity, int numTiempos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_tiempos", numTiempos);
		prefsEditor.commit();
	}

	public static int loadNumTiemposByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_tiempos", 0);
		return str;
	}

	/**
	 * Finalised and pending counts are kept under keys separate from "n_avisos"; these methods do
	 * no arithmetic across them, so each value is exactly what was last saved.
	 */
	public static int loadNumAvisosFinalizadosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_avisos_finalizados", 0);
		return str;
	}

	public static void saveNumAvisosFinalizadosByUser(Activity activity, int numAvisosFinalizados){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_avisos_finalizados", numAvisosFinalizados);
		prefsEditor.commit();
	}

	public static int loadNumAvisosPendientesByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("n_avisos_pendientes", 0);
		return str;
	}

	public static void saveNumAvisosPendientesByUser(Activity activity, int numAvisosPendientes){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("n_avisos_pendientes", numAvisosPendientes);
		prefsEditor.commit();
	}

	/**
	 * Totals are stored as int values under "total_gastos" and "total_ingresos"; an absent key
	 * reads as 0.
	 */
	public static int loadImporteTotalGastosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("total_gastos", 0);
		return str;
	}

	public static void saveImporteTotalGastosByUser(Activity activity, int totalGastos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("total_gastos", totalGastos);
		prefsEditor.commit();
	}

	public static int loadImporteTotalIngresosByUser(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("total_ingresos", 0);
		return str;
	}

	public static void saveImporteTotalIngresosByUser(Activity activity, int totalIngresos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("total_ingresos", totalIngresos);
		prefsEditor.commit();
	}

	/**
	 * The key "Theme" is a string setting, distinct from the boolean "item_tema" used by saveTema
	 * and isTema.
	 */
	public static void saveTheme(Activity activity, String theme){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("Theme", theme);
		prefsEditor.commit();		
	}

	/**
	 * Returns an empty string when no theme has been saved.
	 */
	public static String loadTheme(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("Theme", "");
	}

	/**
	 * The profile strings saved from here on ("province", "address", "mobile", "picture", "name")
	 * each read back as an empty string when unset.
	 */
	public static void saveProvinceUserVespa(Activity activity, String province){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("province", province);
		prefsEditor.commit();
	}

	public static String loadProvinceUserVespa(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("province", "");
	}

	public static void saveAddressUserVespa(Activity activity, String address){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("address", address);
		prefsEditor.commit();
	}

	public static String loadAddressUserVespa(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("address", "");
	}

	public static void saveMobileUserVespa(Activity activity, String mobile){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("mobile",mobile);
		prefsEditor.commit();
	}

	public static String loadMobileUserVespa(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("mobile", "");
	}

	/**
	 * Stores whatever identifier the caller passes; the Facebook and Google variants below use
	 * their own keys, so all three values are held independently.
	 */
	public static void saveUserPictureVespa(Activity activity, String pictureId){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("picture", pictureId);
		prefsEditor.commit();
	}

	public static String loadUserPictureVespa(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("picture", "");
	}

	/**
	 * Grabamos la fotografía del usuario de facebook
	 * @param activity
	 * @param pictureId
	 */
	public static void saveUserPictureFacebookVespa(Activity activity, String pictureId){
		// Writes the "pictureFacebook" key, read back by loadUserPictureFacebookVespa.
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("pictureFacebook", pictureId);
		prefsEditor.commit();
	}

	public static String loadUserPictureFacebookVespa(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("pictureFacebook", "");
	}

	/**
	 * Writes "pictureGoogle"; saveUserPictureGoogleComments uses a different key.
	 */
	public static void saveUserPictureGoogleVespa(Activity activity, String pictureId){
		  SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		  SharedPreferences.Editor prefsEditor = prefs.edit();
		  prefsEditor.putString("pictureGoogle", pictureId);
		  prefsEditor.commit();
		 }

	public static String loadUserPictureGoogleVespa(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("pictureGoogle", "");
	}

	public static void saveUserNameVespa(Activity activity, String name){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("name", name);
		prefsEditor.commit();
	}

	public static String loadUserNameVespa(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("name", "");
	}

	/**
	 * The Facebook and Google flags are independent keys defaulting to false, so both can be true
	 * at once.
	 */
	public static void setFacebookConnect(Activity activity, boolean facebook){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("facebook", facebook);
		prefsEditor.commit();
	}

	/**
	 * Returns false when the flag has never been set.
	 */
	public static boolean isFacebookConnect(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("facebook", false);
	}

	public static void setGoogleConnect(Activity activity, boolean google){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("google", google);
		prefsEditor.commit();
	}

	public static boolean isGoogleConnect(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getBoolean("google", false);
	}

	/**
	 * Activity.getPreferences opens a file private to the calling activity's class, so a value
	 * saved from one activity is not seen when loaded from another; the other save and load
	 * methods use "Prefs" or the default preferences.
	 */
	public static void saveAudioEnglish(Activity activity, int audioEnglish){
		SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("audioenglish", audioEnglish);
		prefsEditor.commit();
	}

	/**
	 * Returns 0 when nothing was saved in this activity's file.
	 */
	public static int loadAudioEnglish(Activity activity){
		SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		return prefs.getInt("audioenglish", 0);
	}

	public static String getSession_id() {
		return session_id;
	}

	public static void setSession_id(String session_id) {
		Vespa.session_id = session_id;
	}

	public static boolean isSessionExpired() {
		return sessionExpired;
	}

	/**
	 * Logs each change at debug level before storing it.
	 */
	public static void setSessionExpired(boolean sessionExpired) {
		HLog.d("Session expired: " + sessionExpired);
		Vespa.sessionExpired = sessionExpired;
	}

	public static boolean isNetworkConnectionLost(){
		return networkConnectionLost;
	}

	public static void setNetworkConnectionLost(boolean lost){
		networkConnectionLost = lost;
	}

	/**
	 * Returns null until init or setVespaPrefs has run.
	 */
	public static SharedPreferences getVespaPrefs() {
		return vespaPrefs;
	}

	/**
	 * Replaces the store used by getDeviceId and setDeviceId; the fields loadPrefs filled are not
	 * reloaded, so they keep values from the earlier store.
	 */
	public static void setVespaPrefs(SharedPreferences vespaPrefs) {
		Vespa.vespaPrefs = vespaPrefs;
	}

	public static String getRegistration_id() {
		return registration_id;
	}

	/**
	 * This setter and the others through setUserId change only the static field; preferences are
	 * not written, so for the keys loadPrefs reads the next init restores the stored values.
	 */
	public static void setRegistration_id(String registration_id) {
		Vespa.registration_id = registration_id;
	}

	public static int getApp_version() {
		return app_version;
	}

	public static void setApp_version(int app_version) {
		Vespa.app_version = app_version;
	}

	public static long getServer_expiration_time() {
		return server_expiration_time;
	}

	public static void setServer_expiration_time(long server_expiration_time) {
		Vespa.server_expiration_time = server_expiration_time;
	}

	public static boolean isNotif() {
		return notif;
	}

	public static void setNotif(boolean notif) {
		Vespa.notif = notif;
	}

	/**
	 * Returns the raw cache without the preference fallback of getDeviceId, so it is null until
	 * getDeviceId or a setter has filled it.
	 */
	public static String getDevice_id() {
		return device_id;
	}

	/**
	 * Changes the cache only; getDeviceId returns it from now on, while the stored "device_id"
	 * stays as it was.
	 */
	public static void setDevice_id(String device_id) {
		Vespa.device_id = device_id;
	}

	public static String getUserId(){
		return userId;
	}

	public static void setUserId(String userId) {
		Vespa.userId = userId;
	}

	/**
	 * Returns 0 after init until setLastUpdateValue is called.
	 */
	public static long getLastUpdateValue(){
		return lastUpdateValue;
	}

	public static long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * Sets the time directly; the next setLastUpdateValue overwrites it with the current second.
	 */
	public static void setLastUpdateTime(long lastUpdateTime) {
		Vespa.lastUpdateTime = lastUpdateTime;
	}
	
	/**
	 * The boolean flags from here to isPremiumSuscripcion (item_tema, item_pdf, item_clima,
	 * item_sin_publicidad, item_sync, item_premium) share the "Prefs" file and each defaults to
	 * false.
	 */
	public static void saveTema(Activity activity, boolean tema){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("item_tema" ,tema);
		prefsEditor.commit();
	}
	
	public static boolean isTema(Activity activity){
		boolean str = false;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getBoolean("item_tema", false);
		return str;
	}
	
	public static void savePDF(Activity activity, boolean pdf){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("item_pdf",pdf);
		prefsEditor.commit();
	}
	
	public static boolean isPDF(Activity activity){
		boolean str = false;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		str = prefs.getBoolean("item_pdf", false);
		return str;		
	}
	
	public static void saveClima(Activity activity, boolean clima){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("item_clima",clima);
		prefsEditor.commit();
	}
	
	public static boolean isClima(Activity activity){
		boolean str = false;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		str = prefs.getBoolean("item_clima", false);
		return str;		
	}
	
	public static void saveSinPublicidad(Activity activity, boolean sinPublicidad){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("item_sin_publicidad",sinPublicidad);
		prefsEditor.commit();
	}
	
	/**
	 * Reads the "item_sin_publicidad" flag that saveSinPublicidad writes.
	 */
	public static boolean isWithoutAds(Activity activity){
		boolean str = false;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		str = prefs.getBoolean("item_sin_publicidad", false);
		return str;		
	}
	
	public static void saveSync(Activity activity, boolean sync){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("item_sync",sync);
		prefsEditor.commit();
	}
	
	public static boolean isSync(Activity activity){
		boolean str = false;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		str = prefs.getBoolean("item_sync", false);
		return str;		
	}
	
	public static void savePremiumSuscripcion(Activity activity, boolean premium){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("item_premium",premium);
		prefsEditor.commit();
	}
	
	/**
	 * Reads "item_premium", a boolean separate from the string "premium" handled by
	 * saveDataPremiumVersionVespa.
	 */
	public static boolean isPremiumSuscripcion(Activity activity){
		boolean str = false;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		str = prefs.getBoolean("item_premium", false);
		return str;		
	}
	
	

	/**
	 * Writes the boolean key "modo_monte".
	 */
	public static void saveModoMonte(Activity activity, boolean modoMonte){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs",0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean("modo_monte",modoMonte);
		prefsEditor.commit();
	}

	/**
	 * The limits from here on default to 0 when unset; the loaders do not compare them with the
	 * matching counts.
	 */
	public static int loadMaxAvisos(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_avisos", 0);
		return str;
	}
	
	/**
	 * The parameter monteVespa is stored as "max_avisos".
	 */
	public static void saveMaxAvisos(Activity activity, int monteVespa){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_avisos", monteVespa);
		prefsEditor.commit();
	}
	
	public static int loadMaxAsentamientos(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_asentamientos", 0);
		return str;
	}
	
	public static void saveMaxAsentamientos(Activity activity, int maxAsentamientos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_asentamientos",maxAsentamientos );
		prefsEditor.commit();
	}
	
	public static int loadMaxInspecciones(Activity activity){
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_inspecciones", 0);
		return str;
	}
	
	public static void saveMaxInspecciones(Activity activity, int maxInspecciones){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_inspecciones",maxInspecciones);
		prefsEditor.commit();
	}
	
	public static int loadMaxDesplazamientos(Activity activity) {
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_desplazamientos", 0);
		return str;
	}
	
	public static void saveMaxDesplazamientos(Activity activity, int maxDesplazamientos){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_desplazamientos", maxDesplazamientos);
		prefsEditor.commit();
	}
	
	public static int loadMaxColmenas(Activity activity) {
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_colmenas", 0);
		return str;
	}
	
	public static void saveMaxColmenas(Activity activity, int maxColmenas) {
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_colmenas", maxColmenas);
		prefsEditor.commit();
	}

	/**
	 * Stores "max_recordings"; loadMaxRecordings returns 0 when it is unset.
	 */
	public static void saveMaxRecordings(Activity activity, int maxRecordings) {
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_recordings", maxRecordings);
		prefsEditor.commit();
	}

	public static int loadMaxRecordings(Activity activity) {
		int str = 0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_recordings", 0);
		return str;
	}
	
	public static int loadMaxIngresos(Activity activity) {
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_ingresos", 0);
		return str;
	}
	
	public static void saveMaxIngresos(Activity activity, int maxIngresos) {
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_ingresos", maxIngresos);
		prefsEditor.commit();
	}
	
	public static int loadMaxGastos(Activity activity) {
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_gastos", 0);
		return str;
	}
	
	public static void saveMaxGastos(Activity activity, int maxGastos) {
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_gastos", maxGastos);
		prefsEditor.commit();
	}
	
	/**
	 * Reads "max_cosechas", paired with saveMaxCosechas; 0 when unset.
	 */
	public static int loadMaxCosechas(Activity activity) {
		int str =0;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getInt("max_cosechas", 0);
		return str;
	}
	
	public static void saveMaxCosechas(Activity activity, int maxCosechas) {
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("max_cosechas", maxCosechas);
		prefsEditor.commit();
	}
	
	/**
	 * Reads the boolean key "item_monte", defaulting to false.
	 */
	public static boolean isMonte(Activity activity){
		boolean str = false;
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", 0);
		str = prefs.getBoolean("item_monte", false);
		return str;
	}
	/**
	 * Instance method that joins getVersion's three numbers with dots: versionCode 12 and
	 * versionName "3.4" give "12.3.4".
	 */
	public String getVersionToString(Activity activity){
		int version[] = {0, 0, 0};
		version = getVersion(activity);
		
		return version[0]+"."+version[1]+"."+version[2];
		}
	
	/**
	 * Returns {versionCode, major, minor}; if the package lookup fails, the fallbacks give {0, 0,
	 * 0}. A name with fewer than two parts throws ArrayIndexOutOfBoundsException, and a
	 * non-numeric first or second part throws NumberFormatException.
	 */
	public static int[] getVersion(Activity activity){
		PackageInfo pInfo = null;
		try {
			// Flags 0 asks for no extra package data; NameNotFoundException is only printed,
			// leaving pInfo null so the fallbacks below apply.
			pInfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		int versionCodeInt = pInfo != null? pInfo.versionCode : 0;
		
		String versionNameString = pInfo != null? pInfo.versionName : "0.0";
		// \W matches any character outside letters, digits and underscore, so "2.7.1" and "2-7-1"
		// both give parts 2, 7, 1; only the first two are used.
		String[] s_version = versionNameString.split("\\W");
		
		int[] versionInt = new int[3];
		
		versionInt[0] = versionCodeInt;
		versionInt[1] = Integer.parseInt(s_version[0]);
		versionInt[2] = Integer.parseInt(s_version[1]);
		
		return versionInt;
	}
	
	/**
	 * Same lookup and split as getVersion but returns only the first part, so a name like "5"
	 * alone gives 5.
	 */
	public int getMajorVersion(Activity activity){
		PackageInfo pInfo = null;
		try {
			pInfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String versionNameString = pInfo != null? pInfo.versionName : "0.0";
		String[] s_version = versionNameString.split("\\W");
		int major_version_i = Integer.parseInt(s_version[0]);
		return major_version_i;
	}
	
	/**
	 * Needs at least two parts: "5.3" gives 3, while "5" alone throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getMinorVersion(Activity activity){
		PackageInfo pInfo = null;
		try {
			pInfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String versionNameString = pInfo != null? pInfo.versionName : "0.0";
		String[] s_version = versionNameString.split("\\W");
		int minor_version_i = Integer.parseInt(s_version[1]);
		return minor_version_i;
	}
	
	/**
	 * Returns the integer versionCode, or 0 when package info is unavailable.
	 */
	public int getBuildVersion(Activity activity){
		PackageInfo pInfo = null;
		try {
			pInfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return pInfo != null? pInfo.versionCode : 0;
	}
	
	/**
	 * Returns the version name unparsed, or "0.0" when the lookup fails.
	 */
	public static String getVersionName(Activity activity){
		PackageInfo pInfo = null;
		try {
			pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionString = pInfo != null? pInfo.versionName : "0.0";
		return versionString;
	}
	
	/**
	 * Key "googlecomments" is separate from the "pictureGoogle" value that
	 * saveUserPictureGoogleVespa writes.
	 */
	public static void saveUserPictureGoogleComments(Activity activity, String userPictureGoogleComments){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("googlecomments", userPictureGoogleComments);
		prefsEditor.commit();
	}
	
	public static String loadUserPictureGoogleComments(Activity activity){
		SharedPreferences prefs = activity.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
		return prefs.getString("googlecomments", "");
	}
}
