/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves:
 * just the members the library calls. It shows placeholder ads and plays their listener calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

/**
 * Loads answer on the main thread, as the real SDK does: an ad for any code id, onError for a
 * blank one.
 */
public class TTAdNative {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!answeredError(adSlot, listener)) {
            MAIN.post(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (!answeredError(adSlot, listener)) {
            MAIN.post(() -> {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            });
        }
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    /**
     * The timeout argument is ignored and onTimeout is never called in this stub, unlike the real
     * SDK, which reports a timeout when no splash arrives in time.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (!answeredError(adSlot, listener)) {
            MAIN.post(() -> listener.onSplashAdLoad(new TTSplashAd(adView(context, "开屏广告 " + adSlot.getCodeId() + "  跳过", 0, 0))));
        }
    }

    private void loadExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (!answeredError(adSlot, listener)) {
            TextView view = adView(context, "广告 " + adSlot.getCodeId(), adSlot.getExpressWidth(), adSlot.getExpressHeight());
            MAIN.post(() -> listener.onNativeExpressAdLoad(
                    Collections.singletonList(new TTNativeExpressAd(view, adSlot.getExpressWidth(), adSlot.getExpressHeight()))));
        }
    }

    /**
     * Only a blank code id fails here, and any other id always fills, whereas the real SDK can
     * also fail for an unknown id or when it has no ad.
     */
    private static boolean answeredError(AdSlot adSlot, ErrorListener listener) {
        if (!TextUtils.isEmpty(adSlot.getCodeId())) {
            return false;
        }
        MAIN.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is blank"));
        return true;
    }

    /**
     * The placeholder ad: a labelled solid box, the given size in dp, or filling its parent.
     */
    private static TextView adView(Context context, String label, float widthDp, float heightDp) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
