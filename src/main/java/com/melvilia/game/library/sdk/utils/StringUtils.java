/*
 * Parses HTML into styled text. From API 24 it uses the call with legacy mode, and before that the
 * one-argument call.
 */
package com.melvilia.game.library.sdk.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class StringUtils {

    /**
     * The text read as HTML.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
