/*
 * Shows a full-screen splash ad in a container view and then launches the game's AppActivity, but
 * only once three permissions are granted. onCreate loads the ad with a 3000 ms limit, and each ad
 * outcome ends in goToMainActivity: load error, timeout, missing ad or view, skip or countdown
 * end. That method either starts AppActivity and finishes, or asks for the permissions. The answer
 * arrives in onRequestPermissionsResult, which either launches AppActivity itself or shows a
 * dialog leading to a new request or the settings page. mForceGoMain, set in onStop, makes the
 * next onResume head for the main screen.
 */
package com.melvilia.game.library.sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.melvilia.game.library.R;
import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.csj.TTAdManagerHolder;
import com.melvilia.game.library.sdk.utils.CommonUtils;

public class DyLibSplashActivity extends Activity {

    /**
     * Load timeout in milliseconds handed to loadSplashAd; when it passes without an ad, onTimeout
     * sends the user on to the main screen.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;

    /**
     * All three must be granted for hasPermission to pass, and they are requested together; the
     * results handler, though, counts only write-storage and phone-state denials as refusals.
     */
    private String[] forcePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * False until the first onStop; after that, any return to the foreground goes straight to
     * goToMainActivity instead of waiting for an ad callback.
     */
    private boolean mForceGoMain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_lib_splash_layout);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mSplashContainer = findViewById(R.id.splash_container);
    }

    private void initData() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(DyLib.getCSJApi().getSplashCode())
                .setImageAcceptedSize(1080, 1920)
                .build();
        // Each callback below ends in goToMainActivity unless an ad view is put on screen, in
        // which case the ad's skip or countdown end does so later.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                if (view == null || mSplashContainer == null || isFinishing()) {
                    // Reached when the ad has no view, the container lookup found nothing, or the
                    // activity is already finishing; the user moves on without seeing the ad.
                    goToMainActivity();
                } else {
                    // Clearing first leaves the ad view as the container's only child.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    // Skip and countdown end are the ad's two callbacks that hand control back;
                    // click and show are left empty.
                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    private void initListener() {
    }

    @Override
    protected void onResume() {
        // Set by onStop, so this fires when the user comes back after leaving the screen, for
        // example from the app settings page or a page opened by the ad.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void goToMainActivity() {
        if (hasPermission()) {
            // The target is resolved by explicit class name within this app's own package, so the
            // host app must declare an activity with exactly that name.
            ComponentName componentName =  new ComponentName(getApplication().getPackageName(), "org.cocos2dx.javascript.AppActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            startActivity(intent);
            // Emptying the container before finish drops the ad view from the layout.
            mSplashContainer.removeAllViews();
            finish();
        } else {
            // Request code 0; the answer comes back through onRequestPermissionsResult, which does
            // not look at the code.
            ActivityCompat.requestPermissions(this, forcePermissions, 0);
        }
    }


    /**
     * Checks the permissions in order and stops at the first one not granted; for example, read
     * granted and write denied returns false after two checks.
     */
    private boolean hasPermission() {
        boolean refuse = false;
        for (int i = 0; i < forcePermissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, forcePermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                refuse = true;
                break;
            }
        }
        return !refuse;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        boolean refuse = false;
        try {
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];
                    // Only this and the phone-state branch below look at the results, each by the
                    // same index into the parallel grantResults array; a read-storage denial sets
                    // nothing.
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        if (grantResults != null && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            refuse = true;
                            AlertDialog permissionDialog = new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setCancelable(true)
                                    .setMessage("需要您允许获取设备、储存权限。")
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // After a denial, a false rationale flag means the
                                            // system will not show its prompt again, so the user
                                            // is sent to this app's details page in settings
                                            // instead of being asked once more.
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(DyLibSplashActivity.this, permission)) {
                                                CommonUtils.launchAppDetailsSettings(DyLibSplashActivity.this, getApplication().getPackageName());
                                            } else {
                                                ActivityCompat.requestPermissions(DyLibSplashActivity.this, forcePermissions, 0);
                                            }
                                        }
                                    })
                                    .create();
                            // Overrides the builder's setCancelable(true): neither back nor an
                            // outside tap closes the dialog, leaving the button as the only way
                            // on.
                            permissionDialog.setCancelable(false);
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.show();
                            // Leaves the loop at the first denied entry, so at most one dialog
                            // appears per result.
                            break;
                        }
                    }
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults != null && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            refuse = true;
                            AlertDialog permissionDialog = new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setCancelable(true)
                                    .setMessage("需要您允许获取设备、储存权限。")
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(DyLibSplashActivity.this, permission)) {
                                                CommonUtils.launchAppDetailsSettings(DyLibSplashActivity.this, getApplication().getPackageName());
                                            } else {
                                                ActivityCompat.requestPermissions(DyLibSplashActivity.this, forcePermissions, 0);
                                            }
                                        }
                                    })
                                    .create();
                            permissionDialog.setCancelable(false);
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.show();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception during the scan is only printed; refuse keeps the value it had when the
            // exception hit.
            e.printStackTrace();
        }
        // Unlike goToMainActivity, this launch does not call hasPermission again. An interrupted
        // request gives empty arrays: a cancellation, not a grant.
        if (!refuse && grantResults != null && grantResults.length > 0) {
            ComponentName componentName =  new ComponentName(getApplication().getPackageName(), "org.cocos2dx.javascript.AppActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            startActivity(intent);
            finish();
        }

    }

}
