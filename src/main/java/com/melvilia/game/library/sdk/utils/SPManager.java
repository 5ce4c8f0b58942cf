/*
 * Reads and writes values by key in a single SharedPreferences file named PREFERENCES_NAME.
 * Strings can be written here, and strings, ints and booleans can be read.
 */
package com.melvilia.game.library.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvilia.game.library.sdk.OpenApi;

/**
 * All access goes through one private preferences file. The overloads without a Context depend on
 * OpenApi already holding one.
 */
public class SPManager {
    public static final String PREFERENCES_NAME = "dy_game_config";

    /**
     * 下载最大数
     */
    public static final String SETTING_DOWNLOAD_MAX_NUM = "setting_download_max_num";
    /**
     * 流量下载提醒
     */
    public static final String SETTING_MOBILE_DATA_WARN = "setting_mobile_data_warn";

    public static final String OAID = "oaid";

    /**
     * commit writes synchronously and blocks the calling thread until the file is saved. Its
     * boolean result is not passed back to the caller.
     */
    public static void putValue(String key, String value) {
        SharedPreferences sp = OpenApi.getInstance().getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getValue(String key, String defaultValue) {
        SharedPreferences sp = OpenApi.getInstance().getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * Takes a Context directly, so it works before OpenApi holds one.
     */
    public static String getValue(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * A key stored with another type makes getInt throw ClassCastException. Reading as an int a
     * value that putValue saved as a String does this; getBoolean behaves the same way.
     */
    public static int getValue(String key, int defaultValue) {
        SharedPreferences sp = OpenApi.getInstance().getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static boolean getValue(String key, boolean defaultValue) {
        SharedPreferences sp = OpenApi.getInstance().getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

}
