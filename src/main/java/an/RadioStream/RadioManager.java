/*
 * Process-wide singleton that binds to RadioService and forwards playback commands to it. The
 * bound service sits in a static field that is set only in onServiceConnected, so playOrPause,
 * updateStation, stopRadio and isPlaying throw NullPointerException until bind() has connected.
 */
package an.RadioStream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class RadioManager {

    /**
     * Created once by with(); the context passed on later calls is ignored.
     */
    private static RadioManager instance;
    private static RadioService service;

    private Context context;
    private boolean serviceBound;

    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager(context);
        }

        return instance;
    }

    public static RadioService getService() {
        return service;
    }

    private RadioManager(Context context) {
        this.context = context;
        serviceBound = false;
    }


    public void playOrPause(String streamUrl) {
        service.playOrPause(streamUrl);
    }
    /**
     * Forwards only while the service reports that it is playing.
     */
    public void updateStation() {
        if (service.isPlaying()) {
            service.updateStation();
        }

    }

    public void stopRadio() {
        service.stopRadio();

    }



    public boolean isPlaying() {

        return service.isPlaying();
    }

    /**
     * bindService connects asynchronously, so on the first bind the service is still null and no
     * status is posted. Only a later bind, after a connection has set the field, posts the current
     * status on the default EventBus.
     */
    public void bind() {
        Log.i("RADIOLOG","Bind");
        Intent i = new Intent(context, RadioService.class);
        context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.i("RADIOLOG","Service " + (service != null));
        if (service != null) {
            EventBus.getDefault().post(service.getStatus());
        }

    }

    public void unbind() {
        context.unbindService(serviceConnection);
    }


    /**
     * Disconnection clears only the bound flag; the static service reference keeps the last
     * instance.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.i("RADIOLOG","Service start");
            RadioService.LocalBinder myBinder = (RadioService.LocalBinder) binder;
            service = myBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            serviceBound = false;
        }
    };
}
