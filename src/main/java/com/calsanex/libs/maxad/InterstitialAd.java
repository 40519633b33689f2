package com.calsanex.libs.maxad;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.lang.ref.WeakReference;

public class InterstitialAd {

    MaxInterstitialAd mATInterstitial;
    WeakReference<Activity> mWeakReference;
    boolean mIsLandscape = false;
    boolean mIsAdComplate = false;
    boolean mIsNeedShow = false;
    boolean bIsReady = false;
    private String scneName = "preload";

    public InterstitialAd(Activity mActivity) {
        mWeakReference = new WeakReference<>(mActivity);
    }

    public void setScreenOrientation(boolean isLandscape) {
        mIsLandscape = isLandscape;
    }

    public boolean complate() {
        return mIsAdComplate;
    }

    public boolean isSameOrientation(Activity mActivity) {
        boolean isLandscape = AdHelper.isScreenLandscape(mActivity);
        return mIsLandscape == isLandscape;
    }

    public boolean isAdReady() {
        return mATInterstitial != null && mATInterstitial.isReady();
    }

    public void load(Activity activity, String adUnitId) {
        Log.d(AdHelper.TAG, "InterstitialAd load: " + adUnitId);
        mIsNeedShow = false;
        loadAd(activity, adUnitId);
    }

    void loadAd(Activity activity, String adUnitId) {
        mIsAdComplate = false;
        mATInterstitial = new MaxInterstitialAd(adUnitId, activity);
        mATInterstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                bIsReady = true;
                if (mIsNeedShow && mATInterstitial.isReady()) {
                    mATInterstitial.showAd();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mIsAdComplate = true;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                mIsAdComplate = true;
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mIsAdComplate = true;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }
        });
        mATInterstitial.loadAd();
    }

    public void showInterstitialAd(Activity activity, String adUnitId, String scene) {

        scneName = scene;
        mIsNeedShow = true;

            loadAd(activity, adUnitId);

    }

    public void showAd(Activity activity, String ssce) {
        scneName = ssce;
        if (bIsReady && (activity != null && !activity.isFinishing())) {
            mATInterstitial.showAd();
        }
    }

}
