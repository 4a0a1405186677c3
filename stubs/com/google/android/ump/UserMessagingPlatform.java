// Stand-in for the User Messaging Platform, which no registry here serves: no consent form is
// needed, so the listener hears no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // A new instance per call, while the real SDK keeps consent between calls.
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("UMP", "loadAndShowConsentFormIfRequired: no form required");
        listener.onConsentFormDismissed(null);
    }
}
