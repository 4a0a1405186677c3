// Stand-in for the AppBrain ad SDK, which no registry here serves: no interstitial is loaded or
// shown; each call is logged.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class InterstitialBuilder {
    private AdId adId;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        this.adId = adId;
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        Log.i("AppBrain", "preload interstitial " + adId);
        return this;
    }

    public boolean show(Activity activity) {
        Log.i("AppBrain", "show interstitial " + adId);
        return false;
    }
}
