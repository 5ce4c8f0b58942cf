/*
 * Stand-in for Umeng share and WeChat sign-in (com.umeng.socialize), which no registry serves:
 * just the members the library calls.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * share() answers at once: onError without a platform or a picture, else onResult.
 */
public class ShareAction {

    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (platform == null) {
            listener.onError(null, new Throwable("no platform"));
        } else if (image == null || image.isEmpty()) {
            listener.onError(platform, new Throwable("no image to share"));
        } else {
            listener.onResult(platform);
        }
    }
}
