/*
 * Holds the one shared OpenApi that DyLib delegates to. init records the application context and
 * channel, sets up xUtils and path configuration, initialises DyIdApi and, on Android 10 and
 * later, asks DyMiitHelper for device ids. Each get method creates its sub-API on first use and
 * hands back that same object on later calls, so there is one instance per API. getContext and
 * getChannel return what init stored, and null before init has run.
 */
package com.melvilia.game.library.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melvilia.dyid.sdk.openapi.DyIdApi;
import com.melvilia.game.library.open.IDyLib;
import com.melvilia.game.library.sdk.common.CommonApi;
import com.melvilia.game.library.sdk.csj.CSJApi;
import com.melvilia.game.library.sdk.download.DownLoadApi;
import com.melvilia.game.library.sdk.gdt.GDTApi;
import com.melvilia.game.library.sdk.share.ShareApi;
import com.melvilia.game.library.sdk.talkingdata.TalkingDataApi;
import com.melvilia.game.library.sdk.topon.TopOnApi;
import com.melvilia.game.library.sdk.umeng.UmengApi;
import com.melvilia.game.library.sdk.utils.DyMiitHelper;
import com.melvilia.game.library.sdk.utils.PathUtils;
import com.melvilia.game.library.sdk.utils.SPManager;
import com.melvilia.game.library.sdk.web.WebApi;
import com.melvilia.game.library.sdk.wx.WXLoginApi;

import org.xutils.x;

public class OpenApi implements IDyLib {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String channel;
    public static volatile OpenApi instance;
    private CSJApi csjApi;
    private GDTApi gdtApi;

    private TalkingDataApi talkingDataApi;
    private UmengApi umengApi;
    private CommonApi commonApi;
    private WXLoginApi wxLoginApi;
    private TopOnApi topOnApi;
    private ShareApi shareApi;
    private WebApi mWebApi;
    private DownLoadApi mDownloadApi;

    private OpenApi() {

    }

    public static OpenApi getInstance() {
        if (instance == null) {
            instance = new OpenApi();
        }
        return instance;
    }

    @Override
    public void init(final Application application,String dyAppId, String dyAppKey, String channel) {
        // Stored as the Application itself, so the context is not tied to any activity, and it is
        // what CommonApi reads for device info.
        context = application;
        this.channel = channel;
        x.Ext.init(application);
        PathUtils.initPathConfig(application);
        //多游相关初始化
        DyIdApi.getApi().init(application,dyAppId, dyAppKey);
        // Any exception thrown while building the helper or requesting ids is caught below, so
        // init finishes without an OAID rather than failing.
        try {
            // The id lookup runs only on API level 29 (Android Q) and above; on older releases no
            // OAID is set or stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                // When DyMiitHelper reports the ids, this callback logs them, gives them to
                // DyIdApi for this application and saves them in SPManager under the OAID key.
                DyMiitHelper dyMiitHelper = new DyMiitHelper(new DyMiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvailable(String ids) {
                        Log.i("json", "dy oaid = "+ids);
                        DyIdApi.getApi().setOAID(application,ids);
                        SPManager.putValue(SPManager.OAID,ids);
                    }
                });
                // Uses the context field set above, which is the same Application.
                dyMiitHelper.getDeviceIds(context);
            }
        }catch (Exception e){
            e.getMessage();
        }

    }

    //region SDK
    @Override
    public CSJApi getCSJApi(){
        // Same pattern for every getter below: the field stays null until its first call, then
        // that one object is returned on each later call.
        if(csjApi == null){
            csjApi = new CSJApi();
        }
        return csjApi;
    }

    @Override
    public GDTApi getGDTApi() {
        if(gdtApi == null){
            gdtApi = new GDTApi();
        }
        return gdtApi;
    }

    @Override
    public TalkingDataApi getTalkingDataApi(){
        if(talkingDataApi == null){
            talkingDataApi = new TalkingDataApi();
        }
        return talkingDataApi;
    }

    @Override
    public UmengApi getUmengApi(){
        if(umengApi == null){
            umengApi = new UmengApi();
        }
        return umengApi;
    }

    @Override
    public CommonApi getCommonApi() {
        if(commonApi == null){
            commonApi = new CommonApi();
        }
        return commonApi;
    }
    @Override
    public WXLoginApi getWXLoginApi() {
        if(wxLoginApi == null){
            wxLoginApi = new WXLoginApi();
        }
        return wxLoginApi;
    }

    @Override
    public TopOnApi getTopOnApi() {
        if(topOnApi == null){
            topOnApi = new TopOnApi();
        }
        return topOnApi;
    }

    @Override
    public ShareApi getShareApi() {
        if(shareApi == null){
            shareApi = new ShareApi();
        }
        return shareApi;
    }
    @Override
    public WebApi getWebApi(){
        if (mWebApi == null) {
            mWebApi = new WebApi();
        }
        return mWebApi;
    }
    @Override
    public DownLoadApi getDownloadApi(){
        if (mDownloadApi == null){
            mDownloadApi = new DownLoadApi();
        }
        return mDownloadApi;
    }
    //endregion


    public Context getContext() {
        return context;
    }

    public String getChannel() {
        return channel;
    }

}
