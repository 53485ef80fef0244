/*
 * Sets up process-wide state at start-up: the shared app context, Vespa's preferences, and a
 * Picasso singleton whose request transformer comes from VolleySingleton.
 */
package zalradex.com.control_e_erradicacion;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.squareup.picasso.Picasso;

import zalradex.com.control_e_erradicacion.web.VolleySingleton;

public class ZalraDexApplication extends MultiDexApplication{
	public final byte ESTADO_POSICION_INSERTANDO_AVISO = 0;
	private static Context context;


	@Override
	public void onCreate() {
		super.onCreate();

		//Asignación del contexto global
		zalradex.com.modelovespa.ZalraDexApplication.setAppContext(getApplicationContext());
		// Runs before any activity, so Vespa's device-id methods find their preferences bound.
		Vespa.init(getApplicationContext());
		try {
			Picasso.setSingletonInstance(new Picasso.Builder(this)
					.requestTransformer(VolleySingleton.imagenesDelBackend(this)).build());
		} catch (IllegalStateException alreadySet) {
			// Picasso keeps its first instance for the life of the process.
		}

		// A VmPolicy built with no detections enables no VM-level StrictMode checks.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
	}
}
