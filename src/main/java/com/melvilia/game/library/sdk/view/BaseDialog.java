/*
 * Makes the dialog title-less, then hands content building to the subclass's no-argument onCreate.
 */
package com.melvilia.game.library.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * A title-less Dialog whose subclasses build their content in onCreate().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before any content is set, so it runs ahead of the
        // subclass hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreate();
    }

    protected abstract void onCreate();
}
