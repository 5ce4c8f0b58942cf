/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves:
 * just the members the library calls. It shows placeholder ads and plays their listener calls.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A splash ad that is seen once it has a listener; a click on it skips, else its time runs out
 * after SHOW_MILLIS. Only the first of the two is reported.
 */
public class TTSplashAd {

    static final long SHOW_MILLIS = 5000;

    private final View view;
    private boolean over;

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdNative.MAIN.post(() -> listener.onAdShow(view, 1));
        view.setOnClickListener(v -> {
            if (!over) {
                over = true;
                listener.onAdSkip();
            }
        });
        TTAdNative.MAIN.postDelayed(() -> {
            if (!over) {
                over = true;
                listener.onAdTimeOver();
            }
        }, SHOW_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
