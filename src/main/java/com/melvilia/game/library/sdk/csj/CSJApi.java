/*
 * Wraps the openadsdk library to load and show rewarded video, full-screen video, interstitial
 * express and banner ads in an Android activity, and turns each SDK event into an event-name and
 * message pair sent to an OnVideoCallback. Callers set the app id and splash code through the
 * chained setters and then call build, which passes that app id to TTAdManagerHolder.init. Every
 * load method then creates its TTAdNative from TTAdManagerHolder.get(). The instance flag
 * isLoading lets only one rewarded or full-screen load run at a time. The static isOpeningBanner
 * flag and the bannerPopup field track a single banner popup.
 */
package com.melvilia.game.library.sdk.csj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.melvilia.game.library.R;
import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.OpenApi;
import com.melvilia.game.library.sdk.http.RewardAdApi;
import com.melvilia.game.library.sdk.utils.CommonUtils;
import com.melvilia.game.library.sdk.utils.ScreenUtils;

import java.util.List;

public class CSJApi {

    /**
     * App id read only by build, which hands it to TTAdManagerHolder.init, so setAppId must run
     * before build for the value to take effect.
     */
    private String appId;
    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private String splashCode;
    /**
     * Shared by loadAwardVideo and loadFullScreenVideo, so while either is pending or playing, a
     * call to either one returns at once. It is cleared only by load errors, ad close and, for
     * rewarded video, a video error.
     */
    private boolean isLoading;//是否正在加载广告

    /**
     * The banner currently on screen, or null. It is written only on a successful banner render
     * and cleared by dismissBannerPopup and build.
     */
    private PopupWindow bannerPopup;
    /**
     * Static, so the banner-in-progress state is shared by every CSJApi instance. It is set while
     * a banner request is pending and cleared by dismissBannerPopup, a load or render failure, an
     * empty load, or the end of a successful render, even when showing the popup throws.
     */
    private static boolean isOpeningBanner = false;//是否正在打开banner
    /**
     * Static, so a rewarded ad loaded through any instance can be picked up by showRewardedVideo
     * on any instance. Each successful rewarded load overwrites it, and showRewardedVideo takes it
     * out again.
     */
    private static TTRewardVideoAd mttRewardVideoAd = null;//视频广告


    public CSJApi() {

    }

    /**
     * Returns this so the calls can be chained, for example new
     * CSJApi().setAppId(id).setSplashCode(code).build().
     */
    public CSJApi setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CSJApi setSplashCode(String splashCode) {
        this.splashCode = splashCode;
        return this;
    }

    /**
     * Resets the banner state before the SDK is initialised. Because isOpeningBanner is static,
     * this also unblocks banner requests that other instances left pending.
     */
    public void build() {
        isOpeningBanner = false;
        bannerPopup = null;
        // The context comes from OpenApi rather than from a parameter, so OpenApi must already
        // hold one when build runs.
        Context context = OpenApi.getInstance().getContext();
        TTAdManagerHolder.init(context, appId);
    }

    public String getSplashCode() {
        return splashCode;
    }

