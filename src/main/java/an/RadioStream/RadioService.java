/*
 * Keeps one ExoPlayer, built in onCreate and released in onDestroy. Control arrives two ways:
 * bound clients call playOrPause and stopRadio through LocalBinder, and notification actions
 * arrive as start intents in onStartCommand. Player callbacks lead to updateStatus, which turns
 * the player's state into a PlaybackStatus string. Stops and errors set their status directly,
 * because an idle player gives updateStatus nothing to map. setStatus is the only writer of
 * status, and it acts only on a real change.
 */
package an.RadioStream;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one stream at a time with one player on the main looper. Every status change is posted on
 * the EventBus and shown in the media notification; a stop removes the notification.
 */
public class RadioService extends Service implements Player.Listener {

    /**
     * onStartCommand compares the intent's action with these exact strings; any other action does
     * nothing.
     */
    public static final String ACTION_PLAY = "com.example.radio.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.example.radio.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.example.radio.player.ACTION_STOP";

    private final IBinder iBinder = new LocalBinder();

    private SimpleExoPlayer exoPlayer;
    private MediaNotificationManager notificationManager;
    /**
     * Starts as IDLE, and after that only setStatus changes it, so it always holds the last status
     * posted, or IDLE before the first post.
     */
    private String status = PlaybackStatus.IDLE;
    /**
     * The URL last handed to the player; playOrPause compares the requested URL with it to choose
     * between toggling and loading.
     */
    private String streamUrl;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = new MediaNotificationManager(this);
        exoPlayer = new SimpleExoPlayer.Builder(this).build();
        exoPlayer.addListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    /**
     * The notification's actions arrive here as start intents.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action falls through every branch, so nothing happens.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            exoPlayer.play();
        } else if (ACTION_PAUSE.equals(action)) {
            exoPlayer.pause();
        } else if (ACTION_STOP.equals(action)) {
            stopRadio();
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        exoPlayer.release();
        super.onDestroy();
    }

    /**
     * A new URL starts that stream; the URL that is playing pauses, and the paused one resumes.
     */
    public void playOrPause(String url) {
        // The same URL while LOADING counts as playing and pauses. The same URL after STOPPED or
        // ERROR matches neither branch, so the else branch loads that stream again from the start.
        if (url.equals(streamUrl) && status.equals(PlaybackStatus.PAUSED)) {
            exoPlayer.play();
        } else if (url.equals(streamUrl) && (status.equals(PlaybackStatus.PLAYING) || status.equals(PlaybackStatus.LOADING))) {
            exoPlayer.pause();
        } else {
            streamUrl = url;
            exoPlayer.setMediaItem(MediaItem.fromUri(url));
            // The player does not load media until prepare() is called, so play() alone after
            // setMediaItem would not start the stream.
            exoPlayer.prepare();
            exoPlayer.play();
        }
    }

    public void stopRadio() {
        // A stopped player is idle, which updateStatus ignores, so STOPPED has to be set here.
        exoPlayer.stop();
        setStatus(PlaybackStatus.STOPPED);
    }

    public boolean isPlaying() {
        return status.equals(PlaybackStatus.PLAYING);
    }

    public String getStatus() {
        return status;
    }

    /**
     * Posts the notification again, so it shows the current track info.
     */
    public void updateStation() {
        notificationManager.startNotify(status);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        updateStatus();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        updateStatus();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.i("RADIOLOG", "Player error " + error.getErrorCodeName());
        // After an error the player is idle, so updateStatus leaves this ERROR status in place.
        setStatus(PlaybackStatus.ERROR);
    }

    // An idle player was stopped or failed, and those set their own status.
    private void updateStatus() {
        // STATE_IDLE has no case, so the status that stopRadio or onPlayerError set is kept.
        switch (exoPlayer.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                setStatus(PlaybackStatus.LOADING);
                break;
            case Player.STATE_READY:
                // In READY, pause() makes playWhenReady false and gives PAUSED; play() gives
                // PLAYING.
                setStatus(exoPlayer.getPlayWhenReady() ? PlaybackStatus.PLAYING : PlaybackStatus.PAUSED);
                break;
            case Player.STATE_ENDED:
                setStatus(PlaybackStatus.STOPPED);
                break;
        }
    }

    private void setStatus(String newStatus) {
        // A single play() can fire both the state and the playWhenReady callbacks. This check
        // makes the repeat a no-op, so the counters, the notification and the EventBus each see a
        // change only once.
        if (newStatus.equals(status)) {
            return;
        }
        status = newStatus;

        // LOADING and ERROR start or stop neither listening-time counter.
        if (status.equals(PlaybackStatus.PLAYING)) {
            StartRadioApp.calculateDurationStart();
        } else if (status.equals(PlaybackStatus.PAUSED) || status.equals(PlaybackStatus.STOPPED)) {
            StartRadioApp.calculateDurationStop();
        }

        // STOPPED removes the notification; every other status posts it again showing the new
        // status.
        if (status.equals(PlaybackStatus.STOPPED)) {
            notificationManager.cancelNotify();
        } else {
            notificationManager.startNotify(status);
        }
        // The status string itself is the event, so subscribers receive a String.
        EventBus.getDefault().post(status);
    }
}
