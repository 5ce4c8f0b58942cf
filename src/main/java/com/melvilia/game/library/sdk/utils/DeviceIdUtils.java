package com.melvilia.game.library.sdk.utils;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's ids, for the device_ids value of the device info.
 */
public class DeviceIdUtils {

    /**
     * The OAID saved by OpenApi.init ("" until it arrives) and the Android id.
     */
    public static JSONObject getDeviceIds(Context context) throws JSONException {
        JSONObject ids = new JSONObject();
        ids.put("oaid", SPManager.getValue(context, SPManager.OAID, ""));
        ids.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return ids;
    }
}
