/*
 * Reads and writes values kept through Remember under fixed keys (token, user info, app config,
 * balance). It also holds small static helpers for server codes, order payment deadlines, relative
 * times, MD5 hex, file names, phone numbers and Umeng link shares. The class keeps no state of its
 * own beyond what Remember stores.
 */
package com.evvotec.yunprint.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norveto.baselib.utils.Remember;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for the stored session and settings, server answers, times and shares.
 */
public class DataUtils {
    /**
     * The code of a successful server answer.
     */
    private static final int SUCCESS_CODE = 200;
    /**
     * How long an order may wait for payment: 15 minutes.
     */
    private static final long PAY_TIME = 900000L;

    /**
     * Defaults to the empty string when no token has been stored, so callers get "" rather than
     * null.
     */
    public static String getToken() {
        return Remember.getString("token", "");
    }

    /**
     * Gives a query string such as "?token=abc"; with no stored token it is just "?token=".
     */
    public static String getAppendToken() {
        return "?token=" + getToken();
    }

    public static UserInfo getUserInfo() {
        return Remember.getObject("userinfo", UserInfo.class);
    }

    public static AppConfig getAPPConfig() {
        return Remember.getObject("APP_CONFIG", AppConfig.class);
    }

    public static boolean isSuccess(Context context, int code) {
        return code == SUCCESS_CODE;
    }

    /**
     * The balance is always stored with two decimals: "12.5" becomes "12.50", and a null or
     * unparsable value is stored as "0.00".
     */
    public static void setMoney(String money) {
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException | NullPointerException e) {
            value = 0;
        }
        Remember.putString("remember_money", String.format(Locale.US, "%.2f", value));
    }

    public static String getMoney() {
        return Remember.getString("remember_money", "0.00");
    }

    /**
     * An order's payment deadline is getOrderTime plus this value, e.g. t + 900000 ms.
     */
    public static long getTime() {
        return PAY_TIME;
    }

    /**
     * When the order was made, in ms: createAt is a millisecond count when the app made it, or
     * "yyyy-MM-dd HH:mm:ss" as the server sends it.
     */
    public static long getOrderTime(OrderInfo orderInfo) {
        String createAt = orderInfo.getCreateAt();
        // With no creation time the result is 0, the epoch.
        if (TextUtils.isEmpty(createAt)) {
            return 0;
        }
        // An all-digit string is taken as epoch milliseconds unchanged.
        if (TextUtils.isDigitsOnly(createAt)) {
            return Long.parseLong(createAt);
        }
        try {
            // Parsed in the device's default time zone; a string that does not match the pattern
            // gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createAt).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * How long ago a time was: 刚刚, n分钟前, n小时前, then the date.
     */
    public static String getUniversalTimeTag(long time) {
        // A time in the future gives a negative difference and so shows as 刚刚.
        long ago = System.currentTimeMillis() - time;
        if (ago < 60 * 1000L) {
            return "刚刚";
        }
        if (ago < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: 150 seconds ago gives "2分钟前".
            return ago / (60 * 1000L) + "分钟前";
        }
        if (ago < 24 * 60 * 60 * 1000L) {
            return ago / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Older than a day: within the current calendar year month, day and time are shown,
        // otherwise only the full date.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String getMd5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // The text is encoded as UTF-8 and each of the 16 digest bytes becomes two lowercase
            // hex digits, giving 32 characters; & 0xff turns the signed byte into 0 to 255.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // Both exceptions would mean MD5 or UTF-8 is unavailable, which every Java platform
            // must provide, so they are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The file's name without folder and extension.
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        // dot > 0 keeps a name that only starts with a dot, such as ".hidden", whole; "a.b.pdf"
        // gives "a.b".
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getKefuPhone() {
        AppConfig config = getAPPConfig();
        // Empty when there is no stored config, no service entry or no mobile number.
        return config != null && config.getService() != null ? fixNull(config.getService().getMobile()) : "";
    }

    public static String fixNull(String text) {
        return text == null ? "" : text;
    }

    public static boolean isPhoneNum(String text) {
        // matches needs the whole text to fit: eleven digits, the first 1 and the second 3 to 9.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /**
     * A value of the app config's "other" settings as text.
     */
    public static String parser(JsonObject other, String key) {
        JsonElement value = other == null ? null : other.get(key);
        // Null when other is null, the key is missing or the value is JSON null; the value must be
        // a primitive, since getAsString throws for an object or array.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static void copyBigDataToSD(Context context, String assetName, String destPath) throws IOException {
        // FileUtil.copy closes the asset stream once it has been written.
        FileUtil.copy(context.getAssets().open(assetName), destPath);
    }

    public static void compressBmpToFile(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80; FileOutputStream replaces any file already at that path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a link with its title, text and picture on one platform.
     */
    public static void doShare(Activity activity, SHARE_MEDIA media, UMShareListener listener, String title,
                               String text, UMImage image, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        web.setThumb(image);
        // The thumbnail, title and description travel with the link as one UMWeb, and the listener
        // receives the share's outcome.
        new ShareAction(activity).setPlatform(media).setCallback(listener).withMedia(web).share();
    }
}
