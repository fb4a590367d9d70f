package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

/** Stand-in for the TopOn ad SDK: a splash that shows a plain coloured creative and dismisses itself after a few seconds. */
public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private ATAdInfo ready;

    /**
     * fetchTimeout and requestInfo are ignored in this stub, unlike TopOn's splash, which gives up
     * loading once the timeout passes.
     */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener, int fetchTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public void loadAd() {
        ATSDK.load(context, handler, placementId, (info, error) -> {
            if (error != null) {
                listener.onNoAdError(error);
            } else {
                ready = info;
                listener.onAdLoaded();
            }
        });
    }

    /** Adds the creative, sized by the local extra, beneath the container's own views. */
    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = ready;
        if (info == null) return;
        ready = null;
        View creative = new View(activity);
        creative.setBackgroundColor(Color.rgb(33, 150, 243));
        creative.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(creative, 0, new ViewGroup.LayoutParams((Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height")));
        listener.onAdShow(info);
        handler.postDelayed(() -> listener.onAdDismiss(info), 5000);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Object defaultConfig) {
        Log.i("ATSplashAd", "no default config list for " + placementId + ": a splash is only loaded");
    }
}
