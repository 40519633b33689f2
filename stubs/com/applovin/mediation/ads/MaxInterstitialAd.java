// Stand-in for the AppLovin MAX SDK (an ad service, not served here).
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends StandInAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
