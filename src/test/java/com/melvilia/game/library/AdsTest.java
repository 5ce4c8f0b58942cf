/*
 * Robolectric tests of the ad paths through DyLib: CSJ reward, full-screen, interstitial and
 * banner ads, and TopOn reward ads with preload and expiry. A local RewardServer receives the
 * reward posts. Each test reads the events its OnVideoCallback records and idles the main looper
 * by hand so that posted UI work runs.
 */
package com.melvilia.game.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.csj.CSJApi;
import com.melvilia.game.library.sdk.csj.OnVideoCallback;
import com.melvilia.game.library.sdk.topon.TopOnApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rewardserver.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static RewardServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Records each event as "event:message", the form the assertions compare and split back apart.
     */
    private final OnVideoCallback callback = (event, message) -> events.add(event + ":" + message);
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Listens on port 8765 with key "secret", the same securityKey the tests pass to the
        // reward loads. It is started once for the class and shared by all tests.
        server = new RewardServer(8765, "secret");
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // This runs before every test, so each test starts from a fresh init and a CSJ setup with
        // app id 5001 and splash code 887.
        DyLib.init(RuntimeEnvironment.getApplication(), "dy1", "dykey", "ch");
        DyLib.getCSJApi().setAppId("5001").setSplashCode("887").build();
        // setup() drives the activity through create, start and resume, so the ads and popups
        // shown into it have a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper. Ad callbacks posted there are delivered only
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the reward server has recorded the reward of this uuid. */
    private static Map<String, String> recorded(String uuid) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s), because the post runs off the main
        // thread. Each round idles the looper first so that queued callbacks can run.
        for (int i = 0; i < 100; i++) {
            idle();
            for (Map<String, String> reward : server.rewards()) {
                if (reward.get("uuid").equals(uuid)) return reward;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("reward server recorded no " + uuid);
    }

    @Test
    public void csjRewardVideoIsVerifiedByServerAndASecondLoadIsIgnored() throws Exception {
        CSJApi csj = DyLib.getCSJApi();
        // The same load is called twice in a row, yet only one show and close are expected, so the
        // second call must be ignored.
        csj.loadAwardVideo(activity, "user1", "945", "secret", "gold", callback);
        csj.loadAwardVideo(activity, "user1", "945", "secret", "gold", callback);
        idle();
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("onVideoComplete:"));
        assertEquals("onAdClose:视频关闭", events.get(1));
        // The message of onVideoComplete is the uuid sent to the reward server, which ties the
        // event to the recorded reward.
        String uuid = events.get(0).substring("onVideoComplete:".length());
        Map<String, String> reward = recorded(uuid);
        assertEquals("user1", reward.get("user_id"));
        assertEquals("945", reward.get("code_id"));
        assertEquals("gold", reward.get("extra"));
    }

    @Test
    public void csjLoadErrorJoinsCodeAndMessageAndStoredAdPlaysOnce() throws Exception {
        CSJApi csj = DyLib.getCSJApi();
        // A blank code id fails the load. The expected message is the error code 40006 followed
        // directly by its text, with no separator.
        csj.loadAwardVideo(activity, "user1", "", "secret", "", callback);
        idle();
        assertEquals(Arrays.asList("onError:40006code id is blank"), events);

        // This load stores an ad that showRewardedVideo plays once. A second show finds nothing
        // and returns false.
        csj.loadAwardVideo(activity, "user1", "945", "secret", "", callback);
        idle();
        events.clear();
        assertTrue(csj.showRewardedVideo(activity));
        idle();
        assertEquals("onAdClose:视频关闭", events.get(events.size() - 1));
        assertFalse(csj.showRewardedVideo(activity));

        // asked twice from the game's thread before the UI thread runs: still played once
        csj.loadAwardVideo(activity, "user1", "945", "secret", "", callback);
        idle();
        events.clear();
        boolean[] shown = new boolean[2];
        // Both shows run on a plain thread before the main looper idles. The second call must
        // therefore already see the ad as taken, even though playback has not started.
        Thread gameThread = new Thread(() -> {
            shown[0] = csj.showRewardedVideo(activity);
            shown[1] = csj.showRewardedVideo(activity);
        });
        gameThread.start();
        gameThread.join();
        idle();
        assertTrue(shown[0]);
        assertFalse(shown[1]);
        assertEquals(1, events.stream().filter("onAdClose:视频关闭"::equals).count());
    }

    @Test
    public void csjFullScreenAndInterstitialEventsArriveInOrder() {
        // Each load shows its ad at once, and the events must arrive in exactly this order.
        DyLib.getCSJApi().loadFullScreenVideo(activity, "946", callback);
        idle();
        assertEquals(Arrays.asList("onAdShow:视频展示", "onVideoComplete:视频完成", "onAdClose:视频关闭"), events);
        events.clear();
        DyLib.getCSJApi().loadInteractionExpressAd(activity, "947", callback);
        idle();
        assertEquals(Arrays.asList("onRenderSuccess:渲染成功", "onAdShow:广告展示", "onAdDismiss:广告关闭"), events);
    }

    @Test
    public void csjBannerShowsAdInPopupAndCloseDismissesIt() {
        // With the last flag "1", the popup holds the ad and a close button. Clicking the button
        // reports onAdClose and dismisses the popup.
        DyLib.getCSJApi().loadBannerAd(activity, "948", 2, 0, 0, 10, "1", callback);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        assertEquals(2, content.getChildCount());
        content.findViewById(R.id.iv_close).performClick();
        assertEquals("onAdClose:广告关闭", events.get(events.size() - 1));
        assertFalse(popup.isShowing());

        // With the flag "0", only the ad view is added and there is no close button.
        DyLib.getCSJApi().loadBannerAd(activity, "948", 0, 300, 50, 0, "0", callback);
        idle();
        content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, content.getChildCount());
        assertEquals(null, content.findViewById(R.id.iv_close));
    }

    @Test
    public void topOnLoadsOnlyAfterInitAndReportsLikeCsj() throws Exception {
        // A TopOnApi that was never initialised drops the load without any event, not even an
        // error.
        TopOnApi notInited = new TopOnApi();
        notInited.loadRewardVideoAd(activity, "user2", "slot1", "secret", "x", callback);
        idle();
        assertTrue(events.isEmpty());

        TopOnApi topOn = DyLib.getTopOnApi();
        topOn.init(RuntimeEnvironment.getApplication(), "a1", "k1", "ch", false);
        topOn.loadRewardVideoAd(activity, "user2", "slot1", "secret", "x", callback);
        idle();
        // Three events are expected, in order: show, complete (carrying the uuid) and close.
        assertEquals(3, events.size());
        assertEquals("onAdShow:视频展示", events.get(0));
        assertEquals("onAdClose:视频关闭", events.get(2));
        // The reward recorded for that uuid carries the TopOn slot as its code_id.
        assertEquals("slot1", recorded(events.get(1).substring("onVideoComplete:".length())).get("code_id"));
        // closing queued the next ad of the slot
        assertTrue(new ATRewardVideoAd(activity, "slot1").isAdReady());
    }

    @Test
    public void topOnShowsAFreshPreloadAtOnceButLoadsAgainForAnExpiredOne() {
        TopOnApi topOn = DyLib.getTopOnApi();
        topOn.init(RuntimeEnvironment.getApplication(), "a1", "k1", "ch", false);
        topOn.setRewardVideoCode("slot2");
        // Preload uses the slot set by setRewardVideoCode and leaves a ready ad in the SDK's cache
        // for that slot.
        topOn.preloadRewardVideoAd(activity);
        idle();
        ATRewardVideoAd cached = new ATRewardVideoAd(activity, "slot2");
        assertTrue(cached.isAdReady());
        // A preload within its valid time is shown at once, so the cached ad is used up before the
        // looper even runs.
        topOn.loadRewardVideoAd(activity, "user3", "slot2", "secret", "", callback);
        assertFalse(cached.isAdReady());
        idle();
        assertEquals("onAdClose:视频关闭", events.get(events.size() - 1));

        events.clear();
        // A valid time of 0 makes the preload stale, so the next load leaves the cached ad alone
        // and loads a fresh one.
        topOn.setRewardVideoValidTime(0);
        assertTrue(cached.isAdReady());
        topOn.loadRewardVideoAd(activity, "user3", "slot2", "secret", "", callback);
        assertTrue(cached.isAdReady());
        idle();
        assertEquals("onAdClose:视频关闭", events.get(events.size() - 1));
    }
}
