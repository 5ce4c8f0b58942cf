/*
 * Static entry point that forwards every call to the shared OpenApi instance: init passes the
 * application, the two Dy credentials and the channel straight through, and each getter returns
 * the sub-API object that OpenApi holds. It keeps no state of its own, so callers get the same
 * objects whether they go through this class or through OpenApi directly.
 */
package com.melvilia.game.library.open;

import android.app.Application;

import com.melvilia.game.library.sdk.OpenApi;
import com.melvilia.game.library.sdk.common.CommonApi;
import com.melvilia.game.library.sdk.csj.CSJApi;
import com.melvilia.game.library.sdk.download.DownLoadApi;
import com.melvilia.game.library.sdk.gdt.GDTApi;
import com.melvilia.game.library.sdk.share.ShareApi;
import com.melvilia.game.library.sdk.talkingdata.TalkingDataApi;
import com.melvilia.game.library.sdk.topon.TopOnApi;
import com.melvilia.game.library.sdk.umeng.UmengApi;
import com.melvilia.game.library.sdk.web.WebApi;
import com.melvilia.game.library.sdk.wx.WXLoginApi;

public final class  DyLib {

    /**
     * Private constructor keeps the class from being instantiated, since every member is static.
     */
    private DyLib() {}

    /**
     * Call this before CommonApi.getDeviceInfoString, which reads the context that init stores in
     * OpenApi and would otherwise get null.
     */
    public static void init(Application application,String dyAppId,String dyAppKey, String channel) {
        OpenApi.getInstance().init(application,dyAppId, dyAppKey, channel);
    }

    public static CSJApi getCSJApi(){
        return OpenApi.getInstance().getCSJApi();
    }

    public static GDTApi getGDTApi(){
        return OpenApi.getInstance().getGDTApi();
    }

    public static WXLoginApi getWXLoginApi(){
        return OpenApi.getInstance().getWXLoginApi();
    }

    public static TalkingDataApi getTalkingDataApi(){
        return OpenApi.getInstance().getTalkingDataApi();
    }

    public static UmengApi getUmengApi(){
        return OpenApi.getInstance().getUmengApi();
    }

    public static CommonApi getCommonApi(){
        return OpenApi.getInstance().getCommonApi();
    }

    public static TopOnApi getTopOnApi(){
        return OpenApi.getInstance().getTopOnApi();
    }

    public static ShareApi getShareApi(){
        return OpenApi.getInstance().getShareApi();
    }
    public static WebApi getWebApi(){
        return OpenApi.getInstance().getWebApi();
    }
    public static DownLoadApi getDownloadApi(){ return OpenApi.getInstance().getDownloadApi();
    }
}
