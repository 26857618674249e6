/*
 * Wraps android.util.Log behind a static debug flag that starts false, so nothing is logged until
 * setDebugLogModel(true). d without a tag, and e always, use kyzhSDK.
 */
package com.tellerel.gamesdk.common.utils_base.utils;

import android.util.Log;

/**
 * @desc 日志工具：只在调试模式下打印
 */
public class LogUtils {
    private static final String TAG = "kyzhSDK";
    private static boolean debug;

    public static void setDebugLogModel(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }
}
