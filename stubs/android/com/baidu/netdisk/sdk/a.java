package com.baidu.netdisk.sdk;

import android.util.Base64;

/**
 * Stand-in for the Baidu netdisk SDK's encoding helper that SDKUtils calls: bytes as URL-safe
 * Base64 text.
 */
final class a {
    static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
