/*
 * Wraps the Umeng analytics SDK in a fluent object. Callers set the app key and channel, then call
 * build, which initialises UMConfigure with the context held by OpenApi and turns on automatic
 * page collection. The lifecycle and event methods pass straight through to MobclickAgent and
 * return this, so calls can be chained.
 */
package com.melvilia.game.library.sdk.umeng;

import android.app.Activity;
import android.content.Context;

import com.melvilia.game.library.sdk.OpenApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UmengApi {
    private String appKey;
    private String channel;

    public UmengApi setAppKey(String key) {
        this.appKey = key;
        return this;
    }

    public UmengApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannel() {
        return this.channel;
    }

    public UmengApi onResume(Activity context) {
        MobclickAgent.onResume(context);
        return this;
    }

    public UmengApi onPause(Activity context) {
        MobclickAgent.onPause(context);
        return this;
    }

    public UmengApi onEvent(Context context, String event, Map<String, Object> params) {
        MobclickAgent.onEventObject(context, event, params);
        return this;
    }

    public UmengApi onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
        return this;
    }

    public String getUMID(Context context) {
        return UMConfigure.getUMIDString(context);
    }

    /**
     * Reads appKey and channel when it runs, so both setters must be called first; a value never
     * set is passed on as null. OpenApi must already hold a context.
     */
    public void build() {
        Context context = OpenApi.getInstance().getContext();
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
