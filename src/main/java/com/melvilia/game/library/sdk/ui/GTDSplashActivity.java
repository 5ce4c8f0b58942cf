/*
 * Asks for three permissions, then fetches a splash ad into a container and moves on to the game's
 * AppActivity when the ad is done or none is available. initData either fetches at once or
 * requests permissions. onRequestPermissionsResult fetches after a grant, or shows a dialog that
 * leads to a new request or the settings page; onRestart retries initData while no ad object
 * exists. canJump, cleared in onPause and set in onResume, makes a dismissal that arrives while
 * the screen is hidden wait for the next resume. With no ad, onNoAD delays the launch so the
 * splash stays up for at least minSplashTimeWhenNoAD.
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
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.melvilia.game.library.R;
import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.utils.CommonUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

public class GTDSplashActivity extends Activity implements SplashADZoomOutListener {

    private ViewGroup splashContainer;
    /**
     * Start time of the fetch in milliseconds; onNoAD subtracts it from the current time to know
     * how long the splash has already been shown.
     */
    private long fetchSplashADTime = 0;
    private SplashAD splashAD;
    private String[] forcePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Minimum time in milliseconds the splash stays up when no ad arrives.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Cleared in onPause and set at the end of onResume; next also sets it when a dismissal
     * arrives while paused, so the following onResume leaves at once.
     */
    public boolean canJump = false;
    /**
     * Bound to the main looper so the delayed launch posted by onNoAD runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_lib_splash_gdt_layout);
        initView();
        initData();
    }

    private void initView() {
        splashContainer = findViewById(R.id.splash_container);
    }

    private void initData() {
        // Runs from onCreate and again from onRestart; with any of the three permissions missing,
        // no ad is fetched and the request goes out instead.
        if (hasPermission()) {
            fetchSplashAD();
        } else {
            ActivityCompat.requestPermissions(this, forcePermissions, 0);
        }

    }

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

    private void fetchSplashAD() {
        fetchSplashADTime = System.currentTimeMillis();
        // The activity is both the context and the listener, so the ad SDK reports back through
        // the callbacks at the end of this class; the container passed next receives the ad.
        splashAD = new SplashAD(this, DyLib.getGDTApi().getSplashPositionId(), this, 5000);
        splashAD.fetchAndShowIn(splashContainer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        boolean refuse = false;
        try {
            if (permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        // Only write-storage and phone-state denials are examined here and below;
                        // each shows a dialog, and the break leaves the loop at the first one.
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
                                            // A false rationale flag after a denial means the
                                            // system prompt will not appear again, so the user
                                            // goes to this app's settings page instead of a new
                                            // request.
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(GTDSplashActivity.this, permission)) {
                                                CommonUtils.launchAppDetailsSettings(GTDSplashActivity.this, getApplication().getPackageName());
                                            } else {
                                                ActivityCompat.requestPermissions(GTDSplashActivity.this, forcePermissions, 0);
                                            }
                                        }
                                    })
                                    .create();
                            // Overrides the builder's setCancelable(true), so only the button
                            // closes the dialog.
                            permissionDialog.setCancelable(false);
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.show();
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
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(GTDSplashActivity.this, permission)) {
                                                CommonUtils.launchAppDetailsSettings(GTDSplashActivity.this, getApplication().getPackageName());
                                            } else {
                                                ActivityCompat.requestPermissions(GTDSplashActivity.this, forcePermissions, 0);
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
            // An exception during the scan is only printed; refuse keeps its value so far.
            e.printStackTrace();
        }
        // An interrupted request gives empty arrays: a cancellation, not a grant.
        if (!refuse && grantResults != null && grantResults.length > 0) {
            // After a full grant the ad is fetched here; on refusal nothing is fetched until the
            // dialog's button or onRestart leads to another try.
            fetchSplashAD();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen, such as the settings page the permission dialog opens, with no
        // ad fetched yet: check the permissions again.
        if (splashAD == null) {
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is still false, so nothing happens here and it only becomes
        // true for later dismissals.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    /**
     * canJump为true时跳转到主页，否则先将canJump置为true。
     */
    private void next() {
        // Example: the ad is dismissed while on screen, canJump is true and the launch happens
        // now; it is dismissed after the user left, onPause has cleared canJump, so it is only
        // set, and onResume launches.
        if (canJump) {
            goToMainActivity();
        } else {
            canJump = true;
        }
    }

    private void goToMainActivity() {
        // Unlike the ad fetch, this launch does not check permissions.
        ComponentName componentName =  new ComponentName(getApplication().getPackageName(), "org.cocos2dx.javascript.AppActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startActivity(intent);
        finish();
    }

    @Override
    public void onZoomOut() {

    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        // Example: onNoAD 500 ms after the fetch gives a 1500 ms delay; at 2500 ms the delay is 0
        // and the launch is posted at once.
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                - alreadyDelayMills;//无广告时开屏至少停留minSplashTimeWhenNoAD毫秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainActivity();
            }
        }, shouldDelayMills);
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public void onZoomOutPlayFinish() {

    }

    @Override
    public boolean isSupportZoomOut() {
        // Returning false reports zoom-out as unsupported; onZoomOut and onZoomOutPlayFinish stay
        // empty.
        return false;
    }
}
