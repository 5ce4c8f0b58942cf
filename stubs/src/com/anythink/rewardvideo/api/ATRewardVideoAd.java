/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: just the members the
 * library calls.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

/**
 * Loaded ads are kept per placement, as the real SDK caches them, so another ATRewardVideoAd of
 * the same placement finds them ready. A show uses the ad up and plays it through: start, end,
 * reward, close. Listener calls come on the main thread.
 */
public class ATRewardVideoAd {

    private static final Set<String> READY = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Fails before ATSDK.init or for a blank placement id.
     */
    public void load() {
        if (!ATSDK.isInitialized() || TextUtils.isEmpty(placementId)) {
            handler.post(() -> listener.onRewardedVideoAdFailed(new AdError("2001", "no fill for placement " + placementId)));
            return;
        }
        handler.post(() -> {
            READY.add(placementId);
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo();
        if (!READY.remove(placementId)) {
            handler.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready"), info));
            return;
        }
        handler.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
