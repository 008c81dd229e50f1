// Stand-in for StartApp's ad switches: splash and interstitial settings that show no ad.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void enableAutoInterstitial() {
    }
}
