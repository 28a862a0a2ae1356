/*
 * Tests drive LocationMidlet inside MicroEmulator's headless host. start sets or clears the
 * "location" system property, launches the host and stores its DisplayAccess in the shared display
 * field, which every other helper reads. press fires a command found by its label. texts and
 * labels then read the current form's strings and command labels for the assertions. The location
 * provider reads that property on each call, so changing it mid-test changes the next result.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs LocationMidlet in MicroEmulator's headless host, as a phone runs it,
 * presses its commands through the host and reads what the form shows.
 */
public class LocationMidletTest {

    private static final List<String> START_TEXT = Arrays.asList(
            "Press Locate Command to start Application Demo \n",
            "Press Exit Command to exit Application \n");

    private static final List<String> START_COMMANDS = Arrays.asList(
            "Locate", "Exit");

    private DisplayAccess display;

    /**
     * Starts LocationMidlet with this "location" setting, or none when null
     */
    private void start(String location) throws Exception {
        if (location == null) {
            System.clearProperty("location");
        } else {
            System.setProperty("location", location);
        }
        Headless.main(new String[] { "LocationMidlet" });
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // If nothing is shown within the wait, no error is raised here; a later cast or assertion
        // fails instead.
        waitFor(() -> display.getCurrent() != null);
    }

    /**
     * Waits up to five seconds for the host to show what is asked
     */
    private void waitFor(BooleanSupplier shown) throws InterruptedException {
        // 50 checks 100 ms apart give about five seconds. The condition is checked before each
        // sleep, so this returns at once if it already holds.
        for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    private Form form() {
        return (Form) display.getCurrent();
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < form().size(); i++) {
            // Every item is cast to StringItem, so a form holding any other item type throws
            // ClassCastException.
            texts.add(((StringItem) form().get(i)).getText());
        }
        return texts;
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<String>();
        for (Object ui : display.getCurrentUI().getCommandsUI()) {
            labels.add(((CommandUI) ui).getCommand().getLabel());
        }
        return labels;
    }

    private void press(String label) throws InterruptedException {
        // labels() walks the same command list, so its indexes match. An absent label gives -1 and
        // get throws, failing the test.
        CommandUI ui = (CommandUI) display.getCurrentUI().getCommandsUI()
                .get(labels().indexOf(label));
        display.commandAction(ui.getCommand(), form());
        if (label.equals("Locate")) {
            // A fix fills three items: altitude, latitude and longitude. The one-line error form
            // never reaches three, so that case waits the full five seconds.
            waitFor(() -> form().size() == 3);
        }
    }

    @Test
    public void startShowsLocationDemo() throws Exception {
        start("51.5,-0.12,35");
        assertEquals("Location Demo", form().getTitle());
        assertEquals(START_TEXT, texts());
        assertEquals(START_COMMANDS, labels());
    }

    @Test
    public void locateShowsTheSetPosition() throws Exception {
        start("48.8566,2.3522,-10");
        press("Locate");
        // The altitude "-10" is parsed as a float, so it shows as -10.0.
        assertEquals(Arrays.asList("Altitude:-10.0\n", "Latitude:48.8566\n",
                "Longitude:2.3522\n"), texts());
        assertEquals(Arrays.asList("Done"), labels());
        press("Done");
        // The provider already exists, but getLocation rereads the property, so the next Locate
        // gets no fix.
        System.clearProperty("location");
        press("Locate");
        assertEquals(Arrays.asList("Unable to get Location"), texts());
    }

    @Test
    public void doneReturnsToTheStartText() throws Exception {
        start("51.5,-0.12,35");
        press("Locate");
        press("Done");
        assertEquals(START_TEXT, texts());
        assertEquals(START_COMMANDS, labels());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        start("51.5,-0.12,35");
        press("Exit");
        assertTrue(MIDletBridge.getMIDletContext().isLauncher());
    }

    @Test
    public void noPositionShowsTheError() throws Exception {
        // With no property, getInstance throws, leaving the error text and only Exit.
        start(null);
        assertEquals(Arrays.asList("Unable to create LocationProvider"),
                texts());
        assertEquals(Arrays.asList("Exit"), labels());
    }
}
