package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/** Stand-in for the TopOn ad SDK: what a banner tells its app. */
public interface ATBannerListener {
    void onBannerLoaded();
    void onBannerFailed(AdError adError);
    void onBannerClicked(ATAdInfo atAdInfo);
    void onBannerShow(ATAdInfo atAdInfo);
    void onBannerClose(ATAdInfo atAdInfo);
    void onBannerAutoRefreshFail(AdError adError);
    void onBannerAutoRefreshed(ATAdInfo adInfo);
}
