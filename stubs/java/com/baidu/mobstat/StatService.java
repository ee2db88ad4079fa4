/*
 * Stand-in for the Baidu analytics service, which can't be had here. Each call is only logged
 * (android.util.Log, tag "StatService"), so a run shows which events were counted; nothing is sent.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    public static void setAppChannel(Context context, String channel, boolean withPackageName) {
        Log.i(TAG, "setAppChannel " + channel + " " + withPackageName);
    }

    public static void setDebugOn(boolean debugOn) {
        Log.i(TAG, "setDebugOn " + debugOn);
    }

    /**
     * Changes nothing here, since no sessions are kept.
     */
    public static void setSessionTimeOut(int seconds) {
        Log.i(TAG, "setSessionTimeOut " + seconds);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
