/*
 * Static key-value store backed by a single SharedPreferences file; objects are written as JSON
 * strings by one shared Gson and read back by class. init must run first, because every other
 * method reads the preferences field and throws a NullPointerException while it is unset. Writes
 * use apply, so they return before the data reaches disk.
 */
package com.norveto.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Stored settings in one SharedPreferences file; objects are kept as Gson JSON.
 */
public class Remember {
    private static SharedPreferences preferences;
    private static final Gson GSON = new Gson();

    public static void init(Context context, String sharedPrefsName) {
        // Uses the application context so the static field does not hold on to a passed activity;
        // calling init again moves every later call to the new file.
        preferences = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return preferences.getBoolean(key, fallback);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return preferences.getInt(key, fallback);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long fallback) {
        return preferences.getLong(key, fallback);
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float fallback) {
        return preferences.getFloat(key, fallback);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    /**
     * Stores the object as JSON; null removes the key.
     */
    public static void putObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            // The JSON is stored as an ordinary string, so getString on the same key returns the
            // raw text.
            preferences.edit().putString(key, GSON.toJson(value)).apply();
        }
    }

    /**
     * Null when the key is missing or its value is not JSON of that class.
     */
    public static <T> T getObject(String key, Class<T> classOfT) {
        // A value written by putString is read the same way, so any string that Gson can parse
        // into the class is accepted.
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
