package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;

/** Stand-in for the TopOn ad SDK: a banner slot that shows a plain coloured creative when it fills. */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.load(getContext(), handler, placementId, (info, error) -> {
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            // Unlike the real TopOn SDK, which renders the ad network's creative, this stub fills
            // the slot with a plain orange view 50 dp tall.
            View creative = new View(getContext());
            creative.setBackgroundColor(Color.rgb(255, 152, 0));
            creative.setOnClickListener(v -> listener.onBannerClicked(info));
            removeAllViews();
            addView(creative, LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density));
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        });
    }
}
