/*
 * Declares the library's setup call and one getter per service: CSJ, GDT and TopOn ads,
 * TalkingData and Umeng analytics, WeChat login, sharing, web pages and downloads.
 */
package com.melvilia.game.library.open;

import android.app.Application;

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

/**
 * What the library offers the game; OpenApi implements it and DyLib forwards to it.
 */
public interface IDyLib {

    /**
     * The tests call this in setUp before any getter, because GDTApi.build and
     * CommonUtils.isAppInstalled read the context OpenApi holds.
     */
    void init(Application application, String dyAppId, String dyAppKey, String channel);

    CSJApi getCSJApi();

    GDTApi getGDTApi();

    TalkingDataApi getTalkingDataApi();

    UmengApi getUmengApi();

    CommonApi getCommonApi();

    WXLoginApi getWXLoginApi();

    TopOnApi getTopOnApi();

    ShareApi getShareApi();

    WebApi getWebApi();

    DownLoadApi getDownloadApi();
}
