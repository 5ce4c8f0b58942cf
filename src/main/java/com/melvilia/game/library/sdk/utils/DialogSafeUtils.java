package com.melvilia.game.library.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Shows dialogs without crashing on a closing activity.
 */
public class DialogSafeUtils {

    /**
     * Shows the dialog unless its activity is finishing or destroyed.
     */
    public static void showDialogSafely(Context context, Dialog dialog) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.show();
    }
}
