package zalradex.com.control_e_erradicacion.scan.android.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 *
 *	Clase que maneja las preferencias de InWallet;
 */
public class InWalletPreferencesManager {
	
	/** Obtiene las shared preferences*/
	public static SharedPreferences getPreferences(Context contexto){
		// Every setter and getter here goes through this one private file, so keys must stay
		// unique in it.
		return contexto.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	}
	
	/** Guarda el identificador de la marca seleccionada*/
	public static void setSelectedTrademark(Context contexto, int id){
		SharedPreferences pref = getPreferences(contexto);
		Editor editor = pref.edit();
		editor.putInt(Constants.SELECTED_TRADEMARK, id);
		// commit writes synchronously and blocks the calling thread until the write ends.
		editor.commit();
	}
	
	/**Obtiene que un identificador de la marca seleccionada*/
	public static int getSelectedTrademark(Context contexto){
		SharedPreferences pref = getPreferences(contexto);
		// Returns 0 when no trademark has been stored yet.
		return pref.getInt(Constants.SELECTED_TRADEMARK, 0);
	}

	/**
	 * Stores under the FOCUSED_CAPTURE key; nothing here reads it back.
	 */
	public static void setFoco(Context contexto, boolean value){
		SharedPreferences pref = getPreferences(contexto);
		Editor editor = pref.edit();
        editor.putBoolean(Constants.CAPTURE_FOCUSED,value);
        editor.commit();
	}

}
