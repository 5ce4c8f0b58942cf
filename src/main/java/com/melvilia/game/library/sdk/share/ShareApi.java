/*
 * Shares an image to WeChat, either to a chat or to Moments, through the Umeng ShareAction. Both
 * entry points check their input first: that WeChat is installed, that the image is not null and,
 * for files, that the file is not tiny. They report any failure to the ShareCallback and stop, and
 * otherwise hand a UMImage to share(). share() turns the listener's result into a callback call,
 * or into a toast when no callback was given. The class keeps no state between calls.
 */
package com.melvilia.game.library.sdk.share;

import android.app.Activity;

import com.melvilia.game.library.sdk.utils.CommonUtils;
import com.melvilia.game.library.sdk.utils.KitWebViewUtils;
import com.melvilia.game.library.sdk.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareApi {

    public static final String WEIXIN = "1";
    public static final String WEIXIN_CIRCLE = "2";
    public static final String QQ = "3";
    public static final String QZONE = "4";


    public ShareApi() {
    }

    public void shareImage2Wx(final Activity activity, final String type
            , final String path, final ShareCallback callback) {
        // The installed check runs before any other check, so a missing WeChat app is reported
        // even when the path is also null.
        if (!CommonUtils.isAppInstalled("com.tencent.mm")) {
            if (callback != null) {
                callback.shareFailed("分享失败：未安装微信");
            }
            return;
        }
        final SHARE_MEDIA shareMedia;
        // Only WEIXIN ("1") selects a chat share; every other value selects Moments, including QQ
        // ("3"), QZONE ("4") and null.
        if (WEIXIN.equals(type)) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        if (path == null) {
            if (callback != null) {
                callback.shareFailed("图片地址不能为null");
            }
            return;
        }
        final File file = new File(path);
        // File.length() returns 0 for a file that does not exist, so a missing file fails here
        // too. A file that exists but holds fewer than 10 bytes, say 4, is also rejected.
        if (file.length() < 10) {
            if (callback != null) {
                callback.shareFailed("获取图片失败");
            }
            return;
        }
        final UMImage image = new UMImage(activity, file);
        share(activity, image, shareMedia, callback);
    }

    /**
     * Web variant: the image comes as a string that KitWebViewUtils turns into a bitmap. A missing
     * WeChat app or a null image is shown as a toast as well as sent to the callback.
     */
    public void webShareImage2WX(final Activity activity, final String type
            , final String img, final ShareCallback callback) {
        if (!CommonUtils.isAppInstalled("com.tencent.mm")) {
            if (callback != null) {
                callback.shareFailed("分享失败：未安装微信");
            }
            ToastUtils.showShort(activity, "分享失败：未安装微信");
            return;
        }
        final SHARE_MEDIA shareMedia;
        if (WEIXIN.equals(type)) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        if (img == null) {
            if (callback != null) {
                callback.shareFailed("图片数据异常");
            }
            ToastUtils.showShort(activity, "图片数据异常");
            return;
        }
        final UMImage image = new UMImage(activity, KitWebViewUtils.getBitmap(img));
        share(activity, image, shareMedia, callback);
    }

    /**
     * Success and error go to the callback when one is given and are otherwise shown as toasts. An
     * error passes on the Throwable's message. onStart and onCancel do nothing, so if the user
     * cancels, neither the callback nor a toast hears of it.
     */
    public void share(final Activity activity, final UMImage image
            , final SHARE_MEDIA shareMedia, final ShareCallback callback) {
        new ShareAction(activity)
                .withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(
                        new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {}

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                if (callback != null) {
                                    callback.shareSuccess();
                                } else {
                                    ToastUtils.showShort(activity, "分享成功");
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                if (callback != null) {
                                    callback.shareFailed(t.getMessage());
                                } else {
                                    ToastUtils.showShort(activity, "分享失败，" + t.getMessage());
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        }).share();
    }
}
