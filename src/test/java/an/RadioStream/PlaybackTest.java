/*
 * Drives playback end to end: StartRadioApp's buttons and timer, RadioService and a loopback
 * StationServer, all under Robolectric. Each test starts the app through RadioHost and makes a
 * station row point at the server. It then checks the button texts, the track line, the service
 * status, the foreground notification and the locks. RadioHost.idle moves the main looper on and
 * also gives the player's loading threads real time.
 */
package an.RadioStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** Starts the app and taps PLAY on a row whose station is the given loopback station. */
    private static StartRadioApp play(StationServer station, int index) throws Exception {
        StartRadioApp activity = RadioHost.start();
        // Putting the server URL into currentList under the row's name makes the row's PLAY button
        // play the loopback station; three seconds of idling let the stream buffer.
        activity.currentList.put(RadioHost.name(activity, index), station.url());
        RadioHost.button(activity, index).performClick();
        RadioHost.idle(Duration.ofSeconds(3));
        return activity;
    }

    private static Notification notification() {
        // Returns null once a stop has removed the notification.
        return shadowOf(RadioHost.service).getLastForegroundNotification();
    }

    @Test
    public void playSwitchAndStop() throws Exception {
        try (StationServer station = new StationServer(true, null)) {
            StartRadioApp activity = play(station, 3);

            assertEquals("STOP", RadioHost.button(activity, 3).getText().toString());
            assertEquals(RadioHost.name(activity, 3), RadioHost.trackLine(activity));
            assertEquals(PlaybackStatus.PLAYING, RadioHost.service.getStatus());
            // The first action toggles between pause and play; the second stops.
            assertEquals(2, notification().actions.length);
            assertEquals(R.drawable.exo_icon_pause, notification().actions[0].getIcon().getResId());

            // Appending "2" gives a different URL, so playOrPause loads a new stream instead of
            // pausing. The server ignores the path and sends the same stream.
            activity.currentList.put(RadioHost.name(activity, 4), station.url() + "2");
            RadioHost.button(activity, 4).performClick();
            RadioHost.idle(Duration.ofSeconds(3));
            assertEquals("PLAY", RadioHost.button(activity, 3).getText().toString());
            assertEquals(RadioHost.name(activity, 4), RadioHost.trackLine(activity));
            assertEquals(PlaybackStatus.PLAYING, RadioHost.service.getStatus());

            // Tapping the playing row's STOP button must stop the service, remove the notification
            // and release both locks.
            RadioHost.button(activity, 4).performClick();
            RadioHost.idle(Duration.ofSeconds(1));
            assertEquals("PLAY", RadioHost.button(activity, 4).getText().toString());
            assertEquals(PlaybackStatus.STOPPED, RadioHost.service.getStatus());
            assertNull(notification());
            assertFalse(StartRadioApp.wifiLock.isHeld());
            assertFalse(StartRadioApp.wakeLock.isHeld());
        }
    }

    @Test
    public void notificationActionsPauseResumeAndStop() throws Exception {
        try (StationServer station = new StationServer(true, null)) {
            play(station, 0);

            // Action 0 pauses, which swaps its icon to play; tapping it again resumes, and action
            // 1 stops.
            RadioHost.tapAction(0);
            assertEquals(PlaybackStatus.PAUSED, RadioHost.service.getStatus());
            assertEquals(R.drawable.exo_icon_play, notification().actions[0].getIcon().getResId());

            RadioHost.tapAction(0);
            assertEquals(PlaybackStatus.PLAYING, RadioHost.service.getStatus());

            RadioHost.tapAction(1);
            assertEquals(PlaybackStatus.STOPPED, RadioHost.service.getStatus());
            assertNull(notification());
        }
    }

    @Test
    public void streamThatIsNoAudioShowsTheError() throws Exception {
        // With audio false the server sends an HTML page, so the player fails; the status must
        // become ERROR and the error toast must appear.
        try (StationServer station = new StationServer(false, null)) {
            StartRadioApp activity = play(station, 1);

            assertEquals(PlaybackStatus.ERROR, RadioHost.service.getStatus());
            assertEquals(activity.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void timerPollShowsTheTrackFromTheStream() throws Exception {
        try (StationServer station = new StationServer(true, "Daft Punk - Around the World")) {
            StartRadioApp activity = play(station, 2);

            // Runs the poll task directly instead of waiting for the timer; the two seconds of
            // idling let the fetched title reach the screen and the notification.
            StartRadioApp.stationTimer1.run();
            RadioHost.idle(Duration.ofSeconds(2));

            assertEquals("Daft Punk - Around the World", RadioHost.trackLine(activity));
            assertEquals("Daft Punk - Around the World",
                    notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            // After recreate, the new activity instance must show the track again once the next
            // poll has run.
            RadioHost.controller.recreate();
            StartRadioApp.stationTimer1.run();
            RadioHost.idle(Duration.ofSeconds(2));
            assertEquals("Daft Punk - Around the World", RadioHost.trackLine(RadioHost.controller.get()));
        }
    }
}
