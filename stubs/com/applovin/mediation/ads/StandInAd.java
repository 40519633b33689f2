// Stand-in for the AppLovin MAX SDK (an ad service, not served here): the ad network behind the stand-in ads.
// Each load fills unless a test's own call to setNoFill says otherwise; a shown ad is displayed, rewards a
// rewarded listener unless a test's own call to setClosedEarly says otherwise, and is then hidden (the user
// closed it). Loads and shows are written to the log.
package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class StandInAd implements MaxAd {
    private static boolean noFill;
    private static boolean closedEarly;
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Test control: loads fail with no fill while set. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    /** Test control: the user closes shown ads before they end, so rewarded ads give no reward, while set. */
    public static void setClosedEarly(boolean value) {
        closedEarly = value;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = !noFill;
        Log.i("AppLovinSdk", (ready ? "loaded " : "no fill for ") + adUnitId);
        if (ready) listener.onAdLoaded(this);
        else listener.onAdLoadFailed(adUnitId, new MaxError() {});
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        Log.i("AppLovinSdk", "showed " + adUnitId);
        listener.onAdDisplayed(this);
        if (listener instanceof MaxRewardedAdListener && !closedEarly)
            ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward() {});
        listener.onAdHidden(this);
    }
}
