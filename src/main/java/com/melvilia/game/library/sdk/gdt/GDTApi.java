package com.melvilia.game.library.sdk.gdt;

import android.content.Context;

import com.melvilia.game.library.sdk.OpenApi;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * GDT ads, set up the way CSJApi is: set the ids, then build() before GTDSplashActivity starts.
 */
public class GDTApi {

    private String appId;
    private String splashPositionId;

    public GDTApi setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public GDTApi setSplashPositionId(String splashPositionId) {
        this.splashPositionId = splashPositionId;
        return this;
    }

    public void build() {
        Context context = OpenApi.getInstance().getContext();
        GDTAdSdk.init(context, appId);
    }

    public String getSplashPositionId() {
        return splashPositionId;
    }
}
