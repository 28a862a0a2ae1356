package javax.microedition.location;

/**
 * Stand-in for the phone's Location API (JSR-179) and its positioning
 * hardware. The position comes from the system property "location", holding
 * "latitude,longitude,altitude" in degrees and metres; without it no location
 * method is in service.
 */
public class LocationProvider {

    private LocationProvider() {
    }

    /**
     * Returns a provider, or throws LocationException when the "location"
     * setting is absent
     */
    public static LocationProvider getInstance(Criteria criteria)
            throws LocationException {
        if (System.getProperty("location") == null) {
            throw new LocationException("No location method in service");
        }
        return new LocationProvider();
    }

    /**
     * Returns a fix at the position the "location" setting holds now, or
     * throws LocationException when it is absent: no fix in time
     */
    public Location getLocation(int timeout) throws LocationException,
            InterruptedException {
        // The timeout is ignored, unlike JSR-179, which rejects zero or below minus one.
        if (System.getProperty("location") == null) {
            throw new LocationException("No fix in time");
        }
        String[] parts = System.getProperty("location").split(",");
        return new Location(new QualifiedCoordinates(
                Double.parseDouble(parts[0]),
                Double.parseDouble(parts[1]),
                Float.parseFloat(parts[2])));
    }
}
