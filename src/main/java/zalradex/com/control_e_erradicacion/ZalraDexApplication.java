package zalradex.com.control_e_erradicacion;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

/**
 * Application entry point; onCreate runs before any activity, so the shared context is set before
 * screens read it.
 */
public class ZalraDexApplication extends MultiDexApplication{
	public final byte ESTADO_POSICION_INSERTANDO_AVISO = 0;
	private static Context context;


	@Override
	public void onCreate() {
		super.onCreate();

		//Asignación del contexto global
		zalradex.com.modelovespa.ZalraDexApplication.setAppContext(getApplicationContext());
		Vespa.init(getApplicationContext());

		// An empty VmPolicy builder enables no VM checks, which replaces whatever VM policy was
		// set before.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
	}
}
