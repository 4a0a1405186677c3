/*
 * Builds the media-style notification for a RadioService and uses it to put the service in the
 * foreground, or takes the service out of the foreground again. startNotify chooses a play or
 * pause action from the playback status string, builds the play/pause, stop and launcher
 * PendingIntents, creates the low-importance channel on Android O and later, and then posts
 * through startForeground under a fixed id. The title and text are read from static fields of
 * StartRadioApp at call time, so those fields must hold the current station before each call.
 */
package an.RadioStream;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class MediaNotificationManager {

  /**
   * Fixed id shared by cancel and startForeground, so each new notification replaces the previous
   * one.
   */
  public static final int NOTIFICATION_ID = 555;

  /**
   * Channel id used both when the channel is created and in every builder; the two uses must stay
   * equal.
   */
  private final String PRIMARY_CHANNEL = "RADIOGER_ID";
  private final String PRIMARY_CHANNEL_NAME = "RADIOGER";

  public RadioService service;
  private Resources resources;
  private String strAppName;
  private String strLiveBroadcast;
  private NotificationManagerCompat notificationManager;

  /**
   * Rejects a null service, then caches its resources, the app name and the compat manager for
   * later startNotify calls.
   */
  public MediaNotificationManager(RadioService service) {
    if(service == null ) {
      throw new IllegalArgumentException("RadioService cannot be null");
    } else {
      this.service = service;
      this.resources = service.getResources();
      this.strAppName = this.resources.getString(R.string.app_name);
      this.strLiveBroadcast = "";
      this.notificationManager = NotificationManagerCompat.from(service);
    }
  }



  /**
   * Everything runs inside one try block, so any exception is caught and the method returns
   * normally. A null status throws at the first equals check, before the cancel, so the previous
   * notification stays in place.
   */
  public void startNotify(String playbackStatus) {

    try {

      BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_germanradio2);
      // Defaults to a pause icon and a pause intent, which fit a stream that is currently playing.
      int icon_playpause = R.drawable.exo_icon_pause;
      Intent intent_playpause = new Intent(service, RadioService.class);

      intent_playpause.setAction(RadioService.ACTION_PAUSE);
      // Request codes 1 (pause), 2 (play) and 3 (stop) keep the three service PendingIntents
      // distinct from one another.
      PendingIntent pendingIntent_playpause =
        PendingIntent.getService(service, 1, intent_playpause, PendingIntent.FLAG_IMMUTABLE);



      // Only PAUSED and IDLE switch the action to play; PLAYING, LOADING, ERROR, STOPPED or any
      // other string keeps pause.
      if (playbackStatus.equals(PlaybackStatus.PAUSED)  || (playbackStatus.equals(PlaybackStatus.IDLE)) ) {

        icon_playpause = R.drawable.exo_icon_play;
        // The same Intent object is changed here, and a new PendingIntent with code 2 replaces the
        // one created earlier.
        intent_playpause.setAction(RadioService.ACTION_PLAY);
        pendingIntent_playpause =
                PendingIntent.getService(service, 2, intent_playpause, PendingIntent.FLAG_IMMUTABLE);
      }

      Intent intent_stop = new Intent(service, RadioService.class);
      intent_stop.setAction(RadioService.ACTION_STOP);

      PendingIntent pendingIntent_stop =
        PendingIntent.getService(service, 3, intent_stop, PendingIntent.FLAG_IMMUTABLE);



      // Tapping the notification opens StartRadioApp as a MAIN/LAUNCHER intent.
      Intent notificationIntent = new Intent(service,
        StartRadioApp.class);
      notificationIntent.setAction(Intent.ACTION_MAIN);
      notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

      PendingIntent pending = PendingIntent.getActivity(service, 0,
        notificationIntent,PendingIntent.FLAG_IMMUTABLE);



      this.notificationManager.cancel(NOTIFICATION_ID);

      // Channels exist only from API 26 onward, and creating a channel whose id already exists
      // again leaves that channel in place.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = MediaNotificationChannelHelper.create(PRIMARY_CHANNEL, PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
      }

      // Any status other than IDLE shows the current track info as the text; IDLE shows the fixed
      // text "Start" instead.
      if (!playbackStatus.equals(PlaybackStatus.IDLE )) {


        // The compact-view indices 0 and 1 refer to the two addAction calls in order: play/pause
        // first, then stop.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL)
          .setAutoCancel(false)
          .setContentIntent(pending)
          .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          .setSmallIcon(android.R.drawable.stat_sys_headset)
          .setContentTitle(StartRadioApp.aktueller_sender)
          .setContentText(StartRadioApp.newTrackInfo)
          .setContentIntent(pending)
          .addAction(icon_playpause, "pause", pendingIntent_playpause)
          .addAction(R.drawable.exo_icon_stop, "stop", pendingIntent_stop)
          .setPriority(NotificationCompat.PRIORITY_HIGH)
          .setWhen(System.currentTimeMillis())

          .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
            .setShowActionsInCompactView(new int[]{0, 1}).setShowCancelButton(true).setCancelButtonIntent(pendingIntent_stop));

        service.startForeground(NOTIFICATION_ID, builder.build());
      } else {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL)
          .setAutoCancel(false)
          .setSmallIcon(android.R.drawable.stat_sys_headset)
          .setContentTitle(StartRadioApp.aktueller_sender)
          .setContentText("Start")
          .setContentIntent(pending)
          .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          .addAction(icon_playpause, "pause", pendingIntent_playpause)
          .addAction(R.drawable.exo_icon_stop, "stop", pendingIntent_stop)
          .setPriority(NotificationCompat.PRIORITY_HIGH)
          .setWhen(System.currentTimeMillis())

          .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
            .setShowActionsInCompactView(new int[]{0, 1}).setShowCancelButton(true).setCancelButtonIntent(pendingIntent_stop));

        service.startForeground(NOTIFICATION_ID, builder.build());
      }

    } catch (Exception ignored) {
    }

  }




  /**
   * Passing true also removes the notification posted by startNotify.
   */
  public void cancelNotify() {
    this.service.stopForeground(true);
  }

}
