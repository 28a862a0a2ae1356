package javax.microedition.location;

/**
 * Stand-in for the phone's Location API (JSR-179): a position in degrees,
 * with its altitude in metres.
 */
public class QualifiedCoordinates {

    private final double latitude;

    private final double longitude;

    private final float altitude;

    /**
     * No latitude range check, unlike JSR-179.
     */
    QualifiedCoordinates(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAltitude() {
        return altitude;
    }
}
