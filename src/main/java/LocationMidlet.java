/*
 * A MIDlet that shows one form, makes a location provider when it is constructed, and on the
 * Locate command gets a position on a background thread, then appends altitude, latitude and
 * longitude to that form. The form's commands act as a small state machine. At rest it offers Exit
 * and Locate. During a lookup and while its results show, it offers only Done, and Done brings
 * back the opening text and commands. The worker thread and the command listener share the form.
 * The run method fills location and then coordinates, in that order.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;
import javax.microedition.midlet.MIDlet;

public class LocationMidlet extends MIDlet implements CommandListener,
        Runnable {

    private final String locate_String = "Locate";

    private final String exit_String = "Exit";

    private final String done_String = "Done";

    private final String locationForm_Title_String = "Location Demo";

    /**
     * Built from locate_String so that the prompt names the same label as the Locate command.
     */
    private final String locationInfo_String = "Press " + locate_String
            + " Command to start Application Demo " + "\n";

    private final String exitInfo_String = "Press " + exit_String
            + " Command to exit Application " + "\n";

    private Display display;

    private Command cmd_Locate;

    private Command cmd_Exit;

    private Command cmd_Done;

    private Form locationForm;

    private LocationProvider locationProvider;

    /**
     * Set to null at the start of each lookup and left null if the lookup fails, which run checks
     * before reading it.
     */
    private Location location;

    private QualifiedCoordinates coordinates;

    private Thread locationThread;

    public LocationMidlet() {

        locationProvider = null;

        /* Command Types are defined by the Constants in the Command Class */
        this.cmd_Locate = new Command(locate_String, Command.OK, 1);
        // Done and Locate share type and priority but are never on the form at the same time.
        this.cmd_Done = new Command(done_String, Command.OK, 1);
        this.cmd_Exit = new Command(exit_String, Command.EXIT, 2);

        /* Location Form Section */
        this.locationForm = new Form(locationForm_Title_String);

        this.locationForm.append(locationInfo_String);
        this.locationForm.append(exitInfo_String);

        this.locationForm.addCommand(cmd_Exit);
        this.locationForm.addCommand(cmd_Locate);
        this.locationForm.setCommandListener(this);

        /*
         * Each MIDlet has a Display Object Associated Communication with the
         * user is handled via the Display object
         */
        this.display = Display.getDisplay(this);

        locationProvider = null;

        // The provider is made before startApp shows the form, so a failure can replace the form's
        // contents before the user first sees them.
        createLocationProvider();

        if (locationProvider == null) {
            displayError();
        }

    }

    public void startApp() {
        display.setCurrent(locationForm);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // Tells the platform the MIDlet has ended; exitMidlet reaches it through destroyApp(true).
        notifyDestroyed();
    }

    private void exitMidlet() {
        destroyApp(true);
    }

    private void displayError() {
        locationForm.deleteAll();
        locationForm.append("Unable to create LocationProvider");
        locationForm.addCommand(cmd_Exit);
        // With no provider, Locate is removed so the user can only exit.
        locationForm.removeCommand(cmd_Locate);

    }

    /**
     * To use the Location API the MIDlet must have an instance of a
     * LocationProvider
     */
    private void createLocationProvider() {

        // Makes the call a no-op once a provider exists.
        if (locationProvider == null) {

            Criteria criteria = new Criteria();

            try {
                // A default Criteria sets no requirements; on LocationException the field stays
                // null for the constructor to detect.
                locationProvider = LocationProvider.getInstance(criteria);
            } catch (LocationException ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * To Obtain Location Data in the MIDlet a Blocking Call is used to the
     * LocationProvider
     */
    private void createLocation() {
        this.location = null;
        try {
            // Blocks this thread for up to 30 seconds; on a timeout or an interruption the
            // exception is printed and location stays null.
            this.location = locationProvider.getLocation(30);
        } catch (LocationException e) {
            e.printStackTrace();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Obtains the LocationData
     */
    private void getLocationResults() {
        // Relies on location being non-null, which run ensures before calling this.
        this.coordinates = location.getQualifiedCoordinates();
    }

    /**
     * Displays the results of the Location call
     */
    private void displayLocationResults() {

        // Appends to the form that the Locate handler cleared, so only these results show under
        // Done.
        locationForm.append("Altitude:" + coordinates.getAltitude() + "\n");
        locationForm.append("Latitude:" + coordinates.getLatitude() + "\n");
        locationForm.append("Longitude:" + coordinates.getLongitude() + "\n");

    }

    public void commandAction(Command command, Displayable displayable) {

        if (command == cmd_Locate) {
            locationForm.deleteAll();
            locationForm.removeCommand(cmd_Exit);
            locationForm.removeCommand(cmd_Locate);
            locationForm.addCommand(cmd_Done);
            // A new thread is started on each press because getLocation blocks and must not hold
            // the thread that delivers commands.
            this.locationThread = new Thread(this);
            locationThread.start();

        } else if (command == cmd_Exit) {
            exitMidlet();
        } else if (command == cmd_Done) {
            locationForm.deleteAll();
            locationForm.removeCommand(cmd_Done);
            locationForm.addCommand(cmd_Exit);
            locationForm.addCommand(cmd_Locate);
            locationForm.append(locationInfo_String);
            locationForm.append(exitInfo_String);
        }

    }

    public void run() {

        this.createLocation();

        // A null here means createLocation caught an exception or timed out.
        if (location == null) {
            locationForm.append("Unable to get Location");
            return;
        }

        this.getLocationResults();

        this.displayLocationResults();

    }

}
