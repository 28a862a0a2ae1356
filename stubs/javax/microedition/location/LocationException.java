package javax.microedition.location;

/**
 * Stand-in for the phone's Location API (JSR-179): thrown when no location
 * method is in service or no fix comes in time.
 */
public class LocationException extends Exception {

    public LocationException(String message) {
        super(message);
    }
}
