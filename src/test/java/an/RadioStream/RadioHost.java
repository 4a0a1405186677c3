/*
 * Gives each test a fresh start of the app. It resets StartRadioApp's and RadioManager's statics,
 * builds RadioService, and registers its binder for bindService. It adds a pass-through MP3
 * decoder and sets up StartRadioApp. service and controller are set by start and read by the tests
 * and by tapAction. The remaining helpers find views by id: a row's button is 2000 + index and its
 * star is 4000 + index. idle() moves the clock forward in steps.
 */
package an.RadioStream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Does the host's part that a device does for the app, and no more: it starts RadioService and
 * hands its binder to bindService, offers an MP3 decoder, and starts StartRadioApp.
 */
final class RadioHost {
    static RadioService service;
    static ActivityController<StartRadioApp> controller;

    private RadioHost() {
    }

    static StartRadioApp start() throws Exception {
        resetProcess();
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs onCreate. The binder from onBind is registered so that the app's
        // bindService connects to this exact instance.
        service = Robolectric.setupService(RadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.onBind(new Intent(app, RadioService.class)));

        MediaFormat mp3 = new MediaFormat();
        mp3.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_MPEG);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.mp3.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3).build())
                .build());
        // The decoder copies each input buffer to the output unchanged, using 64 KiB input and
        // output buffers, so the player can decode the server's MP3 bytes.
        ShadowMediaCodec.addDecoder("host.mp3.decoder",
                new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));

        controller = Robolectric.buildActivity(StartRadioApp.class).setup();
        // Duration.ZERO still runs one 10 ms step, which lets the startup work posted to the main
        // looper run.
        idle(Duration.ZERO);
        return controller.get();
    }

    /** A process starts with the app's statics unset; each test here starts a new "process". */
    private static void resetProcess() throws Exception {
        // instance and service are private statics of RadioManager, so they are cleared through
        // reflection.
        for (String name : new String[] {"instance", "service"}) {
            Field field = RadioManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Cancels the timer from the previous start so its task cannot run during the next test.
        if (StartRadioApp.timer != null) {
            StartRadioApp.timer.cancel();
        }
        StartRadioApp.timer = null;
        StartRadioApp.playId = -1;
        StartRadioApp.lastAdTime = 0;
        StartRadioApp.lastRadioStart = 0;
        StartRadioApp.lastRadioStop = 0;
        StartRadioApp.aktuelle_url = "";
        StartRadioApp.aktueller_sender = "";
        StartRadioApp.trackInfo = "";
        StartRadioApp.newTrackInfo = "";
        StartRadioApp.wifiLock = null;
        StartRadioApp.wakeLock = null;
    }

    /**
     * Lets the clock go on in 10 ms steps, running the main looper, and gives the player's loading
     * threads real time as well.
     */
    static void idle(Duration time) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Example: 3 s runs steps 0 to 3000, which is 301 steps of 10 ms. It sleeps 20 ms at steps
        // 0, 500, … 3000, seven times, giving 140 ms of real time.
        for (long step = 0; step <= time.toMillis(); step += 10) {
            if (step % 500 == 0) {
                Thread.sleep(20);
            }
            main.idleFor(Duration.ofMillis(10));
        }
    }

    /** Taps a notification action; the host delivers each start intent to the service. */
    static void tapAction(int index) throws Exception {
        shadowOf(service).getLastForegroundNotification().actions[index].actionIntent.send();
        // The shadow only records started-service intents, so each pending one is delivered by
        // hand until none is left.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service.onStartCommand(started, 0, 1);
        }
        idle(Duration.ofSeconds(1));
    }

    static TableRow row(StartRadioApp activity, int index) {
        // The button's parent is its table row.
        return (TableRow) activity.findViewById(2000 + index).getParent();
    }

    static String name(StartRadioApp activity, int index) {
        // The row's second child is a LinearLayout whose first child holds the station name.
        return ((TextView) ((LinearLayout) row(activity, index).getChildAt(1)).getChildAt(0)).getText().toString();
    }

    static TextView button(StartRadioApp activity, int index) {
        return activity.findViewById(2000 + index);
    }

    static View star(StartRadioApp activity, int index) {
        return activity.findViewById(4000 + index);
    }

    static boolean favourite(StartRadioApp activity, int index) {
        // A star counts as a favourite when its background was created from stern_blue40.
        return shadowOf(star(activity, index).getBackground()).getCreatedFromResId() == R.drawable.stern_blue40;
    }

    static int rows(StartRadioApp activity) {
        int rows = 0;
        // Counts consecutive button ids from 2000 and stops at the first id that is missing.
        while (activity.findViewById(2000 + rows) != null) {
            rows++;
        }
        return rows;
    }

    static String trackLine(StartRadioApp activity) {
        return ((TextView) activity.findViewById(R.id.text_trackinfo)).getText().toString();
    }
}
