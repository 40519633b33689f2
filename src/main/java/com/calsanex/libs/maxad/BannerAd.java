/*
 * Creates a single MAX banner view inside a given container, sized to the full width and 120
 * pixels high. It loads the banner and starts auto refresh, and destroy releases the view.
 */
package com.calsanex.libs.maxad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAd {

    final static String TAG = "BannerAd";

    private MaxAdView adView;

    public void showBannerAd(Activity activity, ViewGroup viewGroup, String unitId, MaxAdViewAdListener listener) {
        adView = new MaxAdView(unitId, activity);
        adView.setListener(listener);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // LayoutParams sizes are in pixels, so the height does not scale with screen density.
        int height = 120;
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        viewGroup.addView(adView);
        adView.loadAd();
        adView.startAutoRefresh();
    }


    public void showAdType() {
    }


    /**
     * Guarded so it can be called before any banner has been shown.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
