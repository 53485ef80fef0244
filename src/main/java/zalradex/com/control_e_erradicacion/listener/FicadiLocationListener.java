package zalradex.com.control_e_erradicacion.listener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;

import zalradex.com.control_e_erradicacion.ZalraDexApplication;
import zalradex.com.control_e_erradicacion.util.HLog;

/**
 * Servicio que recibe los cambios de localizacion y de estado del proveedor
 *
 */
public class FicadiLocationListener extends Service implements LocationListener,
        GpsStatus.Listener{

    private Activity activity;
    private Context mContext;
    private ZalraDexApplication vespaApp;
    private Location location;

    private ProgressDialog progressDialog;
    private String codExplotacion;
    private Byte estado;
    private String observaciones;
    private String idFamily;

    public FicadiLocationListener(Activity activity, Context context, ProgressDialog progressDialog, String codExplotacion, String idFamily, Byte estado, String observaciones) {
        this.mContext = context;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.codExplotacion = codExplotacion;
        this.estado = estado;
        this.observaciones = observaciones;
        this.idFamily = idFamily;

    }

    /**
     * Metodo que se ejecutara cuando se detecte un cambio en la localizacion
     * @param location Locacion
     */
    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitud = location.getLongitude();
        long hora = location.getTime();

        this.location = location;

        try {

        savePosicion(latitude,longitud,hora,location.getAccuracy());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void savePosicion(double latitude, double longitude, long hora, float accuraci){

    }

    /**
     * Metodo que se ejecutara cuando se detecte un cambio en el estado del proveedor de geolocalizacion
     * @param provider Nombre del Proveedor
     * @param status   Estado del Proveedor
     * @param extras   Datos adicionales
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        HLog.v("Provider status : " + provider);
        HLog.v("Provider status   i : " + status);
    }

    /**
     * Metodo que se ejecutara cuando se active el proveedor de geolocalizacion
     * @param provider Nombre del Proveedor
     */
    @Override
    public void onProviderEnabled(String provider) {
        HLog.v("Provider enabled: " + provider);
    }

    /**
     * Metodo que se ejecutara cuando se desactive el proveedor de localizacion
     * @param provider Nombre del Proveedor
     */
    @Override
    public void onProviderDisabled(String provider) {
        HLog.v("Provider disabled: " + provider);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onGpsStatusChanged(int event) {

    }
}
