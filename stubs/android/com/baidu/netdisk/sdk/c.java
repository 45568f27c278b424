package com.baidu.netdisk.sdk;

import android.util.Log;

/**
 * Stand-in for the Baidu netdisk SDK's log helper that SDKUtils calls: b logs at debug, c at error
 * level.
 */
final class c {
    static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void b(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    static void c(String tag, String msg) {
        Log.e(tag, msg);
    }

    static void c(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
