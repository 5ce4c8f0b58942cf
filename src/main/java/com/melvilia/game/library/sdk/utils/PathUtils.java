package com.melvilia.game.library.sdk.utils;

import android.app.Application;

import java.io.File;

/**
 * The library's storage folder under the app's own files.
 */
public class PathUtils {

    /**
     * Creates files/dy_game, where the library keeps what it stores.
     */
    public static void initPathConfig(Application application) {
        new File(application.getFilesDir(), "dy_game").mkdirs();
    }
}
