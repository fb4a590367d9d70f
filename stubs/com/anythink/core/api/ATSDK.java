package com.anythink.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import java.util.function.BiConsumer;

/** Stand-in for the TopOn ad SDK (an ad service that no registry serves): it keeps the app's keys and fills loads. */
public class ATSDK {
    private static String appId, appKey;
    private static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        Log.i("ATSDK", "init " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** The stand-in's ad request: it answers later on the handler's looper, filled while the device is online. */
    public static void load(Context context, Handler handler, String placementId, BiConsumer<ATAdInfo, AdError> answer) {
        if (networkLogDebug) Log.d("ATSDK", "load " + placementId + " for app " + appId);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean online = connectivity.getActiveNetwork() != null;
        // Every online load fills in this stub; TopOn's SDK can also answer no fill while the
        // device is online.
        handler.post(() -> answer.accept(online ? new ATAdInfo(placementId) : null,
                online ? null : new AdError("2001", "no fill", "no active network connection")));
    }
}
