/*
 * Runs TopOn (AnyThink) rewarded video ads. init() must come first: until it has run, both the
 * preload and the load method print an SDKInitException and return. loadRewardVideoAd reuses an ad
 * that is ready and was loaded less than rewardVideoValidTime ago; otherwise it loads a new ad and
 * shows it as soon as it arrives. The instance holds isLoading, a guard against overlapping
 * requests, and rewardLoadTime, which records when the last preload finished and is 0 when there
 * is no fresh ad. Playback events reach the caller as named OnVideoCallback events, and each
 * request carries a UUID used both for reward checking and as the completion data.
 */
package com.melvilia.game.library.sdk.topon;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.melvilia.game.library.sdk.csj.OnVideoCallback;
import com.melvilia.game.library.sdk.http.RewardAdApi;
import com.melvilia.game.library.sdk.utils.CommonUtils;

/**
 * @describe: TopOn广告
 */
public class TopOnApi {
    // 视频过期时间
    private long rewardVideoValidTime = 30 * 60 * 1000;
    //是否加载中
    private boolean isLoading;
    /**
     * Set to the current time when a preload succeeds and reset to 0 on failure or after a show. A
     * value of 0 makes adIsActive() false, because the difference then equals the whole epoch
     * time.
     */
    private long rewardLoadTime;
    /**
     * Set only by init(). Both public ad methods check it before doing anything.
     */
    private boolean isInited;
    /**
     * Slot used by preloadRewardVideoAd. It is null until setRewardVideoCode or loadRewardVideoAd
     * sets it.
     */
    private String mRewardVideoCode;

    public void init(Application application, String appId, String appKey,String channel, boolean debug) {
        //开启debug log打印
        ATSDK.setNetworkLogDebug(debug);
        //开始进行integration check
        ATSDK.integrationChecking(application);
        //配置渠道号
        ATSDK.setChannel(channel);
        ATSDK.init(application, appId, appKey);
        isInited = true;
    }

    /**
     * 设置广告代码位
     */
    public void setRewardVideoCode(String code) {
        mRewardVideoCode = code;
    }

    /**
     * 设置视频过期时间 = 毫秒
     * 30 * 60 * 1000 30分钟
     */
    public void setRewardVideoValidTime(long validTime) {
        this.rewardVideoValidTime = validTime;
    }

    /**
     * 判断广告是否过期
     *
     * @return true=没过期 false=过期
     */
    private boolean adIsActive() {
        // Example: a preload finishes at time t and is checked at t+600,000 ms (10 minutes).
        // 600,000 is less than the default 1,800,000 ms, so the ad counts as active.
        long diffTime = getCurrentTime() - rewardLoadTime;
        return diffTime < rewardVideoValidTime;
    }

    /**
     * 重置广告过期时间
     */
    private void resetRewardTime() {
        rewardLoadTime = 0;
    }

    /**
     * 保存视频时间
     */
    private void saveRewardTime() {
        rewardLoadTime = getCurrentTime();
    }

