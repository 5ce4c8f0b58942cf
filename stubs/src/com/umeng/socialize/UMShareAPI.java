/*
 * Stand-in for Umeng share and WeChat sign-in (com.umeng.socialize), which no registry serves:
 * just the members the library calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in: without WeChat installed it answers onError; else it asks the user in a dialog, and
 * "同意" answers with the user's platform map, "取消" with onCancel. The user's ids are derived
 * from the WeChat app key and the app's package, so they stay the same for the app.
 */
public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("WeChat is not installed"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("使用微信账号登录？")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.onComplete(platform, ACTION_GET_PROFILE, profile(activity)))
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel(platform, ACTION_GET_PROFILE))
                .show();
    }

    private static Map<String, String> profile(Activity activity) {
        String seed = PlatformConfig.weixinAppKey + "/" + activity.getPackageName();
        String openid = UUID.nameUUIDFromBytes(("openid:" + seed).getBytes(StandardCharsets.UTF_8)).toString();
        String unionid = UUID.nameUUIDFromBytes(("unionid:" + seed).getBytes(StandardCharsets.UTF_8)).toString();
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        map.put("uid", unionid);
        map.put("name", "微信用户");
        map.put("screen_name", "微信用户");
        map.put("gender", "0");
        map.put("city", "");
        map.put("province", "");
        map.put("country", "CN");
        map.put("language", "zh_CN");
        map.put("iconurl", "");
        map.put("profile_image_url", "");
        return map;
    }
}
