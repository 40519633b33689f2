/*
 * Wraps one MAX interstitial ad. showInterstitialAd requests a show and loads a new ad, and the
 * load callback shows it once it is ready. load preloads without showing, and showAd shows an ad
 * that has already loaded. mIsAdComplete is reset by each load and set when the ad is hidden or
 * fails to load or display.
 */
package com.calsanex.libs.maxad;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.lang.ref.WeakReference;

public class InterstitialAd {

    MaxInterstitialAd mInterstitialAd;
    WeakReference<Activity> mWeakReference;
    /**
     * Set only through setScreenOrientation and compared by isSameOrientation against the current
     * display.
     */
    boolean mIsLandscape = false;
    boolean mIsAdComplete = false;
    boolean mIsNeedShow = false;
    /**
     * Set when a load succeeds; showAd requires it.
     */
    boolean bIsReady = false;
    private String sceneName = "preload";

    public InterstitialAd(Activity activity) {
        mWeakReference = new WeakReference<>(activity);
    }

    public void setScreenOrientation(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    public boolean isAdComplete() {
        return mIsAdComplete;
    }

    public boolean isSameOrientation(Activity activity) {
        boolean isLandscape = AdHelper.isScreenLandscape(activity);
        return mIsLandscape == isLandscape;
    }

    public boolean isAdReady() {
        return mInterstitialAd != null && mInterstitialAd.isReady();
    }

    public void load(Activity activity, String adUnitId) {
        Log.d(AdHelper.TAG, "InterstitialAd load: " + adUnitId);
        // Clearing the show request keeps the loaded ad waiting for showAd instead of showing it
        // immediately.
        mIsNeedShow = false;
        loadAd(activity, adUnitId);
    }

    void loadAd(Activity activity, String adUnitId) {
        mIsAdComplete = false;
        // Each call replaces the previous MaxInterstitialAd with a new instance for the given unit
        // id.
        mInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                bIsReady = true;
                // The ad is shown only if a show was requested and the SDK still reports it ready.
                if (mIsNeedShow && mInterstitialAd.isReady()) {
                    mInterstitialAd.showAd();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Hidden, load failure and display failure all count as complete, so callers
                // cannot tell them apart through isAdComplete.
                mIsAdComplete = true;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                mIsAdComplete = true;
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mIsAdComplete = true;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }
        });
        mInterstitialAd.loadAd();
    }

    public void showInterstitialAd(Activity activity, String adUnitId, String scene) {

        sceneName = scene;
        mIsNeedShow = true;

            // A new ad is loaded on every call, even if one is already loaded.
            loadAd(activity, adUnitId);

    }

    public void showAd(Activity activity, String scene) {
        sceneName = scene;
        // Without a successful load or a live activity, nothing is shown and no callback fires.
        if (bIsReady && (activity != null && !activity.isFinishing())) {
            mInterstitialAd.showAd();
        }
    }

}