    /**
     * 获取当前时间 = 毫秒
     */
    private static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 预加载激励视频
     */
    public void preloadRewardVideoAd(final Activity activity) {
        if (!isInited) {
            new SDKInitException("TopOn：请先初始化SDK，调用init()方法").printStackTrace();
            return;
        }
        // Creates the ad for mRewardVideoCode, which is the slot of the most recent load call when
        // called from onRewardedVideoAdClosed.
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, mRewardVideoCode);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Recording the load time lets the next loadRewardVideoAd show the cached ad at
                // once while the valid time lasts.
                saveRewardTime();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // Resetting to 0 forces the next loadRewardVideoAd to load instead of showing.
                resetRewardTime();
            }

            // The remaining preload callbacks are empty, so a preload reports nothing to any
            // caller.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }
        });
        mRewardVideoAd.load();
    }

    /**
     * 加载广告视频
     */
    public void loadRewardVideoAd(final Activity activity, final String userId,
                                  final String slotID, final String securityKey, final String extra,
                                  final OnVideoCallback callback) {
        if (!isInited) {
            new SDKInitException("TopOn：请先初始化SDK，调用init()方法").printStackTrace();
            return;
        }
        // A call made while a request is loading or playing returns without invoking the callback.
        // The guard is cleared only on load failure, play failure or close.
        if (isLoading) return; //加载中则忽略
        isLoading = true;
        // Stores the slot so that the preload triggered on close targets the same slot.
        setRewardVideoCode(slotID);
        // One UUID per request. The same value goes to RewardAdApi.verifyReward and is the data of
        // onVideoComplete, which links a completion to its reward check.
        final String uuid = CommonUtils.getUUID();
        final ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, slotID);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            // Belongs to this request's listener only. onReward sets it, and it is cleared when
            // onVideoComplete is sent, so completion is reported at most once across
            // onRewardedVideoAdPlayEnd and onRewardedVideoAdClosed.
            private boolean isCanGetAward;

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("showRewardedVideo=", "onRewardedVideoAdLoaded=== isCanGetAward = " + isCanGetAward);
                // This ad is shown right away rather than kept, so the load time is cleared
                // instead of saved.
                resetRewardTime();
                mRewardVideoAd.show(activity); //加载成功后调用
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // Clears the guard so the caller can try again after a failed load.
                isLoading = false;
                Log.e("showRewardedVideo=", "onRewardedVideoAdFailed=== msg = " + errorCode.getFullErrorInfo());
                if (callback != null) {
                    callback.onVideoCallback("onVideoError", "视频错误 code=" + errorCode.getCode() + " mgs=" + errorCode.getDesc());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.e("showRewardedVideo=", "onRewardedVideoAdPlayStart=== isCanGetAward = " + isCanGetAward);
                if (callback != null) callback.onVideoCallback("onAdShow", "视频展示");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.e("showRewardedVideo=", "onRewardedVideoAdPlayEnd=== isCanGetAward = " + isCanGetAward);
                // Completion is reported only if onReward fired before the play ended.
                if (callback != null && isCanGetAward) {
                    isCanGetAward = false;
                    callback.onVideoCallback("onVideoComplete", uuid);
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                isLoading = false;
                Log.e("showRewardedVideo=", "onRewardedVideoAdPlayFailed=== isCanGetAward = " + isCanGetAward);
                if (callback != null) {
                    callback.onVideoCallback("onVideoError", "视频错误 code=" + errorCode.getCode() + " mgs=" + errorCode.getDesc());
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.e("showRewardedVideo=", "onRewardedVideoAdClosed=== isCanGetAward = " + isCanGetAward);
                // Clears the guard, then preloads the next ad. If completion was not yet sent,
                // onVideoComplete goes out before onAdClose.
                isLoading = false;
                preloadRewardVideoAd(activity);
                if (callback != null) {
                    if (isCanGetAward) {
                        isCanGetAward = false;
                        callback.onVideoCallback("onVideoComplete", uuid);
                    }
                    callback.onVideoCallback("onAdClose", "视频关闭");

                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                isCanGetAward = true;
                Log.e("showRewardedVideo=", "onReward=== isCanGetAward = " + isCanGetAward);
                if (callback != null) {
                    // The reward is checked only when a callback was given. userId, uuid,
                    // securityKey, slot and extra are forwarded unchanged.
                    RewardAdApi.verifyReward(userId, uuid, securityKey, slotID, extra);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.e("showRewardedVideo=", "onRewardedVideoAdPlayClicked=== isCanGetAward = " + isCanGetAward);
                if (callback != null) {
                    callback.onVideoCallback("onAdClicked", "广告被点击");
                }
            }
        });
        // A ready ad is shown only if a preload finished within the valid time. Resetting the time
        // afterwards keeps the next call from treating the same ready ad as fresh. Otherwise the
        // ad is loaded and shown in onRewardedVideoAdLoaded.
        if (mRewardVideoAd.isAdReady() && adIsActive()) {//广告填充且没过期
            mRewardVideoAd.show(activity);
            resetRewardTime();
        } else {
            mRewardVideoAd.load();
        }
    }

    /**
     * Used here only to print a message with a stack trace; this class never throws it.
     */
    public static class SDKInitException extends Throwable {
        public SDKInitException(@Nullable String message) {
            super(message);
        }
    }
}
