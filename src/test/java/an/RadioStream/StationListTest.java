/*
 * Checks StartRadioApp's station list through its views: the order, the PLAY/STOP buttons, the
 * favourites view, the stars saved to and loaded from the favorites_germanradio file, and the back
 * button. Each test starts a fresh app through RadioHost, which resets the statics. Rows are read
 * by index through RadioHost's id helpers.
 */
package an.RadioStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    /**
     * Collects the names in display order, from row 0 to the last row.
     */
    private static List<String> names(StartRadioApp activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < RadioHost.rows(activity); i++) {
            names.add(RadioHost.name(activity, i));
        }
        return names;
    }

    private static String favoritesFile(Activity activity) throws Exception {
        // Only the first line is read; an empty file gives "".
        try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.openFileInput("favorites_germanradio")))) {
            String line = in.readLine();
            return line == null ? "" : line;
        }
    }

    @Test
    public void listsAllStationsAlphabeticallyWithOneStopAtATime() throws Exception {
        try (StationServer station = new StationServer(true, null)) {
            StartRadioApp activity = RadioHost.start();

            List<String> names = names(activity);
            List<String> sorted = new ArrayList<>(activity.allStationsList.keySet());
            // sort(null) uses natural String order, so the rows must match the map's keys sorted
            // alphabetically.
            sorted.sort(null);
            assertEquals(sorted, names);
            for (int i = 0; i < names.size(); i++) {
                assertEquals("PLAY", RadioHost.button(activity, i).getText().toString());
                assertFalse(RadioHost.favourite(activity, i));
            }

            // Both rows point at the same loopback URL, yet the test still expects only the row
            // tapped last to show STOP and its name on the track line.
            activity.currentList.put(names.get(0), station.url());
            activity.currentList.put(names.get(1), station.url());
            RadioHost.button(activity, 0).performClick();
            RadioHost.idle(Duration.ofSeconds(1));
            RadioHost.button(activity, 1).performClick();
            RadioHost.idle(Duration.ofSeconds(1));

            assertEquals("PLAY", RadioHost.button(activity, 0).getText().toString());
            assertEquals("STOP", RadioHost.button(activity, 1).getText().toString());
            assertEquals(names.get(1), RadioHost.trackLine(activity));
        }
    }

    @Test
    public void favouritesViewShowsOnlyFavouritesInOrder() throws Exception {
        StartRadioApp activity = RadioHost.start();
        List<String> all = names(activity);
        // Rows 9 and 4 are starred in that order, but the favourites view must list them in list
        // order: row 4, then row 9.
        RadioHost.star(activity, 9).performClick();
        RadioHost.star(activity, 4).performClick();

        activity.findViewById(R.id.menu_fav).performClick();
        assertEquals(List.of(all.get(4), all.get(9)), names(activity));
        assertTrue(RadioHost.favourite(activity, 0) && RadioHost.favourite(activity, 1));

        activity.findViewById(R.id.menu_all).performClick();
        assertEquals(all, names(activity));
    }

    @Test
    public void starsAreSavedAndLoadedByTheNextStart() throws Exception {
        StartRadioApp activity = RadioHost.start();
        assertTrue(activity.favoriteIDs.isEmpty());
        // Ids are read before starring. The file must hold them comma-joined in tap order, and
        // unstarring row 4 leaves only the second id.
        int first = activity.getStationIdFromStationName(RadioHost.name(activity, 4));
        int second = activity.getStationIdFromStationName(RadioHost.name(activity, 7));

        RadioHost.star(activity, 4).performClick();
        RadioHost.star(activity, 7).performClick();
        assertTrue(RadioHost.favourite(activity, 4));
        assertEquals(first + "," + second, favoritesFile(activity));
        RadioHost.star(activity, 4).performClick();
        assertFalse(RadioHost.favourite(activity, 4));
        assertEquals(String.valueOf(second), favoritesFile(activity));

        // A new activity loads the file, so only the second station must be a favourite.
        StartRadioApp next = Robolectric.buildActivity(StartRadioApp.class).setup().get();
        assertEquals(List.of(second), next.favoriteIDs);
        assertTrue(RadioHost.favourite(next, 7));
        assertFalse(RadioHost.favourite(next, 4));

        // Truncating the file to zero bytes must give an empty favourites list on the next start.
        new FileOutputStream(activity.getFileStreamPath("favorites_germanradio")).close();
        assertTrue(Robolectric.buildActivity(StartRadioApp.class).setup().get().favoriteIDs.isEmpty());
    }

    @Test
    public void backCountsAStartAndMovesTheTaskBack() throws Exception {
        StartRadioApp activity = RadioHost.start();
        // Back must add one to "starts" in the activity's preferences and move the task to the
        // back instead of finishing it.
        activity.onBackPressed();

        assertEquals(1, activity.getPreferences(Activity.MODE_PRIVATE).getInt("starts", 0));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
