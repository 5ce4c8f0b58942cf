/*
 * Opens a URL by handing the context and address to WebViewActivity.launch.
 */
package com.melvilia.game.library.sdk.web;

import android.content.Context;

import com.melvilia.game.library.sdk.ui.WebViewActivity;

/**
 *  打开web页面
 */
public class WebApi {

    public void openWebActivity(Context context,String url) {
        WebViewActivity.launch(context, url);
    }
}
