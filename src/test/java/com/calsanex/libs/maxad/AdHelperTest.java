package com.calsanex.libs.maxad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.StandInAd;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private AppActivity activity;
    /**
     * Collects callback strings in arrival order, so sequences can be compared as lists.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdHelper.initArgs("video-unit", "interstitial-unit", "banner-unit");
    }

    @After
    public void resetStandInAds() {
        // These controls are static on StandInAd, so without resetting they would carry into the
        // next test.
        StandInAd.setNoFill(false);
        StandInAd.setClosedEarly(false);
    }

    private List<String> adLog() {
        return ShadowLog.getLogsForTag("AppLovinSdk").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void rewardVideoOfTheVideoUnitRewards() {
        AdHelper.showRewardVideoAd(activity, results::add);
        // Checked without idling the looper, so the reward must be reported within the call.
        assertEquals(List.of("1"), results);
        assertTrue(adLog().contains("showed video-unit"));
    }

    @Test
    public void rewardVideoWithoutFillFails() {
        StandInAd.setNoFill(true);
        AdHelper.showRewardVideoAd(activity, results::add);
        assertEquals(List.of("-1"), results);
    }

    @Test
    public void rewardVideoNotEarnedOrNotReadyReportsNoReward() {
        RewardVideoAd video = new RewardVideoAd(activity);
        video.showVideoAd(activity, AdHelper.adData.VIDEO, results::add);
        StandInAd.setClosedEarly(true);
        video.showVideoAd(activity, AdHelper.adData.VIDEO, results::add);
        // A fresh ad never loaded with loadVideoAd, so it is not ready and also gives "-1".
        new RewardVideoAd(activity).showAd(activity, results::add, "scene");
        assertEquals(List.of("1", "-1", "-1"), results);
    }

    @Test
    public void interstitialOfTheInterstitialUnitShows() {
        AdHelper.showInterstitialAd(activity);
        assertTrue(adLog().contains("showed interstitial-unit"));
    }

    @Test
    public void preloadedAdsShowLater() {
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.load(activity, AdHelper.adData.INTERSTITIAL);
        // Loading alone must not show the ad.
        assertFalse(adLog().contains("showed interstitial-unit"));
        interstitial.showAd(activity, "scene");
        assertTrue(adLog().contains("showed interstitial-unit"));
        // Complete after its show, and cleared again by the next load.
        assertTrue(interstitial.isAdComplete());
        interstitial.load(activity, AdHelper.adData.INTERSTITIAL);
        assertFalse(interstitial.isAdComplete());

        RewardVideoAd video = new RewardVideoAd(activity);
        video.loadVideoAd(activity, AdHelper.adData.VIDEO);
        // Preloading a rewarded video reports nothing until it is shown.
        assertTrue(results.isEmpty());
        video.showAd(activity, results::add, "scene");
        assertEquals(List.of("1"), results);
    }

    @Test
    public void bannerOfTheBannerUnitSitsAtTopForPositionOneElseAtBottom() {
        // The mask drops the horizontal bits, comparing only the vertical placement.
        assertEquals(Gravity.TOP, bannerGravity(1) & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(Gravity.BOTTOM, bannerGravity(2) & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(adLog().contains("loaded banner-unit"));
    }

    private int bannerGravity(int position) {
        AdHelper.showBannerAds(activity, null, position);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is taken as the last child added to the content view.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        return ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity;
    }

    @Test
    public void failedBannerIsLoadedAgainAfterThreeSecondsThreeTimesAtMost() {
        StandInAd.setNoFill(true);
        AdHelper.showBannerAds(activity, null, 1);
        // At 2999 ms only the first load has run, just short of the three-second retry delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(1, Collections.frequency(adLog(), "no fill for banner-unit"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        // By about 18 s, 4 no-fill lines mean the first load plus three retries and no more; the
        // 30 s banner refresh is not yet due.
        assertEquals(4, Collections.frequency(adLog(), "no fill for banner-unit"));
    }

    @Test
    public void screenIsLandscapeWhenWide() {
        // 640 dp wide by 360 dp high is wider than tall, so landscape; the swapped size below is
        // portrait.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp");
        assertTrue(AdHelper.isScreenLandscape(activity));
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        assertFalse(AdHelper.isScreenLandscape(activity));
    }
}
