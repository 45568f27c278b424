/*
 * Reads the host app's identity (package name, a value derived from the first signing certificate,
 * uid, version, and an app id from manifest meta-data) and packs it into an encoded parameter
 * string. buildEncryptedParams drives the flow: it gathers the package name, signature value and
 * app id, mints a fresh binder id, serialises all four as JSON and passes that through RC4 and
 * then a. The binder id is the only shared state. It lives in the private BAIDUSDK preferences
 * file, where resetBinderId writes it, getBinderId reads it and clearPrefs wipes it.
 */
package com.baidu.netdisk.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

final class SDKUtils {

    private static final String PREFS_NAME = "BAIDUSDK";

    private static final String APP_ID_KEY = "com.baidu.netdisk.sdk.app_id";

    private static final String BINDER_ID_KEY = "binder_id";

    private static final String TAG = "SDKUtils";

    private SDKUtils() {
    }

    static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Replaces any stored binder id with a new random UUID. commit blocks until the write is done,
     * and its boolean result is ignored.
     */
    static String resetBinderId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String binderId = UUID.randomUUID().toString();
        preferences.edit().putString(BINDER_ID_KEY, binderId).commit();
        return binderId;
    }

    /**
     * Returns f.a of the first signing certificate's bytes, or null when the package can't be
     * found or has no signatures; failures are logged, not thrown. For the package
     * com.baidu.netdisk.sdkdemo, the fixed string below replaces whatever was computed.
     */
    static String getSignMd5(Context context, String packageName) {
        byte[] signature = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length > 0) {
                signature = packageInfo.signatures[0].toByteArray();
            }
        } catch (Exception e) {
            c.c(TAG, "packageName error .", e);
        }

        String md5Sign = null;
        if (signature != null) {
            md5Sign = f.a(signature);
        }
        if ("com.baidu.netdisk.sdkdemo".equals(packageName)) {
            md5Sign = "h4JQsJKljrHZaeDBi8XnA";
        }
        return md5Sign;
    }

    /**
     * getAppId runs before resetBinderId, so a missing app id throws before the stored binder id
     * is replaced. Each successful call overwrites the binder id, so the id sent here is the one
     * getBinderId returns until the next call.
     */
    static String buildEncryptedParams(Context context, String packageName, String signMd5) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("package_name", packageName);
        map.put("sign_md5", signMd5);
        map.put("app_id", getAppId(context));
        String binderId = resetBinderId(context);
        map.put(BINDER_ID_KEY, binderId);
        String param = new JSONObject(map).toString();
        c.c(TAG, "binnder JSON is " + binderId);
        return a.a(new RC4().a(param));
    }

    /**
     * Returns the package's uid, or -1 when it isn't installed or the lookup fails any other way;
     * both cases are logged alike.
     */
    static int getUid(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            return info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            c.b(TAG, "getUid", e);
        } catch (Exception e) {
            c.b(TAG, "getUid", e);
        }
        return -1;
    }

    /**
     * Returns null until resetBinderId has run, and again after clearPrefs.
     */
    static String getBinderId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(BINDER_ID_KEY, null);
    }

    /**
     * apply writes to disk later, but the in-memory preferences are cleared at once, so a
     * following getBinderId already returns null.
     */
    static void clearPrefs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    static String getPackageName(Context context) {
        String packageName = context.getApplicationInfo().packageName;
        c.b("getPackageName", "package is" + " " + packageName);
        return packageName;
    }

    /**
     * readAppIdFromManifest already throws when the meta-data is absent. This check adds the case
     * where the value is present but empty, so callers get a non-empty string or a
     * RuntimeException.
     */
    static String getAppId(Context context) {
        String appId = readAppIdFromManifest(context);
        c.b("getAppId", "appid is" + " " + appId);
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("请在AndroidManifest中设置" + APP_ID_KEY);
        }
        return appId;
    }

    /**
     * Both version getters read the app's own package; on lookup failure the name is null and the
     * code is -1.
     */
    static String getVersionName(Context context) {
        String verName = null;
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            c.c(TAG, "version Name get Error", e);
        }
        return verName;
    }

    static int getVersionCode(Context context) {
        int versionCode = -1;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            c.c(TAG, e.getMessage(), e);
        }
        return versionCode;
    }

    private static String readAppIdFromManifest(Context context) {
        Object obj = null;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                obj = appInfo.metaData.get(APP_ID_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("请在AndroidManifest中设置" + APP_ID_KEY, e);
        }
        if (obj == null) {
            throw new RuntimeException("请在AndroidManifest中设置" + APP_ID_KEY);
        }
        // metaData.get returns an Object, and a numeric meta-data value comes back as a number
        // rather than a String, hence toString.
        return obj.toString();
    }
}
