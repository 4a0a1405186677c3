// Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that never loads.
package com.google.android.gms.ads.interstitial;

public class InterstitialAd {
}
