package com.melvilia.game.library.sdk.csj;

/**
 * Ad events for the game: an event name such as "onAdClose" and its message.
 */
public interface OnVideoCallback {
    void onVideoCallback(String event, String message);
}
