/*
 * Loads and shows a MAX rewarded ad and reports the result once to a completion handler: "1" when
 * the reward was granted and "-1" otherwise. showVideoAd stores the handler, requests a show and
 * loads the ad, and the load callback shows it. The result is sent when the ad is hidden or fails
 * to load or display. sendVideoReward clears the handler, so only the first report reaches the
 * caller.
 */
package com.calsanex.libs.maxad;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.lang.ref.WeakReference;

import wendu.dsbridge.CompletionHandler;

public class RewardVideoAd {

    MaxRewardedAd mRewardVideoAd;
    final String TAG = "MAX-VIDEO";
    CompletionHandler<String> mHandler = null;
    WeakReference<Activity> mWeakReference;
    /**
     * Starts at -1, becomes 1 in onUserRewarded and is reset by each load.
     */
    int resultCode = -1;

    public RewardVideoAd(Activity activity) {
        mWeakReference = new WeakReference<>(activity);
    }

    void setHandler(CompletionHandler<String> handler) {
        this.mHandler = handler;
    }

    /**
     * The code is sent as a string, so 1 becomes "1". The handler is cleared afterwards, so later
     * hidden or failure callbacks are dropped. mIsAdComplete is set only when a handler was
     * present.
     */
    public void sendVideoReward(int arg) {
        Log.d(TAG, "sendVideoReward: result " + arg);
        if (mHandler != null) {
            mHandler.complete(String.valueOf(arg));
            mHandler = null;
            mIsAdComplete = true;
        }
    }

    public void loadVideoAd(Activity activity, String adUnitId) {
        // The reset stops a reward from an earlier show carrying over to this one.
        resultCode = -1;
        mRewardVideoAd = MaxRewardedAd.getInstance(adUnitId, activity);
        mRewardVideoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                Log.w(TAG, "onRewardedVideoStarted: ");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.w(TAG, "onRewardedVideoCompleted: ");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // If the user is rewarded and then closes the ad, onAdHidden sends "1". If the ad
                // is closed before any reward, it sends "-1".
                resultCode = 1;
                Log.w(TAG, "onUserRewarded: ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.w(TAG, "onAdLoaded: ");
                if (mIsNeedShow)
                    mRewardVideoAd.showAd();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                sendVideoReward(resultCode);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A load failure reports -1 at once, so the caller is not left waiting.
                resultCode = -1;
                sendVideoReward(resultCode);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                resultCode = -1;
                sendVideoReward(resultCode);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }
        });
        mRewardVideoAd.loadAd();
    }

    boolean mIsNeedShow = false;

    public void showVideoAd(Activity activity, String adUnitId, CompletionHandler<String> handler) {
        mIsNeedShow = true;
        setHandler(handler);
        loadVideoAd(activity, adUnitId);
    }

    boolean mIsAdComplete = false;
    String sceneName = "preload";

    /**
     * Shows only an ad that has already loaded. Otherwise it reports -1 to the new handler
     * immediately.
     */
    public void showAd(Activity activity, CompletionHandler<String> handler, String scene) {
        sceneName = scene;
        mHandler = handler;
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        } else {
            sendVideoReward(-1);
        }

    }
}
