/*
 * Wraps the Umeng social SDK for WeChat login: setWeiXin registers the app credentials and the
 * file-provider authority, then login requests the WeChat platform info and reports the outcome
 * through OnLoginCallBack. On success the raw map is delivered twice, once mapped into a
 * LoginResult and once as a JSON string. Each outcome also shows a short toast.
 */
package com.melvilia.game.library.sdk.wx;

import android.app.Activity;
import android.util.Log;

import com.melvilia.game.library.sdk.OpenApi;
import com.melvilia.game.library.sdk.utils.ToastUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

public class WXLoginApi {
    public void setWeiXin(String wxAppKey, String wxSecret) {
        PlatformConfig.setWeixin(wxAppKey, wxSecret);
        // The authority is the host app's package name plus ".wx_fileprovider", so OpenApi must
        // already hold a context.
        PlatformConfig.setWXFileProvider(OpenApi.getInstance().getContext().getPackageName()+".wx_fileprovider");
    }


    public void login(final Activity context, final OnLoginCallBack onLoginCallBack) {
        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                ToastUtils.showShort(context, "授权成功");
                // only the keys are logged, the values hold access tokens
                Log.i("json","map keys = "+data.keySet().toString());
                if (onLoginCallBack != null) {
                    // Both onSuccess overloads are called in this order; the LoginResult overload
                    // has an empty default body, so a subclass only sees it if it overrides it.
                    onLoginCallBack.onSuccess(getLoginResultWithMap(data));
                    onLoginCallBack.onSuccess(new JSONObject(data).toString());
                }


            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.showShort(context, "授权失败:" + t.getMessage());
                if (onLoginCallBack != null) {
                    // The SDK's action code is passed as the error code, and the throwable's
                    // message as the text.
                    onLoginCallBack.onFailure(action, t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showShort(context, "授权取消");
                if (onLoginCallBack != null) {
                    // Cancellation is reported as error code -1, the cancel code named in
                    // OnLoginCallBack.
                    onLoginCallBack.onFailure(-1, "取消授权");
                }
            }
        });
    }






    /**
     * 把授权成功的Map数据装进封装的类中
     */
    public LoginResult getLoginResultWithMap(Map<String, String> map) {
        // A null map returns null; otherwise each field is copied from a fixed key, and a key
        // missing from the map leaves that field null.
        if (map == null) {
            return null;
        }
        LoginResult userInfo = new LoginResult();
        userInfo.setName(map.get("name"));
        // The screen_name key supplies the nickname, and profile_image_url supplies the avatar,
        // which is kept apart from iconurl.
        userInfo.setNickname(map.get("screen_name"));
        userInfo.setUnionid(map.get("unionid"));
        userInfo.setCity(map.get("city"));
        userInfo.setGender(map.get("gender"));
        userInfo.setProvince(map.get("province"));
        userInfo.setOpenid(map.get("openid"));
        userInfo.setAvatar(map.get("profile_image_url"));
        userInfo.setCountry(map.get("country"));
        userInfo.setIconurl(map.get("iconurl"));
        userInfo.setUid(map.get("uid"));
        userInfo.setLanguage(map.get("language"));

        return userInfo;
    }
}
