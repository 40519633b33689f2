/*
 * Static facade over the AppLovin MAX SDK. init selects MAX as the mediation provider and starts
 * the SDK, and initArgs replaces the shared id set. Each show call builds a new ad object, which
 * reads its unit id from adData, so initArgs must run first or placeholder ids are used.
 */
package com.calsanex.libs.maxad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import wendu.dsbridge.CompletionHandler;

public class AdHelper {

    public static final String TAG = "MAXAD";

    /**
     * Shared by every ad class in this package. initArgs replaces the whole object rather than
     * editing its fields.
     */
    public static AdData adData = new AdData();


    public static void initArgs(String videoId, String interstitialId, String bannerId) {
        adData = new AdData(videoId, interstitialId, bannerId);
    }

    public static void initArgs() {
        adData = new AdData();
    }

    public static void init(Activity activity) {
        AppLovinSdk.getInstance(activity).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                if (configuration.getConsentDialogState() != AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    configuration.getConsentDialogState();
                }
            }
        });

    }


    public static void showInterstitialAd(Activity activity) {
        new InterstitialAd(activity).showInterstitialAd(activity, AdHelper.adData.INTERSTITIAL, "teset");
    }

    public static void showRewardVideoAd(Activity activity, CompletionHandler<String> handler) {
        new RewardVideoAd(activity).showVideoAd(activity, adData.VIDEO, handler);
    }

    /**
     * A position of 1 places the banner at the top, and any other value at the bottom.
     */
    public static void showBannerAds(Activity activity, LinearLayout linearLayout, int position) {
        new BannerManager(activity, linearLayout, position);
    }

    /**
     * Landscape means width is greater than height, so a square display counts as portrait.
     */
    public static boolean isScreenLandscape(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels > dm.heightPixels;
    }
}
