/*
 * Thin wrapper that passes tag and message straight to android.util.Log at info or error level.
 */
package com.selnoto.util;

import android.util.Log;

/**
 * 日志输出，经 android.util.Log
 */
public class Loger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
