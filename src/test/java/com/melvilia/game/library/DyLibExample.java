/*
 * Runs the library end to end as a host game would, against a local reward server. It initialises
 * DyLib and both ad SDKs, lets the splash screen start the game after its ad is skipped, then
 * loads a reward video whose reward the server should record. Results are printed rather than
 * asserted, and the server is stopped however the run ends.
 */
package com.melvilia.game.library;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.melvilia.game.library.open.DyLib;
import com.melvilia.game.library.sdk.ui.DyLibSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import rewardserver.RewardServer;

/**
 * The host game's part, run under Robolectric: mvn -B test -Dtest=DyLibExample
 */
@RunWith(RobolectricTestRunner.class)
public class DyLibExample {

    @Test
    public void run() throws Exception {
        // Listens on port 8765 with secret "game-secret", the same string that loadAwardVideo
        // receives below.
        RewardServer rewardServer = new RewardServer(8765, "game-secret");
        rewardServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            DyLib.init(app, "dy-app", "dy-key", "example-channel");
            DyLib.getCSJApi().setAppId("5001234").setSplashCode("887001").build();
            DyLib.getTopOnApi().init(app, "topon-app", "topon-key", "example-channel", false);

            // Android starts the splash; the player has granted the permissions and skips the ad.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            // setup takes the splash through create, start and resume. Idling the main looper then
            // delivers the posted splash-ad load, so the container holds an ad view to click.
            DyLibSplashActivity splash = Robolectric.buildActivity(DyLibSplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
            System.out.println("splash -> " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            DyLib.getCSJApi().loadAwardVideo(game, "player-1", "945001", "game-secret", "100 gold",
                    (event, message) -> System.out.println("reward video: " + event + " " + message));
            // The reward may arrive asynchronously, so each round idles the main looper, which
            // runs posted listener calls, then sleeps 50 ms. The loop gives up after 100 rounds,
            // about five seconds.
            for (int i = 0; i < 100 && rewardServer.rewards().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            for (Map<String, String> reward : rewardServer.rewards()) {
                System.out.println("reward server recorded: " + reward);
            }
            System.out.println("device info: " + DyLib.getCommonApi().getDeviceInfoString());
        } finally {
            // Stopping in finally releases the port even if a step above throws.
            rewardServer.stop();
        }
    }
}
