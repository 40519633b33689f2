/*
 * Adds a banner container to the activity's content frame, centered horizontally at the top or
 * bottom, then loads a banner into it. A failed load schedules a reload after 3 s, up to three
 * times. A hidden banner is reloaded after 10 s. Every reload goes through showBannerAd, which
 * clears the container and destroys the previous banner first. The activity and container are held
 * through weak references.
 */
package com.calsanex.libs.maxad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.lang.ref.WeakReference;

public class BannerManager {
    String TAG = AdHelper.TAG;

    /**
     * Counts failed loads over the manager's lifetime and is not reset after a successful load.
     */
    int CURRENT_RETRY_COUNT = 0;
    int MAX_RETRY_COUNT = 3;
    /**
     * Milliseconds, so 10000 is a 10 s delay before a hidden banner is reloaded.
     */
    int REOPEN_INTERVAL = 10 * 1000;

    BannerAd mBannerAd;

    WeakReference<Activity> activityWeakReference;

    int gravity;

    public BannerManager(Activity activity, LinearLayout linearLayout, int position) {
        activityWeakReference = new WeakReference<>(activity);
        gravity = position == 1 ? Gravity.TOP : Gravity.BOTTOM;
        // The container reference is assigned inside this runnable, so clear and showBannerAd work
        // only after it has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //见当前视图的根对象，一般为 ViewGroup
                FrameLayout layout = activityWeakReference.get().findViewById(android.R.id.content);

                FrameLayout bannerContainer = new FrameLayout(activityWeakReference.get());

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // TOP (0x30) and BOTTOM (0x50) already contain the CENTER_VERTICAL bit, so OR with
                // CENTER (0x11) changes only the horizontal axis. For example, BOTTOM gives 0x51,
                // which is bottom and horizontally centered.
                params.gravity = gravity | Gravity.CENTER;

                bannerContainer.setLayoutParams(params);
                layout.addView(bannerContainer);

                bannerContainerWeakReference = new WeakReference<>(bannerContainer);

                showBannerAd();
            }
        });
    }

    WeakReference<FrameLayout> bannerContainerWeakReference;

    /**
     * With the pre-increment, failures one to three schedule a reload and later failures stop. new
     * Handler() posts to the looper of the calling thread.
     */
    void onFailReload() {
        if (++CURRENT_RETRY_COUNT > MAX_RETRY_COUNT)
            return;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBannerAd();
            }
        }, 3 * 1000);
    }

    /**
     * Reopening has no limit, so each time the banner is hidden another reload is scheduled.
     */
    void onCloseReOpen() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBannerAd();
            }
        }, REOPEN_INTERVAL);
    }

    /**
     * Only onAdHidden and onAdLoadFailed change behavior; the other callbacks only log.
     */
    private MaxAdViewAdListener listener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd ad) {
            Log.d(TAG,"onAdExpanded: ");
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            Log.d(TAG,"onAdExpanded: ");
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.d(TAG,"onAdExpanded: ");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.d(TAG,"onAdExpanded: ");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Log.d(TAG,"onAdExpanded: ");
            onCloseReOpen();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.d(TAG,"onAdExpanded: ");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.d(TAG,"onAdExpanded: ");
            onFailReload();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Log.d(TAG,"onAdExpanded: ");
        }
    };

    /**
     * Removing all views drops the old banner view even when the BannerAd was already destroyed.
     */
    void clear() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (bannerContainerWeakReference.get() != null)
            bannerContainerWeakReference.get().removeAllViews();

    }

    /**
     * Reads the banner id on every call, so an id changed through AdHelper takes effect on the
     * next reload.
     */
    public void showBannerAd() {
        clear();
        mBannerAd = new BannerAd();
        mBannerAd.showBannerAd(activityWeakReference.get(), bannerContainerWeakReference.get(), AdHelper.adData.BANNER, listener);
    }

}
