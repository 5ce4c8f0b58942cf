/*
 * Stand-in for the GDT (Tencent) ad SDK (com.qq.e), which no registry serves: just the members
 * the library calls.
 */
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
