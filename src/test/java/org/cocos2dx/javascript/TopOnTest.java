/*
 * Robolectric tests that start a fresh AppActivity for each test and judge TopOn from outside: the
 * view tree under content, log lines from the ad SDK, tracking and script bridge, and private
 * fields read by reflection. Ad answers are posted to the main looper, so every check idles it
 * first. Log counts add up over a test, so later counts include the loads and shows of earlier
 * steps.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bkb.zzds.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopOnTest {
    private AppActivity activity;
    private ViewGroup content;

    /**
     * Idling lets the loads posted during onCreate answer, so banner and splash have filled before
     * any assertion; the TopOn comes from the static field that onCreate set.
     */
    private TopOn start() {
        activity = Robolectric.setupActivity(AppActivity.class);
        ShadowLooper.idleMainLooper();
        content = activity.findViewById(android.R.id.content);
        return AppActivity.topOn;
    }

    /**
     * With no active network every later load answers with error 2001, so this must run before
     * start() for the startup loads to fail too.
     */
    private static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Idles before counting so posted callbacks have logged, then counts only messages equal to
     * the given one under that tag.
     */
    private static long logged(String tag, String message) {
        ShadowLooper.idleMainLooper();
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * Looks only at fields declared on the owner's own runtime class, not its superclasses; a
     * wrong name throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Content's first child is the banner container at the bottom centre, holding the banner with
     * its one creative; its second child is the splash container, holding a creative sized to the
     * screen in pixels and then the skip text view.
     */
    @Test
    public void startInitialisesSdkAndShowsBannerAtBottomAndSplashSizedToScreen() {
        start();
        assertEquals(1, logged("ATSDK", "init YOUR_TOPON_APP_ID"));
        ViewGroup banners = (ViewGroup) content.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banners.getLayoutParams()).gravity);
        assertEquals(1, ((ViewGroup) banners.getChildAt(0)).getChildCount());
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, splash.getChildAt(0).getLayoutParams().width);
        assertEquals(screen.heightPixels, splash.getChildAt(0).getLayoutParams().height);
        assertEquals(R.id.toponTextView, splash.getChildAt(1).getId());
    }

    /**
     * Closing through the listener detaches the banner, so the later show must build a new one in
     * the same slot; the creative is then found again through content, not through the old banner
     * reference.
     */
    @Test
    public void bannerHidesAndComesBackAlsoAfterItClosed() throws Exception {
        TopOn topOn = start();
        ATBannerView banner = (ATBannerView) field(topOn, "mBannerView");
        topOn.hideBannerAd();
        assertFalse(banner.isShown());
        topOn.showBannerAd();
        ShadowLooper.idleMainLooper();
        assertTrue(banner.getChildAt(0).isShown());

        ((ATBannerListener) field(banner, "listener")).onBannerClose(null);
        assertNull(banner.getParent());
        topOn.showBannerAd();
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0).isShown());
    }

    /**
     * The first click hits the banner creative and the second the splash creative; each placement
     * must log exactly one show, with fill "1", and one click.
     */
    @Test
    public void bannerAndSplashShowsAndClicksReachTracking() {
        start();
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        for (String placement : new String[] {"YOUR_BANNER_PLACEMENT_ID", "YOUR_SPLASH_PLACEMENT_ID"}) {
            assertEquals(1, logged("Tracking", "setAdShow stand-in " + placement + " 1"));
            assertEquals(1, logged("Tracking", "setAdClick stand-in " + placement));
        }
    }

    /**
     * Both show calls use the interstitial placement: each plays the one ready ad and its close
     * starts a new load, giving three loads, one at start and one after each close.
     */
    @Test
    public void interstitialAndFullScreenVideoPlayAReadyAdAndLoadAnotherAfterItCloses() {
        TopOn topOn = start();
        topOn.showInterstitialAd();
        assertEquals(1, logged("Tracking", "setAdShow stand-in YOUR_INTERSTITIAL_PLACEMENT_ID 1"));
        topOn.showFullScreenVideoAd();
        assertEquals(2, logged("Tracking", "setAdShow stand-in YOUR_INTERSTITIAL_PLACEMENT_ID 1"));
        assertEquals(3, logged("ATSDK", "load YOUR_INTERSTITIAL_PLACEMENT_ID for app YOUR_TOPON_APP_ID"));
    }

    /**
     * The ready reward video plays at once, emits playADSuccess through the bridge, and its close
     * causes the second load.
     */
    @Test
    public void rewardOfAReadyAdReachesScriptSide() {
        start().showRewardAd();
        assertEquals(1, logged("Tracking", "setAdShow stand-in YOUR_REWARD_PLACEMENT_ID 1"));
        assertEquals(1, logged("Cocos2dxJavascriptJavaBridge", "cc.game.emit('playADSuccess')"));
        assertEquals(2, logged("ATSDK", "load YOUR_REWARD_PLACEMENT_ID for app YOUR_TOPON_APP_ID"));
    }

    /**
     * Offline, the splash container is hidden and neither full-screen call finds a ready ad, yet
     * the interstitial placement still logs three loads and no show.
     */
    @Test
    public void offlineNoAdIsShownTheSplashHidesAndOnlyCode4004AfterAShowGrantsTheReward() throws Exception {
        goOffline();
        TopOn topOn = start();
        assertFalse(content.getChildAt(1).isShown());
        topOn.showInterstitialAd();
        topOn.showFullScreenVideoAd();
        assertEquals(3, logged("ATSDK", "load YOUR_INTERSTITIAL_PLACEMENT_ID for app YOUR_TOPON_APP_ID"));
        assertEquals(0, logged("Tracking", "setAdShow stand-in YOUR_INTERSTITIAL_PLACEMENT_ID 1"));

        ATRewardVideoListener rewardListener = (ATRewardVideoListener) field(topOn, "mRewardedVideoAdListener");
        // A 4004 failure before any show must not grant the reward.
        rewardListener.onRewardedVideoAdFailed(new AdError("4004", "", ""));
        assertEquals(0, logged("Cocos2dxJavascriptJavaBridge", "cc.game.emit('playADSuccess')"));
        // After a show call the same 4004 code emits both playADFailed and playADSuccess, so it
        // counts as a granted reward.
        topOn.showRewardAd();
        rewardListener.onRewardedVideoAdFailed(new AdError("4004", "", ""));
        assertEquals(1, logged("Cocos2dxJavascriptJavaBridge", "cc.game.emit('playADFailed')"));
        assertEquals(1, logged("Cocos2dxJavascriptJavaBridge", "cc.game.emit('playADSuccess')"));
    }

    /**
     * The skip text hides the splash container. A new show adds its creative beneath the skip
     * view, making two children, and the dismiss posted five seconds later leaves one; both
     * splashes log a show.
     */
    @Test
    public void splashHidesOnSkipAndOnItsDismissAndShowsANewOne() {
        TopOn topOn = start();
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        splash.findViewById(R.id.toponTextView).performClick();
        assertFalse(splash.isShown());
        topOn.showSplashAd();
        ShadowLooper.idleMainLooper();
        assertEquals(2, splash.getChildCount());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, splash.getChildCount());
        assertEquals(2, logged("Tracking", "setAdShow stand-in YOUR_SPLASH_PLACEMENT_ID 1"));
    }

    /**
     * The flag is reset right after startup so other tests are unaffected; with it set, startup
     * adds only the one container and logs only the SDK init, and the banner fills only once
     * showBannerAd is called.
     */
    @Test
    public void withBaiBaoNoAdIsMadeUntilAShowCall() {
        TopOn.IS_BaiBao = true;
        TopOn topOn = start();
        TopOn.IS_BaiBao = false;
        assertEquals(1, content.getChildCount());
        assertEquals(1, ShadowLog.getLogsForTag("ATSDK").size());
        topOn.showBannerAd();
        assertEquals(1, logged("Tracking", "setAdShow stand-in YOUR_BANNER_PLACEMENT_ID 1"));
    }
}
