/*
 * Static helpers over one private SharedPreferences file named PREF_NAME. Each read opens the file
 * through getPreferences and returns defValue when the key is absent. Each write takes a fresh
 * editor, puts one value and commits synchronously on the calling thread. USERNAME and
 * REMEMBER_USERNAME share the key "uname", and PASSWORD and REMEMBER_PASSWORD share "password", so
 * each pair reads and writes the same entry.
 */
package com.selveno;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {


    public static final String PREF_NAME = "almara_prefrences";
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String ACTIVITYFRAG = "actfrag";

    public static final String ISARABIC = "isarabic";

    public static final String USERNAME = "uname";
    public static final String PASSWORD = "password";

    public static final String REMEMBER_USERNAME = "uname";
    public static final String REMEMBER_PASSWORD = "password";
    public static final String IS_REMEMBER_ME = "IS_REMEMBER_ME";
    public static final String CIVILID = "civiid";
    public static final String COUNT = "count";

    // write boolean shared preferences
    public static void writeBoolean(Context context, String key, boolean value) {
        // commit writes to disk before returning; its boolean result is not checked.
        getEditor(context).putBoolean(key, value).commit();
    }

    // read shared preferences
    public static boolean readBoolean(Context context, String key,
                                      boolean defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return getPreferences(context).getBoolean(key, defValue);
    }

    // write int shared preferences
    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    // read int shared preferences
    public static int readInteger(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    // write string shared preferences
    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    // read string shared preferences
    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    // write float shared preferences
    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    // read float shared preferences
    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    // write long shared preferences
    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    // read long shared preferences
    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    // get shared preference object
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    // get editor object
    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call creates a new editor, so separate writes are not batched and each commits on
        // its own.
        return getPreferences(context).edit();
    }

    /**
     * Removes every key in this file, including the saved credentials and the language flag, in
     * one synchronous commit.
     */
    public static void cleanPrefrences(Context context) {

        PreferenceConnector.getPreferences(context).edit()
                .clear().commit();

    }

}
