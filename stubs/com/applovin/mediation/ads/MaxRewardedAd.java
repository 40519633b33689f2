// Stand-in for the AppLovin MAX SDK (an ad service, not served here).
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd extends StandInAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }
}
