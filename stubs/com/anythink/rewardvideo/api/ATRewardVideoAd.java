package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/** Stand-in for the TopOn ad SDK: a reward video that plays to its end, rewards and closes at once. */
public class ATRewardVideoAd extends ATFullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override protected void loaded() { listener.onRewardedVideoAdLoaded(); }
    @Override protected void failed(AdError error) { listener.onRewardedVideoAdFailed(error); }

    @Override
    protected void play(ATAdInfo info) {
        // All four fire at once in this stub; TopOn's SDK calls them as the video plays and
        // closes.
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
