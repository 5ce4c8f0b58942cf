/*
 * Robolectric tests of the library's shared services after DyLib.init: the stored context and
 * channel, the saved OAID and data folder, the device-info JSON and its cache, the risk-check
 * callback, the download API's identity, and the preference and toast helpers. Every test starts
 * from setUp, which clears the device-info cache and then initialises with channel ch1.
 */
package com.melvilia.game.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.melvilia.dyid.sdk.openapi.DyIdApi;
import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.OpenApi;
import com.melvilia.game.library.sdk.utils.DeviceInfoUtils;
import com.melvilia.game.library.sdk.utils.SPManager;
import com.melvilia.game.library.sdk.utils.ToastUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The clear must come before init. The JSON is cached across init calls, so without the
        // clear a test could read JSON built during an earlier test's setup.
        DeviceInfoUtils.clear();
        DyLib.init(app, "dy1", "dykey", "ch1");
    }

    @Test
    public void initKeepsContextAndChannelAndSavesTheOaid() {
        assertSame(app, OpenApi.getInstance().getContext());
        assertEquals("ch1", OpenApi.getInstance().getChannel());
        // The empty default makes a missing key fail the check, so this proves init wrote an OAID
        // to the dy_game_config preferences file.
        assertFalse(app.getSharedPreferences("dy_game_config", 0).getString("oaid", "").isEmpty());
        assertTrue(new File(app.getFilesDir(), "dy_game").isDirectory());
    }

    @Test
    public void deviceInfoHoldsHeaderKeysAndDeviceIdsAndIsCachedUntilClear() throws Exception {
        // The package info is changed before the first getDeviceInfoString call of this test.
        // Because setUp cleared the cache, the version values below come from these edits.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.2.3";
        info.setLongVersionCode(42);
        JSONObject json = new JSONObject(DyLib.getCommonApi().getDeviceInfoString());
        assertEquals("ch1", json.getString("channel"));
        assertEquals(app.getPackageName(), json.getString("packagename"));
        // Version code 42, set as a long, is expected back as the string "42".
        assertEquals("42", json.getString("versioncode"));
        assertEquals("1.2.3", json.getString("versionname"));
        assertEquals(DyIdApi.getApi().getDeviceId(app), json.getString("utdid"));
        assertEquals(SPManager.getValue("oaid", ""), json.getJSONObject("device_ids").getString("oaid"));

        // Re-initialising with ch2 still yields ch1 until DeviceInfoUtils.clear runs, which shows
        // the JSON is built once and then cached.
        DyLib.init(app, "dy1", "dykey", "ch2");
        assertEquals("ch1", new JSONObject(DyLib.getCommonApi().getDeviceInfoString()).getString("channel"));
        DeviceInfoUtils.clear();
        assertEquals("ch2", new JSONObject(DyLib.getCommonApi().getDeviceInfoString()).getString("channel"));
    }

    @Test
    public void checkRiskPassesOnlyStatus200() {
        List<Integer> statuses = new ArrayList<>();
        // The first call uses key dykey and must report 200. After re-init with an empty key, the
        // second call must not invoke the callback, so the list ends with exactly one entry.
        DyLib.getCommonApi().checkRisk((status, riskLevel) -> statuses.add(status));
        DyLib.init(app, "dy1", "", "ch1");
        DyLib.getCommonApi().checkRisk((status, riskLevel) -> statuses.add(status));
        assertEquals(List.of(200), statuses);
    }

    @Test
    public void downloadApiIsOneObject() {
        assertSame(DyLib.getDownloadApi(), DyLib.getDownloadApi());
    }

    @Test
    public void prefsAndToasts() {
        SPManager.putValue("level", "7");
        // putValue without a context must still write to the application's PREFERENCES_NAME file,
        // which is readable both directly and through the context overload of getValue.
        assertEquals("7", app.getSharedPreferences(SPManager.PREFERENCES_NAME, 0).getString("level", null));
        assertEquals("7", SPManager.getValue(app, "level", ""));

        ToastUtils.showShort("hello");
        // An empty message shows no toast, so the count stays at one.
        ToastUtils.showShort(app, "");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // With a code, the text becomes "(code)message": 404 and "fail" give "(404)fail".
        ToastUtils.showShort(app, 404, "fail");
        assertEquals("(404)fail", ShadowToast.getTextOfLatestToast());
    }
}
