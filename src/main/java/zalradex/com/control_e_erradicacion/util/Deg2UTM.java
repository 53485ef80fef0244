/*
 * Computes UTM coordinates once in the constructor with the transverse Mercator series on the
 * WGS84 ellipsoid and exposes only the rounded easting and northing; the zone number and
 * hemisphere are not kept.
 */
package zalradex.com.control_e_erradicacion.util;

/**
 * Convierte latitud y longitud (grados WGS84) a coordenadas UTM (este y norte en metros, en el
 * huso de la longitud).
 */
public class Deg2UTM {

    /**
     * WGS84 semi-major axis in metres and flattening; K0 is the UTM central-meridian scale factor.
     */
    private static final double A = 6378137.0;
    private static final double F = 1 / 298.257223563;
    private static final double K0 = 0.9996;

    private double easting;
    private double northing;

    public Deg2UTM(double lat, double lon) {
        // Six-degree zones: lon -3.7 gives floor(30.38) = 30, whose central meridian below is
        // (30-1)*6-180+3 = -3 degrees.
        int zone = (int) Math.floor(lon / 6 + 31);

        double e2 = F * (2 - F);
        double ep2 = e2 / (1 - e2);
        double phi = Math.toRadians(lat);
        double lambda0 = Math.toRadians((zone - 1) * 6 - 180 + 3);
        double n = A / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
        double t = Math.tan(phi) * Math.tan(phi);
        double c = ep2 * Math.cos(phi) * Math.cos(phi);
        double a = Math.cos(phi) * (Math.toRadians(lon) - lambda0);
        double m = A * ((1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256) * phi
                - (3 * e2 / 8 + 3 * e2 * e2 / 32 + 45 * e2 * e2 * e2 / 1024) * Math.sin(2 * phi)
                + (15 * e2 * e2 / 256 + 45 * e2 * e2 * e2 / 1024) * Math.sin(4 * phi)
                - (35 * e2 * e2 * e2 / 3072) * Math.sin(6 * phi));

        easting = K0 * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(a, 5) / 120) + 500000.0;
        northing = K0 * (m + n * Math.tan(phi) * (a * a / 2
                + (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(a, 6) / 720));
        // Southern points get the 10,000,000 m false northing so values stay positive; the 500,000
        // m added to easting does the same east to west.
        if (lat < 0) {
            northing += 10000000.0;
        }
        // Rounded to centimetres: 440123.4567 becomes 440123.46.
        easting = Math.round(easting * 100) / 100.0;
        northing = Math.round(northing * 100) / 100.0;
    }

    public double getEasting() {
        return easting;
    }

    public double getNorthing() {
        return northing;
    }
}
