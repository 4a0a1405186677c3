/*
 * Checks StartRadioApp's rules with no playback: the listening-time events logged under the
 * AppBrain tag, the tables mapping station names and ids to rows, and the consent store. These
 * rules read the real clock, so elapse moves the stored start and stop times back instead of
 * waiting.
 */
package an.RadioStream;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StationRulesTest {

    private static List<String> reportedMinutes() {
        // Keeps only the messages that carry duration2, dropping other AppBrain events.
        return ShadowLog.getLogsForTag("AppBrain").stream().map(log -> log.msg)
                .filter(msg -> msg.contains("duration2")).collect(Collectors.toList());
    }

    /** These rules read the real clock: time passes by moving the stored times back. */
    private static void elapse(long millis) {
        StartRadioApp.lastRadioStart -= millis;
        // A stop time of 0 means no stop has happened yet, and it stays 0.
        if (StartRadioApp.lastRadioStop != 0) {
            StartRadioApp.lastRadioStop -= millis;
        }
    }

    @Test
    public void listeningTimeReportsWholeMinutesOfOpenSessions() throws Exception {
        RadioHost.start();
        ShadowLog.clear();

        // 150 s is 150000 / 60000 = 2.5 minutes, reported as 2. The second stop, with no open
        // session, must report nothing.
        StartRadioApp.calculateDurationStart();
        elapse(150_000);
        StartRadioApp.calculateDurationStop();
        StartRadioApp.calculateDurationStop();
        assertEquals(List.of("sendConversionEvent duration2 2"), reportedMinutes());

        // After 61 s a repeated start reports the 1 whole minute so far; the stop right after it
        // reports 0.
        StartRadioApp.calculateDurationStart();
        elapse(61_000);
        StartRadioApp.calculateDurationStart();
        StartRadioApp.calculateDurationStop();
        assertEquals(List.of("sendConversionEvent duration2 2", "sendConversionEvent duration2 1",
                "sendConversionEvent duration2 0"), reportedMinutes());
    }

    @Test
    public void stationTablesMapNamesIdsAndRows() throws Exception {
        StartRadioApp activity = RadioHost.start();
        // BR24 has id 5. An unknown name gives 0, and id 3, which has no station, gives "".
        assertEquals(5, activity.getStationIdFromStationName("BR24"));
        assertEquals(0, activity.getStationIdFromStationName("No Such FM"));
        assertEquals("BR24", activity.getStationNameFromStationId(5));
        assertEquals("", activity.getStationNameFromStationId(3));

        // getStationIdFromVerteiler turns a row into a station id and getIdFromVerteiler does the
        // reverse. A row past the end, or an id with no station, gives -1.
        int row = activity.currentListName.indexOf("BR24");
        assertEquals(5, (int) activity.getStationIdFromVerteiler(row));
        assertEquals(row, (int) activity.getIdFromVerteiler(5));
        assertEquals(-1, (int) activity.getStationIdFromVerteiler(activity.currentListName.size()));
        assertEquals(-1, (int) activity.getIdFromVerteiler(3));

        // Once only station 5 is a favourite, the favourites view must have it as row 0 and
        // nothing at row 1.
        activity.favoriteIDs.add(5);
        activity.findViewById(R.id.menu_fav).performClick();
        assertEquals(5, (int) activity.getStationIdFromVerteiler(0));
        assertEquals(-1, (int) activity.getStationIdFromVerteiler(1));
    }

    @Test
    public void consentIsStoredAndEmptyUntilThen() throws Exception {
        StartRadioApp activity = RadioHost.start();
        // Consent must read as "" until something is written.
        assertEquals("", activity.read_consent());
        activity.write_consent("granted");
        assertEquals("granted", activity.read_consent());
    }
}
