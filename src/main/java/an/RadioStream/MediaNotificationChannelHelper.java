/*
 * Wraps the platform NotificationChannel constructor so a channel is built from its id, display
 * name and importance.
 */
package an.RadioStream;

import android.app.NotificationChannel;

public final class MediaNotificationChannelHelper {

  public static NotificationChannel create(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
