package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the TopOn ad SDK: a full-screen ad that, once loaded, plays at once when shown and is then used up. */
public abstract class ATFullScreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private ATAdInfo ready;

    protected ATFullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    protected abstract void loaded();
    protected abstract void failed(AdError error);
    protected abstract void play(ATAdInfo info);

    public boolean isAdReady() {
        return ready != null;
    }

    public void load() {
        ATSDK.load(context, handler, placementId, (info, error) -> {
            if (error != null) {
                failed(error);
            } else {
                ready = info;
                loaded();
            }
        });
    }

    /**
     * This stub ignores the activity and plays the ad synchronously; TopOn's SDK shows it in that
     * activity.
     */
    public void show(Activity activity) {
        ATAdInfo info = ready;
        if (info != null) {
            ready = null;
            play(info);
        }
    }
}
