package an.RadioStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a launcher tap would and prints its screen. Run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class RadioStreamStart {
    @Test
    public void start() throws Exception {
        StartRadioApp activity = RadioHost.start();
        System.out.println("RadioStream");
        System.out.println("Track: " + RadioHost.trackLine(activity));
        for (int i = 0; i < RadioHost.rows(activity); i++) {
            // One line per row: star mark, button text and name, e.g. "[ ]   PLAY BR24".
            System.out.printf("%-5s %-4s %s%n", RadioHost.favourite(activity, i) ? "[*]" : "[ ]",
                    RadioHost.button(activity, i).getText(), RadioHost.name(activity, i));
        }
    }
}
