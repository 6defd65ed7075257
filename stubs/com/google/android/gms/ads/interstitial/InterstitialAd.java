// Stand-in for Google Mobile Ads' interstitial (the ad SDK is not served here): never loaded, so
// MiddlewareInterface.googleInterstitialAdView stays null and show() does nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {
    public void show(Activity activity) {
    }
}
