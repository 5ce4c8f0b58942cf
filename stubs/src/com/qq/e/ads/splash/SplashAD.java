/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves: just the members
 * the library calls.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * fetchAndShowIn answers on the main thread: onNoAD before GDTAdSdk.init or for a blank position
 * id, else a placeholder ad in the container that is dismissed by a click or after SHOW_MILLIS,
 * whichever comes first.
 */
public class SplashAD {

    static final long SHOW_MILLIS = 5000;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (!GDTAdSdk.isInitialized() || TextUtils.isEmpty(posId)) {
            handler.post(() -> listener.onNoAD(new AdError(4001, "no ad for position " + posId)));
            return;
        }
        handler.post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
            TextView view = new TextView(context);
            view.setText("开屏广告 " + posId + "  跳过");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
            view.setOnClickListener(v -> dismiss());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            handler.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
