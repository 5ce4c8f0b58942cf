/*
 * Stand-in for Umeng share and WeChat sign-in (com.umeng.socialize), which no registry serves:
 * just the members the library calls.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final boolean empty;

    public UMImage(Context context, File file) {
        empty = file == null || file.length() == 0;
    }

    public UMImage(Context context, Bitmap bitmap) {
        empty = bitmap == null;
    }

    /**
     * True when there is no picture to send.
     */
    public boolean isEmpty() {
        return empty;
    }
}
