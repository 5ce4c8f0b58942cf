/*
 * Builds a shared map of device and app details that is filled lazily and then reused, and can
 * render that map as JSON with a device id list added. getHeaderInfoMap adds each key only when it
 * is absent, so values stay as first computed until clear empties the static map. The JSON method
 * works on a copy, so the cache is left unchanged.
 */
package com.melvilia.game.library.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.melvilia.dyid.sdk.openapi.DyIdApi;
import com.melvilia.game.library.sdk.OpenApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoUtils {
    /**
     * Cache behind getHeaderInfoMap, which returns this same instance to every caller. Changes a
     * caller makes to it therefore show up in later calls, and it lasts for the process unless
     * clear is called.
     */
    public static Map<String, String> map = new HashMap<>();

    /**
     * Fills only the missing keys, so the lookups normally run once per cache lifetime. If a
     * lookup throws, the exception is caught and the entries added before it are still returned;
     * the later keys stay missing, and the next call retries them.
     */
    public static Map<String, String> getHeaderInfoMap(Context context) {
        try {
            if (!map.containsKey("utdid")) {
                map.put("utdid", DyIdApi.getApi().getDeviceId(context));
            }
            if (!map.containsKey("devicekey")) {
                map.put("devicekey", DyIdApi.getApi().getDeviceId(context));
            }
            if (!map.containsKey("device_type")) {
                map.put("device_type", "1");
            }
            if (!map.containsKey("ppi")) {
                // Stored as width*height; a width of 1080 and a height of 2340 give "1080*2340".
                int width = ScreenUtils.getScreenWidth(context);
                int height = ScreenUtils.getScreenHeight(context);
                map.put("ppi", width + "*" + height);
            }
            // Milliseconds since boot at the first call, kept as is on later calls rather than
            // refreshed.
            if (!map.containsKey("boottime")) {
                map.put("boottime", SystemClock.elapsedRealtime() + "");
            }
            if (!map.containsKey("sim")) {
                map.put("sim", CommonUtils.hasSimCard(context) + "");
            }
            if (!map.containsKey("")) {
                map.put("", NetworkUtils.getNetworkState(context) + "");
            }
            if (!map.containsKey("installtime")) {
                map.put("installtime", CommonUtils.getAppInstallTime(context) + "");
            }
            if (!map.containsKey("appname")) {
                map.put("appname", CommonUtils.getAppName(context, context.getPackageName()));
            }
            if (!map.containsKey("osversion")) {
                map.put("osversion", android.os.Build.VERSION.RELEASE);
            }
            if (!map.containsKey("phonemodel")) {
                map.put("phonemodel", Build.MODEL);
            }
            if (!map.containsKey("os")) {
                map.put("os", android.os.Build.BRAND);
            }
            if (!map.containsKey("packagename")) {
                map.put("packagename", context.getPackageName());
            }
            if (!map.containsKey("versioncode")) {
                map.put("versioncode", CommonUtils.getVersionCode(context) + "");
            }
            if (!map.containsKey("versionname")) {
                map.put("versionname", CommonUtils.getVersionName(context));
            }
            if (!map.containsKey("mac")) {
                map.put("mac", NetworkUtils.getMacAddress(context));
            }
            if (!map.containsKey("channel")) {
                map.put("channel", OpenApi.getInstance().getChannel());
            }
            // Written on every call, unlike the keys above, which are set once.
            map.put("app_id", "YOUR_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Copies the cached map before removing device_ids and adding the list from DeviceIdUtils, so
     * the cache keeps its entries. On any exception it returns an empty string.
     */
    public static String getDeviceInfoJsonString(Context context) {
        try {
            Map<String, String> map = new HashMap<>(getHeaderInfoMap(context));
            map.remove("device_ids");
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.put("device_ids", DeviceIdUtils.getDeviceIds(context));
            Log.i("json", "device_ids = " + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void clear() {
        if (map != null) {
            map.clear();
        }
    }
}