    /**
     * Loads a rewarded video for codeId and userId and shows it as soon as it loads, sending
     * events to onVideoCallback. A verified reward is reported to the server through RewardAdApi
     * and to the callback as "onVideoComplete" carrying a per-load uuid.
     */
    public void loadAwardVideo(final Activity activity, final String userId, final String codeId, final String securityKey, final String extra, final OnVideoCallback onVideoCallback) {
        Log.e("showRewardedVideo=", "loadAwardVideo");
        Log.e("showRewardedVideo", codeId + "          " + userId);

        // A call made while another rewarded or full-screen ad is loading or open is dropped
        // without any callback.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // One uuid per load. It goes both to RewardAdApi.verifyReward and to the "onVideoComplete"
        // callback, so the caller can match the client event with the server-side verification.
        final String uuid = CommonUtils.getUUID();

        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(userId)
                .build();

        // A new TTAdNative is created for each load, bound to the calling activity.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Releases the single-load guard so a later rewarded or full-screen request can
                // run.
                isLoading = false;
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onError", code + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e("showRewardedVideo=", "mttRewardVideoAd===");
                // Kept in the static holder as well as shown below, so showRewardedVideo can show
                // the same ad object again later.
                mttRewardVideoAd = ttRewardVideoAd;
                // isCanGetAward starts false and is set only by a verified reward. Whichever of
                // onVideoComplete or onAdClose comes first after that reports the reward and
                // resets the flag, so the reward is reported once per verification.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
//                    onAdShow:广告展示
//                    onAdVideoBarClick：广告条点击
//                    onAdClose：广告关闭
//                    onVideoComplete：广告播完
//                    onVideoError：视频播放错误
//                    onRewardVerify：是否获得奖励
//                    onSkippedVideo：跳过视频

                    boolean isCanGetAward;
                    private boolean rewardVerify = false;

                    @Override
                    public void onAdShow() {
                        rewardVerify = false;
                        Log.e("showRewardedVideo=", "视频广告播放 isCanGetAward = " + isCanGetAward);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("showRewardedVideo=", "onAdVideoBarClick=== isCanGetAward = " + isCanGetAward);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing is the normal end of a rewarded load, so the guard is released
                        // here even when no callback is set.
                        isLoading = false;
                        Log.e("showRewardedVideo=", "onAdClose=== isCanGetAward = " + isCanGetAward);
                        if (onVideoCallback != null) {
                            // Covers a reward verified after the video finished. Example:
                            // complete, then verify, then close means onVideoComplete saw the flag
                            // false, so the reward is reported here, before "onAdClose".
                            if (isCanGetAward) {
                                isCanGetAward = false;
                                onVideoCallback.onVideoCallback("onVideoComplete", uuid);
                            }

                            onVideoCallback.onVideoCallback("onAdClose", "视频关闭");
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e("showRewardedVideo=", "onVideoComplete=== isCanGetAward = " + isCanGetAward);
                        // Example order: verify, then complete, then close. The reward is reported
                        // here and the flag is reset, so onAdClose sends only "onAdClose".
                        if (onVideoCallback != null && isCanGetAward) {
                            isCanGetAward = false;
                            onVideoCallback.onVideoCallback("onVideoComplete", uuid);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error also ends the load, so the guard is released. No reward
                        // is reported unless verification had already arrived and a later close
                        // reports it.
                        isLoading = false;
                        Log.e("showRewardedVideo=", "onVideoError=== isCanGetAward = " + isCanGetAward);
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onVideoError", "视频错误");
                        }
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.e("showRewardedVideo=", "errorCode=" + errorMsg + "  rewardAmount = "
                                + rewardName + "  rewardName = " + rewardName + " isCanGetAward = " + isCanGetAward);

                        // An unverified reward leaves isCanGetAward false, so neither complete nor
                        // close reports "onVideoComplete".
                        if (!rewardVerify) {
                            return;
                        }

                        isCanGetAward = true;

                        // Server-side check, keyed by the same uuid that is later passed to the
                        // callback, along with the caller's securityKey and extra.
                        RewardAdApi.verifyReward(userId, uuid, securityKey, codeId, extra);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("showRewardedVideo=", "onSkippedVideo= isCanGetAward = " + isCanGetAward);
                    }
                });
                // Every download event is ignored; the listener is attached only with empty
                // handlers.
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                // Shown right away in the custom scene "scenes_award", the same scene that
                // showRewardedVideo uses.
                ttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_award");
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("showRewardedVideo=", "视频资源缓存到本地的回调");
            }
        });
    }

    /**
     * @return 返回false代表视频没有加载
     */
    public boolean showRewardedVideo(final Activity activity) {
        Log.e("showRewardedVideo=", "showRewardedVideo");
        // False means no ad is held, either because none has loaded yet or because an earlier call
        // already took it.
        if (mttRewardVideoAd != null) {
            // Taken out of the holder here, so a second call before the UI thread runs finds none.
            final TTRewardVideoAd ad = mttRewardVideoAd;
            mttRewardVideoAd = null;
            // The SDK show call runs on the activity's UI thread, so this method can be called
            // from any thread. It returns before the ad actually appears.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_award");
                    Log.e("showRewardedVideo=", "mttRewardVideoAd不为空，开始播放");
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 全屏视频广告加载
     *
     * @param activity        activity
     * @param codeId          广告位id
     * @param onVideoCallback 视频回调
     */
    public void loadFullScreenVideo(final Activity activity, String codeId, final OnVideoCallback onVideoCallback) {
        // Uses the same isLoading guard as rewarded video, so a full-screen request is dropped
        // while a rewarded ad is pending or open, and the other way round.
        if (isLoading) {
            return;
        }
        isLoading = true;
        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .build();
        // Deep links are allowed on this slot. The ad is shown straight from the load callback and
        // is never stored.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The guard is released only here and in onAdClose. A load that ends in neither
                // keeps later rewarded and full-screen calls blocked.
                isLoading = false;
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onError", code + message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Each interaction event is forwarded to the callback under its own event name,
                // with a fixed message.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
//                    onAdShow：广告展示
//                    onAdVideoBarClick：广告条点击
//                    onAdClose：广告关闭
//                    onVideoComplete：广告播完
//                    onSkippedVideo：跳过视频
                    @Override
                    public void onAdShow() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdShow", "视频展示");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdVideoBarClick", "视频条点击");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Closing ends the full-screen cycle and reopens both video load paths.
                        isLoading = false;
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdClose", "视频关闭");
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onVideoComplete", "视频完成");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onSkippedVideo", "视频跳过");
                        }
                    }
                });
                // Download events are received and ignored.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                // Shown with the GAME_GIFT_BONUS scene and the custom scene name
                // "fullScreenScene", rather than the rewarded scene.
                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, "fullScreenScene");
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * 插全屏
     *
     * @param activity
     * @param codeId
     */
    public void loadInteractionExpressAd(final Activity activity, String codeId, final OnVideoCallback onVideoCallback) {
        // Requests one express ad sized 300 by 300. This path uses no isLoading guard, so it can
        // overlap other loads.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .setNativeAdType(2)
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Unlike the video paths, this listener has no loading state to reset on error.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onError", code + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result ends the request silently; the callback hears nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the requested count of 1.
                final TTNativeExpressAd mTTAd = ads.get(0);
                if (mTTAd != null) {
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            if (onVideoCallback != null) {
                                onVideoCallback.onVideoCallback("onAdDismiss", "广告关闭");
                            }
                        }

                        //广告的点击事件与展示事件，开发者可以在此收获相应事件的反馈
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (onVideoCallback != null) {
                                onVideoCallback.onVideoCallback("onAdClicked", "广告被点击");
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            //记录展示事件
                            if (onVideoCallback != null) {
                                onVideoCallback.onVideoCallback("onAdShow", "广告展示");
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            if (onVideoCallback != null) {
                                onVideoCallback.onVideoCallback("onRenderFail", "渲染失败");
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (onVideoCallback != null) {
                                onVideoCallback.onVideoCallback("onRenderSuccess", "渲染成功");
                            }
                            // The ad is shown only after rendering succeeds, and the callback
                            // hears "onRenderSuccess" before the show call.
                            mTTAd.showInteractionExpressAd(activity);
                        }
                    });
                    mTTAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                    // Nothing is displayed until render completes and onRenderSuccess runs.
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * banner广告
     *
     * @param codeId
     * @param adWidth
     * @param adHeight
     */
    public void loadBannerAd(final Activity activity, String codeId, int gravity, int adWidth, int adHeight, int y, final String allowUserClose, final OnVideoCallback onVideoCallback) {
        // A banner request already pending makes this call a no-op with no callback.
        if (isOpeningBanner) {
            return;
        }
        // Runs before the flag is set, because dismissBannerPopup clears isOpeningBanner. It
        // closes the popup of the instance DyLib.getCSJApi returns, which may differ from this
        // one.
        DyLib.getCSJApi().dismissBannerPopup();
        isOpeningBanner = true;

        // Non-positive sizes fall back to defaults. For example, a call with 0 and 0 requests 600
        // by 150 dp from the SDK.
        if (adHeight <= 0) {
            adHeight = 150;
        }
        if (adWidth <= 0) {
            adWidth = 600;
        }
        // The popup spans the full screen width whatever ad width was requested; its height wraps
        // the rendered ad.
        int screenWidth = ScreenUtils.getScreenWidth(activity);

        final RelativeLayout bannerLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dy_lib_banner_layout, null);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayout.setLayoutParams(layoutParams);

        // The close view is looked up before render because removeAllViews later detaches it from
        // the layout. It is re-added only when the user may close the banner.
        final View ivClose = bannerLayout.findViewById(R.id.iv_close);
        // Reports "onAdClose" first and then dismisses, which also clears isOpeningBanner for the
        // next request.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onAdClose", "广告关闭");
                }
                dismissBannerPopup();
            }
        });
        //创建广告请求参数AdSlot,具体参数含义参考文档
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)//期望模板广告view的size,单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Loading and rendering are asynchronous, so isOpeningBanner stays set from here until one
        // of the failure paths or the end of onRenderSuccess clears it.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing the flag lets the next loadBannerAd call proceed after a failed load.
                isOpeningBanner = false;
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onError", code + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without a callback; isOpeningBanner is cleared so later
                // banner calls are not ignored.
                if (ads == null || ads.size() == 0) {
                    isOpeningBanner = false;
                    return;
                }
                // Only the first ad is rendered, matching the single ad requested.
                final TTNativeExpressAd mTTAd = ads.get(0);
                //设置广告互动监听回调
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdClicked", "广告被点击");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdShow", "广告展示");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        // Render failure ends this request, so the flag is cleared and the SDK
                        // code and message are passed on.
                        isOpeningBanner = false;
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onRenderFail", code + message);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // A cleared flag means the banner was dismissed while it was rendering.
                        // That dismiss runs again here, and nothing is shown or reported.
                        if (!isOpeningBanner) {
                            DyLib.getCSJApi().dismissBannerPopup();
                            return;
                        }
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onRenderSuccess", "广告展示成功");
                        }
                        try {
                            // Clears the inflated layout, including the close view, so only the
                            // rendered ad, plus the close view when allowed, ends up inside it.
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(view);

                            // Only the exact string "1" enables the close button; null or any
                            // other value hides it.
                            if ("1".equals(allowUserClose)) {
                                bannerLayout.addView(ivClose);
                            }
                            if (isOpeningBanner) {
                                // The popup takes the screen width and the WRAP_CONTENT height
                                // from layoutParams, so its height follows the rendered ad view.
                                bannerPopup = new PopupWindow(bannerLayout, layoutParams.width, layoutParams.height);
                                bannerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                bannerPopup.setOutsideTouchable(false);

                                final View decorView = activity.getWindow().getDecorView();
                                // Gravity 0 anchors the banner to the top, 1 to the centre, and
                                // any other value to the bottom. y is the vertical offset passed
                                // to showAtLocation.
                                if (gravity == 0) {
                                    bannerPopup.showAtLocation(decorView, Gravity.TOP, 0, y);
                                } else if (gravity == 1) {
                                    bannerPopup.showAtLocation(decorView, Gravity.CENTER, 0, y);
                                } else {
                                    bannerPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, y);
                                }

                            }
                            // Cleared after showing, so the flag marks only a pending request, not
                            // a visible banner. A later call therefore dismisses this popup and
                            // loads a new one.
                            isOpeningBanner = false;
                        } catch (Exception e) {
                            // A failure while adding views or showing the popup still frees the
                            // flag, but the callback has already received "onRenderSuccess".
                            isOpeningBanner = false;
                            e.printStackTrace();
                        }
                    }
                });
                // Rendering triggers either onRenderSuccess or onRenderFail, which finish the
                // banner request.
                mTTAd.render();
            }
        });
    }

    /**
     * Clears the static pending flag even when no popup exists. A banner still rendering then
     * finds the flag cleared in onRenderSuccess and is not shown.
     */
    public void dismissBannerPopup() {
        isOpeningBanner = false;
        try {
            if (bannerPopup != null) {
                bannerPopup.dismiss();
                // Nulled only after a dismiss that did not throw. If dismiss throws, the reference
                // stays and the next call tries again.
                bannerPopup = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
