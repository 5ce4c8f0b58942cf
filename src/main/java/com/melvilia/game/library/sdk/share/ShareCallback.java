package com.melvilia.game.library.sdk.share;

/**
 * Result of a ShareApi share.
 */
public interface ShareCallback {
    void shareSuccess();

    void shareFailed(String message);
}
