// Stand-in for the AppLovin MAX SDK (an ad service, not served here). The banner view loads as the other stand-in ads do and reloads every 30 s once auto-refresh starts.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30 * 1000;
    private final StandInAd ad;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            ad.loadAd();
            postDelayed(this, REFRESH_MILLIS);
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new StandInAd(adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.setListener(listener);
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void startAutoRefresh() {
        postDelayed(refresh, REFRESH_MILLIS);
    }

    public void destroy() {
        removeCallbacks(refresh);
    }
}
