/*
 * Checks and requests a fixed set of storage and phone-state runtime permissions, and asks the
 * user again when one was denied. hasPermission requests the whole set with request code 0 when
 * any member is missing. The activity's result callback is expected to pass its arguments to
 * onRequestPermissionsResult. That method shows a dialog that cannot be dismissed, and its button
 * either requests the set again or opens the app's settings page.
 */
package com.melvilia.game.library.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class PermissionHelper {

    /**
     * Requested together as one batch; the grant check fails as soon as any one of them is
     * missing.
     */
    private final static String[] forcePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Returns nothing. It stops checking at the first missing permission and then requests the
     * full array, including the permissions already granted.
     */
    public static void hasPermission(Activity activity) {
        boolean allGranted = true;
        for (String permission : forcePermissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) { //不同意授权
                allGranted = false;
                break;
            }
        }
        Log.e("AppActivity-", "hasPermission = " + allGranted);
        if (!allGranted) {
            ActivityCompat.requestPermissions(activity, forcePermissions, 0);
        }
    }

    /**
     * requestCode is not checked, so results from any request reach this logic. Only
     * WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE results can open the dialog, and grantResults is
     * read at the same index as permissions.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // 存储权限检测
        if (null != permissions) {
            try {
                for (int i = 0; i < permissions.length; i++) {
                    final String p = permissions[i];
                    boolean isRequestPermission = false;
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) {
                        if (null != grantResults) {
                            // Example: permissions {READ, WRITE, PHONE} with grantResults {0, -1,
                            // 0} finds WRITE denied at i = 1 and shows the dialog.
                            isRequestPermission = (grantResults[i] != PackageManager.PERMISSION_GRANTED);
                            if (isRequestPermission) {
                                AlertDialog dialog = new AlertDialog.Builder(activity)
                                        .setTitle("提示")
                                        .setCancelable(true)
                                        .setMessage("需要您允许获取设备、储存权限。")
                                        .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The rationale check is true after an ordinary
                                                // denial, so requesting again can still bring up the
                                                // system prompt. When it is false the system will
                                                // not prompt again, so the app's settings page is
                                                // opened instead.
                                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                                                    ActivityCompat.requestPermissions(activity, forcePermissions, 0);
                                                } else {
                                                    CommonUtils.launchAppDetailsSettings(activity, activity.getApplication().getPackageName());
                                                }
                                            }
                                        }).create();
                                // These override the builder's setCancelable(true), so the back
                                // key and taps outside cannot close the dialog; the button is the
                                // only way out.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                // Leaves the loop, so each result shows at most one dialog even
                                // when both permissions were denied.
                                break;
                            }
                        }
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(p)) {
                        if (null != grantResults) {
                            isRequestPermission = (grantResults[i] != PackageManager.PERMISSION_GRANTED);
                            if (isRequestPermission) {
                                AlertDialog dialog = new AlertDialog.Builder(activity)
                                        .setTitle("提示")
                                        .setCancelable(true)
                                        .setMessage("需要您允许获取设备、储存权限。")
                                        .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Same choice as for storage: request again while a
                                                // rationale applies, otherwise open the settings
                                                // page.
                                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                                                    ActivityCompat.requestPermissions(activity, forcePermissions, 0);
                                                } else {
                                                    CommonUtils.launchAppDetailsSettings(activity, activity.getApplication().getPackageName());
                                                }
                                            }
                                        }).create();
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Also catches an index error when grantResults is shorter than permissions.
                ex.printStackTrace();
            }
        }
    }
}
