/*
 * Reports named events to Baidu's StatService. countUserAction logs the id under the "baiduCount"
 * tag and sends it with the fixed label "C", while recordEvent sends the caller's label and logs
 * nothing.
 */
package com.obtatec.livewallpaper.util;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class StatHelper {
    public static final String TYPE_SW = "SW";
    public static final String TYPE_DA = "DA";
    public static final String TYPE_RA = "RA";

    private static final String STAT_TAG = "baiduCount";
    private static final String DEFAULT_EVENT_LABEL = "C";

    public static void countUserAction(Context context, String id) {
        AppLogger.logDebugRaw(STAT_TAG, "countUserAction:" + id);
        StatService.onEvent(context, id, DEFAULT_EVENT_LABEL);
    }

    public static void recordEvent(Context context, String id, String label) {
        StatService.onEvent(context, id, label);
    }
}
