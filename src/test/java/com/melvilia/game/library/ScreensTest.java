/*
 * Robolectric tests of the library's screens: the CSJ and GDT splash activities with their
 * permission flow and settings dialog, the web page activity, the two-button dialog and the
 * permission helper. Each test builds an activity and idles the main looper so posted ad callbacks
 * run. It then clicks the placeholder ad or feeds a permission result and checks which activity
 * starts next. setUp initialises DyLib and the CSJ splash settings before every test, while the
 * GDT tests configure their own position id.
 */
package com.melvilia.game.library;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.ui.DyLibSplashActivity;
import com.melvilia.game.library.sdk.ui.GTDSplashActivity;
import com.melvilia.game.library.sdk.ui.WebViewActivity;
import com.melvilia.game.library.sdk.utils.PermissionHelper;
import com.melvilia.game.library.sdk.view.TwoButtonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The order matters: requested permissions are compared with assertArrayEquals, and the
     * grant-result arrays below are indexed in this order.
     */
    private static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
    private static final String APP_ACTIVITY = "org.cocos2dx.javascript.AppActivity";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DyLib.init(app, "dy1", "dykey", "ch");
        DyLib.getCSJApi().setAppId("5001").setSplashCode("887").build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared ending of each splash path: the next started intent targets the game activity in the
     * splash's own package, and the splash is finishing.
     */
    private static void assertStartedAppActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(APP_ACTIVITY, next.getComponent().getClassName());
        assertEquals(activity.getPackageName(), next.getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void csjSplashShowsAdAndSkipStartsTheGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The splash ad is delivered by a posted callback, so the container stays empty until idle
        // runs. Its single child is then the placeholder whose click skips to the game.
        DyLibSplashActivity splash = Robolectric.buildActivity(DyLibSplashActivity.class).setup().get();
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertStartedAppActivity(splash);
    }

    @Test
    public void csjSplashWithoutPermissionsAsksAndADeniedPhoneStateShowsTheDialog() {
        // No permissions are granted here, so clicking the ad makes the splash request all three
        // permissions instead of starting the game.
        DyLibSplashActivity splash = Robolectric.buildActivity(DyLibSplashActivity.class).setup().get();
        idle();
        ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Drains the prompt's intent so the later getNextStartedActivity checks see only what the
        // results cause.
        shadowOf(splash).getNextStartedActivity(); // the system's permission prompt
        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;

        // Only the third permission, phone state, is denied. No activity starts, and a dialog
        // whose positive button reads 开启 is shown instead.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{granted, granted, denied});
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("开启", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Storage read is denied but phone state is granted, and the game starts anyway, so a
        // storage denial alone does not block it.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{denied, granted, granted});
        assertStartedAppActivity(splash);
    }

    @Test
    public void gdtSplashFetchesThePositionAndDismissStartsTheGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The placeholder's text includes the position id, which is how the test sees that pos1
        // was used for the fetch.
        DyLib.getGDTApi().setAppId("g1").setSplashPositionId("pos1").build();
        GTDSplashActivity splash = Robolectric.buildActivity(GTDSplashActivity.class).setup().get();
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().contains("pos1"));
        container.getChildAt(0).performClick();
        assertStartedAppActivity(splash);
    }

    @Test
    public void gdtSplashWithoutAdStartsTheGameAfterTwoSeconds() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // With an empty position id there is no ad, and the splash waits. Nothing has started at
        // 1.5 s and the game has started by 2.1 s, so the delay falls between the two.
        DyLib.getGDTApi().setAppId("g1").setSplashPositionId("").build();
        GTDSplashActivity splash = Robolectric.buildActivity(GTDSplashActivity.class).setup().get();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertStartedAppActivity(splash);
    }

    @Test
    public void gdtSplashFetchesTheAdWhenBackFromTheSettingsPage() {
        DyLib.getGDTApi().setAppId("g1").setSplashPositionId("pos1").build();
        // The controller is kept so the test can drive the lifecycle later. After all three
        // denials, the dialog's positive button must open the app-details settings page.
        ActivityController<GTDSplashActivity> controller = Robolectric.buildActivity(GTDSplashActivity.class).setup();
        GTDSplashActivity splash = controller.get();
        int denied = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{denied, denied, denied});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        // This simulates leaving for settings: the permissions are granted while the activity is
        // stopped. On restart and resume the splash must fetch the GDT ad, seen as the pos1
        // placeholder.
        controller.pause().stop();
        shadowOf(app).grantPermissions(PERMISSIONS);
        controller.restart().resume();
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().contains("pos1"));
    }

    @Test
    public void openWebActivityLoadsTheUrl() {
        // openWebActivity starts an intent from the application context. Building WebViewActivity
        // from that same intent checks that the URL reaches the WebView.
        DyLib.getWebApi().openWebActivity(app, "https://example.com/page");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is expected as the first child of the content root.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void twoButtonDialogShowsHtmlHidesEmptyButtonAndOkRunsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] clicked = {false};
        // The message is parsed as HTML, so the tags drop out of the shown text. The empty cancel
        // label hides the cancel button, and the cancel listener is null.
        TwoButtonDialog dialog = TwoButtonDialog.show(activity, "<b>Hello</b> game", "好", "", v -> clicked[0] = true, null);
        assertTrue(dialog.isShowing());
        assertEquals("Hello game", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_tv).getVisibility());
        // Clicking the OK button must both run its listener and dismiss the dialog.
        dialog.findViewById(R.id.commit_tv).performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionHelperRequestsAllAndShowsOneDialogForDenials() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two of the three permissions are granted, yet hasPermission requests all three, not just
        // the missing one.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        PermissionHelper.hasPermission(activity);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // Three denials must produce a single dialog, not one per permission.
        PermissionHelper.onRequestPermissionsResult(activity, 0, PERMISSIONS, new int[]{denied, denied, denied});
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
