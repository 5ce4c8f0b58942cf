/*
 * Stand-in for the maker's device-id SDK (com.melvilia.dyid.sdk.openapi), which no registry
 * serves: just the members the library calls.
 */
package com.melvilia.dyid.sdk.openapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id is made once and kept in the app's preferences, so it stays the same for the
 * device. The risk check answers 200 with risk level 0 once init had an app id and key, and 401
 * before that.
 */
public class DyIdApi {

    private static final DyIdApi API = new DyIdApi();
    private boolean initialized;
    private String oaid;

    public static DyIdApi getApi() {
        return API;
    }

    public void init(Context context, String appId, String appKey) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    public void setOAID(Context context, String oaid) {
        this.oaid = oaid;
    }

    public String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("dy_id_sdk", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public void checkRisk(OnRiskCallback callback) {
        callback.onRiskCallback(initialized ? 200 : 401, 0);
    }
}
