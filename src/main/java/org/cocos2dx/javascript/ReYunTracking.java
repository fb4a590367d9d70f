/*
 * Static pass-throughs that hand ad shows, with their fill flag, and ad clicks, keyed by ad source
 * and placement ids, unchanged to the Tracking SDK.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

/** Reports ad shows and clicks to ReYun's tracking. */
public class ReYunTracking {
    public static void setAdShow(String adsourceId, String placementId, String fill) {
        Tracking.setAdShow(adsourceId, placementId, fill);
    }

    public static void setAdClick(String adsourceId, String placementId) {
        Tracking.setAdClick(adsourceId, placementId);
    }
}
