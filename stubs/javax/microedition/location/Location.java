package javax.microedition.location;

/**
 * Stand-in for the phone's Location API (JSR-179): one location fix.
 */
public class Location {

    private final QualifiedCoordinates coordinates;

    Location(QualifiedCoordinates coordinates) {
        this.coordinates = coordinates;
    }

    public QualifiedCoordinates getQualifiedCoordinates() {
        return coordinates;
    }
}
