package com.melvilia.game.library.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Helpers for data a web page hands to the library.
 */
public class KitWebViewUtils {

    /**
     * Decodes a base64 image, with or without a "data:image/...;base64," prefix; null if it is
     * not an image.
     */
    public static Bitmap getBitmap(String img) {
        try {
            byte[] bytes = Base64.decode(img.substring(img.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
