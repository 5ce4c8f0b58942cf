/*
 * Static helpers that query the package manager, the telephony service and the settings screen for
 * a given context. Package lookups go through getPackageInfo, which returns null for an unknown
 * package. Callers turn that null into a default (false, 0 or an empty string) instead of
 * throwing, so every query yields a value.
 */
package com.melvilia.game.library.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melvilia.game.library.sdk.OpenApi;

import java.util.UUID;

/**
 * App, package and SIM facts read from the system services.
 */
public class CommonUtils {

    /**
     * A new random id on every call.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Asks the package manager of the context OpenApi holds, so OpenApi.init must have run.
     */
    public static boolean isAppInstalled(String packageName) {
        // The package counts as installed exactly when the package manager returns info for it.
        return getPackageInfo(OpenApi.getInstance().getContext(), packageName) != null;
    }

    /**
     * Opens the system settings page of the given app.
     */
    public static void launchAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // This follows the same NEW_TASK rule as WebViewActivity.launch: a non-activity context
        // can start an activity only in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 1 when a SIM card is in the device, else 0.
     */
    public static int hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated as no SIM, so such devices return 0.
        int state = telephonyManager == null ? TelephonyManager.SIM_STATE_ABSENT : telephonyManager.getSimState();
        // Only absent and unknown count as no SIM. Any other state, for example
        // SIM_STATE_PIN_REQUIRED, returns 1.
        return state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN ? 0 : 1;
    }

    /**
     * First install time of this app in ms, 0 if unknown.
     */
    public static long getAppInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.firstInstallTime;
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // The label needs ApplicationInfo, and an unknown package yields "" instead of an
            // exception.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        if (info == null) {
            return 0;
        }
        // getLongVersionCode exists from API 28 (P). Earlier releases only have the int
        // versionCode, which is widened to long here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * Flags 0 asks for no extra data. A null result means the package is unknown, and each caller
     * in this class maps it to its own default.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
