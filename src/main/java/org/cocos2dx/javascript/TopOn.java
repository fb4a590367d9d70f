/*
 * Connects a Cocos2dx activity to the AnyThink ad SDK for banner, interstitial, rewarded video and
 * splash ads. Constructing TopOn initializes the SDK, records the screen size and attaches a
 * bottom-aligned banner container. Unless IS_BaiBao is set, it then preloads the banner,
 * interstitial and reward ads and starts a splash that is shown as soon as it loads. Each ad kind
 * keeps one lazily created SDK object, and its show method calls the matching init method with
 * autoShow true, which shows a ready ad or otherwise starts a load. Listeners report shows and
 * clicks through ReYunTracking, reload interstitial and reward ads when they close, and pass
 * reward results to the script side through Jsni.java2JsEvent.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TopOn {
    private final String  appId           = "YOUR_TOPON_APP_ID";
    private final String  appKey          = "YOUR_TOPON_APP_KEY";
    private final String  bannerId        = "YOUR_BANNER_PLACEMENT_ID";
    private final String  interstitialId  = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private final String  rewardId        = "YOUR_REWARD_PLACEMENT_ID";
    private final String  splashId        = "YOUR_SPLASH_PLACEMENT_ID";

    private final String        TAG                        = "TopOn";
    private final boolean countDownSplash = false;

    private ATBannerView mBannerView;
    private ATInterstitial mInterstitialAd;
    private ATRewardVideoAd mRewardVideoAd;
    private ATSplashAd  splashAd;
    /**
     * True from a reward show request that found no ready ad until that load succeeds or fails. It
     * lets onRewardedVideoAdFailed tell a load started by a show request from a preload.
     */
    private boolean mRewardShowPending;

    private Cocos2dxActivity activity;
    private View  splashView;
    private View  bannerView;
    /**
     * The display size in pixels, read once in the constructor and not updated afterwards, for
     * example after rotation. It is used only for the splash size extras.
     */
    private int                 expressViewWidth;
    private int                 expressViewHeight;

    /**
     * Holds the banner at the bottom of the screen. Hiding this container hides the banner without
     * unloading or removing it.
     */
    private FrameLayout mExpressContainer;
    /**
     * The full-screen splash host. It is inflated and attached on the first splash and then kept;
     * later splashes change only its children and visibility.
     */
    private FrameLayout         mSplashContainer;

    /**
     * This is read only in the constructor, so it must be set before TopOn is built. When it is
     * true, nothing is preloaded and no splash starts, but the init and show methods still work
     * when called later.
     */
    public static boolean IS_BaiBao = false;

    public TopOn(Cocos2dxActivity activity){
        this.activity = activity;
        ATSDK.init(activity, appId, appKey);
        ATSDK.setNetworkLogDebug(true);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        //获取宽度
        this.expressViewWidth = metrics.widthPixels;
        this.expressViewHeight = metrics.heightPixels;

        mExpressContainer = new FrameLayout(activity);
        // The container fills the width and wraps the banner's height, and the gravity pins it to
        // the bottom center above the content already in the activity.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
        activity.addContentView(mExpressContainer,frameLayoutParams);
        // The splash is started last and with autoShow true, so it goes up after the other three
        // ad kinds have begun loading.
        if(!IS_BaiBao){
            initBannerAd(false);
            initInterstitialAd(false);
            initRewardAd(false);
            initSplashAd(true);
        }
    }

    public void initBannerAd(final boolean autoShow){
        // The banner view is created and attached when none is set. Every call, including showBannerAd,
        // reloads it, and a loaded banner appears in the bottom container without any separate
        // show step.
        if (mBannerView == null) {
            mBannerView = new ATBannerView(activity);
            mBannerView.setPlacementId(bannerId);
            mExpressContainer.addView(mBannerView);
            // The width is read again from the resources here rather than taken from
            // expressViewWidth; the banner spans that width at its own height.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded:");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    // The banner is detached and dropped, so a later initBannerAd builds and
                    // attaches a new one.
                    if(mBannerView!=null){
                        if(mBannerView.getParent()!=null){
                            ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                        }
                        mBannerView = null;
                    }
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo adInfo) {
                }
            });
        }
        mBannerView.loadAd();
    }

    public void showBannerAd(){
        // Visibility is restored first because hideBannerAd only hides the container. If
        // onBannerClose dropped the view, the init call below builds and attaches a new one.
        mExpressContainer.setVisibility(View.VISIBLE);
        initBannerAd(true);
    }

    public void hideBannerAd(){
        mExpressContainer.setVisibility(View.GONE);
    }

    private ATInterstitialListener mInterstitialAdListener = new ATInterstitialListener(){
        @Override
        public void onInterstitialAdLoaded() {
        }
        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
            Log.v(null,"ReYunTracking.setAdShow");
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            // Reloading on close means the next showInterstitialAd usually finds a ready ad.
            mInterstitialAd.load();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            Log.v(null,"onInterstitialAdVideoStart");
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
        }
    };

    /**
     * A ready ad is shown only when autoShow is true. A not-ready ad only starts a load, and
     * because onInterstitialAdLoaded does nothing, the ad is not shown when it arrives; a later
     * show call that finds it ready shows it.
     */
    public void initInterstitialAd(final boolean autoShow) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(activity, interstitialId);
            mInterstitialAd.setAdListener(mInterstitialAdListener);
        }

        if (mInterstitialAd.isAdReady()) {
            if (autoShow) {
                mInterstitialAd.show(activity);
            }else {
                Log.v(TAG,"ad is ready");
            }
        } else {
            mInterstitialAd.load();
            Log.v(TAG,"mInterstitialAd is NOT ready");
        }
    }

    public void showInterstitialAd(){
        initInterstitialAd(true);
    }

    public void hideFullScreenVideoAd(){
    }

    /**
     * The full-screen video init and show calls forward to the interstitial methods, so both share
     * one placement and one ad object.
     */
    public void initFullScreenVideoAd(final boolean autoShow){
        initInterstitialAd(autoShow);
    }

    public void showFullScreenVideoAd(){
        showInterstitialAd();
    }

    private ATRewardVideoListener mRewardedVideoAdListener = new ATRewardVideoListener(){
        @Override
        public void onRewardedVideoAdLoaded() {
            // A successful load clears the flag without showing the ad, so the script side must
            // call showRewardAd again to play it.
            mRewardShowPending = false;
        }
        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            // Only when the load was started by a show request does a failure whose code is "4004"
            // send the script side the same "playADSuccess" event as onReward. A preload never does.
            if(mRewardShowPending && adError.getCode().equals("4004")){
                Jsni.java2JsEvent("playADSuccess");
            }
            mRewardShowPending = false;
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            // Reloading on close prepares the next reward ad, so a later showRewardAd can show it
            // at once.
            mRewardVideoAd.load();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            Jsni.java2JsEvent("playADSuccess");
        }
    };

    /**
     * For example, showRewardAd with no ready ad starts a load, sets the pending flag and sends
     * "playADFailed" straight away. If that load then fails with code "4004", "playADSuccess" is
     * sent as well. If it succeeds instead, the flag clears and nothing is shown.
     */
    public void initRewardAd(final boolean autoShow) {
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
            mRewardVideoAd.setAdListener(mRewardedVideoAdListener);
        }

        if (mRewardVideoAd.isAdReady()) {
            if (autoShow) {
                mRewardVideoAd.show(activity);
            }else {
                Log.v(TAG,"ad is ready");
            }
        } else {
            mRewardVideoAd.load();
            // A show request without a ready ad reports "playADFailed" at once and does not wait
            // for the load. A call with autoShow false only preloads and sends nothing.
            if(autoShow) {
                mRewardShowPending = true;
                Jsni.java2JsEvent("playADFailed");
            }
        }
    }

    public void showRewardAd(){
        initRewardAd(true);
    }

    public void hideRewardAd(){
    }

    /**
     * Nothing happens while a splash object exists. hideSplashAd nulls it, so the next call builds
     * a new splash. Whether it is shown from the ready check below or from onAdLoaded, the splash
     * always goes into mSplashContainer.
     */
    public void initSplashAd(final boolean autoShow) {
        if(splashAd==null) {
            if (mSplashContainer == null) {
                // The layout is inflated with no parent, so it takes the full-screen params given
                // to addContentView below.
                mSplashContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.topon_splash, null);
                View topONBtn = mSplashContainer.findViewById(R.id.toponTextView);
                // Tapping the view inside the layout ends the splash at once through hideSplashAd.
                topONBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSplashAd();
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                activity.addContentView(mSplashContainer, params);
            }
            // This is needed on every new splash because hideSplashAd leaves the container GONE.
            mSplashContainer.setVisibility(View.VISIBLE);
            splashAd = new ATSplashAd(activity, splashId, null, new ATSplashAdListener() {
                @Override
                public void onAdLoaded() {
                    // A load started by loadAd below ends here, and the ad is shown without
                    // waiting for any further call.
                    splashAd.show(activity, mSplashContainer);
                }

                @Override
                public void onNoAdError(AdError adError) {
                    Log.i(TAG, adError.getPlatformMSG());
                    Log.i(TAG, adError.getCode());
                    Log.i(TAG, adError.getDesc());
                    // Hiding on failure keeps the empty full-screen container from covering the
                    // game.
                    hideSplashAd();
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo) {
                    hideSplashAd();
                }
            }, 5000);

            Map<String, Object> localMap = new HashMap<>();
            // The splash is sized in pixels to the screen.
            localMap.put("key_width", expressViewWidth);
            localMap.put("key_height", expressViewHeight);

            splashAd.setLocalExtra(localMap);
            // A cached ad can already be ready just after construction. In that case it is shown
            // at once; otherwise loadAd runs and onAdLoaded shows the ad later.
            if (splashAd.isAdReady()) {
                Log.i(TAG, "SplashAd is ready to show.");
                splashAd.show(activity, mSplashContainer);
            } else {
                Log.i(TAG, "SplashAd isn't ready to show, start to request.");
                splashAd.loadAd();
            }
            ATSplashAd.checkSplashDefaultConfigList(activity, splashId, null);
        }
    }

    public void showSplashAd(){
        initSplashAd(true);
    }

    /**
     * Both steps are null-guarded. A second call, for example after the skip view was tapped,
     * finds splashAd null and only clears and hides the container again.
     */
    public void hideSplashAd(){
        if(mSplashContainer!=null) {
            // This removes the ad but keeps the skip view, and hides the container, which stays
            // attached, until the next splash.
            View topONBtn = mSplashContainer.findViewById(R.id.toponTextView);
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(topONBtn);
            mSplashContainer.setVisibility(View.GONE);
        }
        if(splashAd!=null) {
            // The SDK object is destroyed and dropped, which clears the guard in initSplashAd so
            // the next splash starts with a new object.
            splashAd.onDestory();
            splashAd = null;
        }
    }
}
