package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

/** Stand-in for the TopOn ad SDK: an interstitial that shows and closes at once. */
public class ATInterstitial extends ATFullScreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    @Override protected void loaded() { listener.onInterstitialAdLoaded(); }
    @Override protected void failed(AdError error) { listener.onInterstitialAdLoadFail(error); }

    @Override
    protected void play(ATAdInfo info) {
        // Show and close fire together in this stub; TopOn closes when the user dismisses the ad.
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdClose(info);
    }
}
