package zalradex.com.control_e_erradicacion.listener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.util.HLog;

/**
 * Posición del dispositivo a partir del LocationManager. On creation it takes the last known
 * position of the GPS or, failing that, the network provider, and asks each enabled provider for
 * one fresh fix that replaces it when it arrives. Without the location permission or an enabled
 * provider there is no position and canGetLocation() is false.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;
    private Location location;

    public GPSTracker(Activity activity, Context context) {
        this.mContext = context;
        getLocation();
    }

    public Location getLocation() {
        if (location != null) {
            return location;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(provider);
                    }
                    locationManager.requestSingleUpdate(provider, this, mContext.getMainLooper());
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            HLog.e("GPSTracker: " + e.getMessage());
        }
        return location;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public float getAccuracy() {
        return location != null ? location.getAccuracy() : 0;
    }

    /**
     * Province of the current position (the geocoder's sub-admin area, else its admin area), or ""
     * when there is no position or no geocoder answer.
     */
    public String getAddress(Context context) {
        Address address = getGeocodedAddress(context);
        if (address == null) {
            return "";
        }
        String provincia = address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getAdminArea();
        return provincia != null ? provincia : "";
    }

    /** Country name of the current position, or "" when it cannot be found. */
    public String getCountry(Context context) {
        Address address = getGeocodedAddress(context);
        return address != null && address.getCountryName() != null ? address.getCountryName() : "";
    }

    private Address getGeocodedAddress(Context context) {
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses != null && !addresses.isEmpty() ? addresses.get(0) : null;
        } catch (IOException e) {
            HLog.e("GPSTracker: " + e.getMessage());
            return null;
        }
    }

    /**
     * Offers the location settings screen. The "TIME" tag is the weather screens', whose message
     * says the forecast needs the position.
     */
    public void showSettingsAlert(final Activity activity, String tag) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.settings))
                .setMessage(activity.getString("TIME".equals(tag) ? R.string.alert_message_get_weather_check_gps : R.string.description_check_gps))
                .setPositiveButton(activity.getString(R.string.settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(activity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
