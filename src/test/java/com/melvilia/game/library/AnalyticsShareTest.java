/*
 * Robolectric tests of TalkingData accounts and events, Umeng calls, WeChat login and image
 * sharing through DyLib. WeChat is faked by adding a com.tencent.mm package to the shadow package
 * manager. Share and login results are collected into lists and compared in order, so both the
 * outcome and the order of the checks are tested.
 */
package com.melvilia.game.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.share.ShareApi;
import com.melvilia.game.library.sdk.share.ShareCallback;
import com.melvilia.game.library.sdk.talkingdata.TalkingDataApi;
import com.melvilia.game.library.sdk.wx.LoginResult;
import com.melvilia.game.library.sdk.wx.OnLoginCallBack;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsShareTest {

    /**
     * Base64 image data, which the tests use both as a file written to disk and as a data URL.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Appends "success" or the failure message, so a test can compare the whole run of results in
     * order.
     */
    private final ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void shareSuccess() {
            results.add("success");
        }

        @Override
        public void shareFailed(String message) {
            results.add(message);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // Each test starts from a fresh init with the same ids and channel.
        DyLib.init(app, "dy1", "dykey", "ch");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void installWeChat() {
        // Only the package name is set, which is enough for package lookups to find the app.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void talkingDataAccountLevelAndEvents() {
        TalkingDataApi td = DyLib.getTalkingDataApi().setAppKey("tdkey").setChannel("ch");
        td.build();
        // The expected mapping is gender 0 to FEMALE and a missing loginType to ANONYMOUS. The
        // next account, with loginType 2 and gender 2, gives WEIXIN and MALE.
        td.setAccount(app, "{\"uid\":\"u9\",\"username\":\"Tom\",\"gender\":0,\"age\":20}");
        TDGAAccount account = TDGAAccount.getTDGAccount(app);
        assertEquals("u9", account.getAccountId());
        assertEquals("Tom", account.getAccountName());
        assertEquals(TDGAAccount.AccountType.ANONYMOUS, account.getAccountType());
        assertEquals(TDGAAccount.Gender.FEMALE, account.getGender());
        assertEquals(20, account.getAge());
        td.setAccount(app, "{\"uid\":\"u10\",\"loginType\":2,\"gender\":2}");
        assertEquals(TDGAAccount.AccountType.WEIXIN, TDGAAccount.getTDGAccount(app).getAccountType());
        assertEquals(TDGAAccount.Gender.MALE, TDGAAccount.getTDGAccount(app).getGender());
        td.setLevel(app, 5);
        assertEquals(5, TDGAAccount.getTDGAccount(app).getLevel());

        // The recorded event list is cleared so that the counts below see only these calls.
        TalkingDataGA.EVENTS.clear();
        td.onEvent("buy", "{\"item\":\"sword\",\"count\":2}");
        td.onEvent("open", "");
        // Malformed JSON produces no event, while an empty string produces one with empty params,
        // so these four calls give three events.
        td.onEvent("bad", "{not json");
        td.onPurchase("sword", 2, 9.5);
        assertEquals(3, TalkingDataGA.EVENTS.size());
        assertEquals("buy", TalkingDataGA.EVENTS.get(0).getKey());
        // JSON numbers keep their int type, so count 2 equals Integer 2 in the map.
        assertEquals(Map.of("item", "sword", "count", 2), TalkingDataGA.EVENTS.get(0).getValue());
        assertTrue(TalkingDataGA.EVENTS.get(1).getValue().isEmpty());
        // The purchase event carries the price under the key "price".
        assertEquals(9.5, TalkingDataGA.EVENTS.get(2).getValue().get("price"));
    }

    @Test
    public void umengRunsAgainstTheRealPackage() {
        DyLib.getUmengApi().setAppKey("5f0000000000000000000000").setChannel("ch").build();
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        // There are no assertions: the test passes if these chained calls run without throwing.
        DyLib.getUmengApi().onResume(activity).onEvent(app, "start", params).onEvent(app, "tap").onPause(activity);
        DyLib.getUmengApi().getUMID(app);
    }

    @Test
    public void wxLoginFillsLoginResultAndCancelFails() throws Exception {
        installWeChat();
        DyLib.getWXLoginApi().setWeiXin("wxkey", "wxsecret");
        List<Object> got = new ArrayList<>();
        OnLoginCallBack callBack = new OnLoginCallBack() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                got.add(loginResult);
            }

            @Override
            public void onSuccess(String result) {
                got.add(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                got.add(errorCode + errorMsg);
            }
        };
        // Login first shows an alert dialog. Its positive button grants access and its negative
        // button cancels.
        DyLib.getWXLoginApi().login(activity, callBack);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On success, the callback is called twice, first with the LoginResult and then with the
        // raw JSON string, in that order.
        LoginResult result = (LoginResult) got.get(0);
        JSONObject json = new JSONObject((String) got.get(1));
        assertEquals(json.getString("openid"), result.getOpenid());
        assertEquals(json.getString("screen_name"), result.getNickname());
        assertEquals(json.getString("profile_image_url"), result.getAvatar());

        got.clear();
        DyLib.getWXLoginApi().login(activity, callBack);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling reports code -1 with its message joined directly after it.
        assertEquals(List.of("-1取消授权"), got);
    }

    @Test
    public void shareImageChecksWeChatPathAndFileThenShares() throws Exception {
        ShareApi share = DyLib.getShareApi();
        // Four calls, one per case: no WeChat, a null path, a 5-byte file that is not an image,
        // and a real image sent to WEIXIN_CIRCLE.
        share.shareImage2Wx(activity, ShareApi.WEIXIN, null, shareCallback);
        installWeChat();
        share.shareImage2Wx(activity, ShareApi.WEIXIN, null, shareCallback);
        File tiny = new File(app.getCacheDir(), "tiny.png");
        Files.write(tiny.toPath(), new byte[5]);
        share.shareImage2Wx(activity, ShareApi.WEIXIN, tiny.getPath(), shareCallback);
        File image = new File(app.getCacheDir(), "image.png");
        Files.write(image.toPath(), java.util.Base64.getDecoder().decode(PNG));
        share.shareImage2Wx(activity, ShareApi.WEIXIN_CIRCLE, image.getPath(), shareCallback);
        // The WeChat check comes before the path check, so the first call fails on WeChat even
        // though its path is null.
        assertEquals(List.of("分享失败：未安装微信", "图片地址不能为null", "获取图片失败", "success"), results);
    }

    @Test
    public void webShareRejectsNullImageAndDecodesBase64Image() {
        installWeChat();
        DyLib.getShareApi().webShareImage2WX(activity, ShareApi.WEIXIN, null, shareCallback);
        // A null image fails before any decoding, while data with a "data:image/png;base64,"
        // prefix is shared successfully.
        DyLib.getShareApi().webShareImage2WX(activity, ShareApi.WEIXIN, "data:image/png;base64," + PNG, shareCallback);
        assertEquals(List.of("图片数据异常", "success"), results);
    }
}
