package com.reyun.tracking.sdk;

import android.util.Log;

/** Stand-in for ReYun's tracking SDK (no registry serves it): it logs each ad event that it is given. */
public class Tracking {
    /**
     * This stub only logs; ReYun's SDK reports the event.
     */
    public static void setAdShow(String adsourceId, String placementId, String fill) {
        Log.i("Tracking", "setAdShow " + adsourceId + " " + placementId + " " + fill);
    }

    public static void setAdClick(String adsourceId, String placementId) {
        Log.i("Tracking", "setAdClick " + adsourceId + " " + placementId);
    }
}
