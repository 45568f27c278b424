package com.baidu.netdisk.sdk;

import java.nio.charset.Charset;

/**
 * Stand-in for the Baidu netdisk SDK's RC4 cipher that SDKUtils calls to encrypt its request
 * parameters. The key is this stand-in's own: the SDK's is not known here.
 */
final class RC4 {
    private static final byte[] KEY = "netdisk-sdk".getBytes(Charset.forName("UTF-8"));

    byte[] a(String text) {
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + KEY[i % KEY.length]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
