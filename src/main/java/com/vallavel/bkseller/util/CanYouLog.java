/*
 * Sends log lines at four levels under one shared tag, so the app's output can be filtered as one
 * stream.
 */
package com.vallavel.bkseller.util;

import android.util.Log;

/**
 * 日志
 */
public class CanYouLog {
    private static final String TAG = "CanYou";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never gets a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
