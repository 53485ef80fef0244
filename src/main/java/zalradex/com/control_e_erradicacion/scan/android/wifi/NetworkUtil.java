/*
 * Reports whether the device has a connected Wi-Fi or mobile network through ConnectivityManager.
 * estaConectado stores the given context in the field both checks read, so the protected checks
 * need it called first.
 */
package zalradex.com.control_e_erradicacion.scan.android.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * getNetworkInfo(int) and the TYPE_WIFI and TYPE_MOBILE constants are deprecated platform APIs.
 */
@SuppressWarnings("deprecation")
public class NetworkUtil {
	public Context context;

	public boolean estaConectado(Context context){
		this.context = context;
		// Wi-Fi is tried first; the mobile check runs only when Wi-Fi is not connected.
		if(conectadoWifi()){
			return true;
		}
		else if(conectadoRedMovil()){
			return true;
		}
		else {
			return false;
		}
	}
	
	protected boolean conectadoWifi(){
		ConnectivityManager connectividad =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectividad != null){
			NetworkInfo informacion =  connectividad.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A null NetworkInfo means the device has no network of that type, which counts as not
			// connected.
			if(informacion != null && informacion.isConnected()){
				return true;
			}
		}
		
		return false;
	}

	protected boolean conectadoRedMovil(){
		ConnectivityManager connectividad =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectividad != null){
			NetworkInfo informacion =  connectividad.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(informacion != null && informacion.isConnected()){
				return true;
			}
		}
		return false;
	}
	
}
