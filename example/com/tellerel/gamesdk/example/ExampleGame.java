/*
 * Runs the whole game flow once under Robolectric against a local SdkServer. It starts the
 * launcher activity, advances the clock until that activity starts the game screen, and builds
 * GameActivity from that intent. It then calls each SDK and channel operation in turn and prints
 * every callback. The order matters: init caches the game values that later steps read from
 * BaseCache, and the login listener registered by channel.login also receives the logout result.
 */
package com.tellerel.gamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tellerel.gamesdk.Recorder;
import com.tellerel.gamesdk.bean.ConfigInfo;
import com.tellerel.gamesdk.common.utils_base.parse.channel.Channel;
import com.tellerel.gamesdk.common.utils_base.parse.channel.ChannelManager;
import com.tellerel.gamesdk.common.utils_base.parse.project.ProjectManager;
import com.tellerel.gamesdk.module.init.InitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import sdkserver.SdkServer;

/** A short game run under Robolectric: launches the SDK, then drives each step and prints what it gives back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * GAME_KEY has sixteen characters. RequestUtils uses the UTF-8 bytes of the cached game_key as
     * the AES key, so this gives a 16-byte key.
     */
    private static final String GAME_ID = "1001", GAME_KEY = "0123456789abcdef";

    @Test
    public void play() throws Exception {
        int port = Uri.parse(ProjectManager.getSetting("sdk_url")).getPort();
        // The server gets the same game id and key that init receives below. The finally block
        // stops it even when a step throws.
        SdkServer server = new SdkServer(port, GAME_ID, GAME_KEY, "qk-10086", "qk-login-key", "qk-pay-key", "1", "1");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Intent main;
            // Robolectric's main looper clock moves only when told. Each pass advances it 100 ms,
            // and the loop repeats until the launcher activity has started its next activity.
            while ((main = shadowOf(splash).getNextStartedActivity()) == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("splash started " + main.getAction());
            // The captured intent (action Kyzh.MAIN, per AppStartTest) is replayed into
            // GameActivity, so the game screen starts as it would on a device.
            Activity game = Robolectric.buildActivity(GameActivity.class, main).setup().get();
            Channel channel = ChannelManager.getChannel();

            // Each step waits in Recorder.await for up to ten seconds. If no callback comes, the
            // step returns without printing and the next step runs anyway.
            step("init", r -> InitManager.getInstance().init(game, GAME_ID, GAME_KEY, "http://127.0.0.1/pay", r));
            step("getConfig", r -> InitManager.getInstance().getConfig("example", r));
            // The channel's init reads its app id and login key from BaseCache, as DuoQuQkSDKTest
            // shows. It reports CODE_INIT_ERROR when the app id is empty.
            step("channel init", r -> channel.init(game, new HashMap<>(), r));
            // This listener stays with the adapter after login. Later account switches and a
            // successful logout also print under "login listener".
            step("login listener", r -> channel.login(game, new HashMap<>(), r));
            HashMap<String, Object> role = new HashMap<>();
            // DuoQuQkSDKTest shows that a ReportId of 4 is what sets the channel's create-role
            // state.
            role.put("ReportId", 4);
            role.put("role_name", "Hero");
            role.put("charid", "1");
            role.put("server_name", "S1");
            // reportData takes no listener, so it runs directly rather than through step.
            channel.reportData(game, role);
            System.out.println("reportData: create role reported for Hero");
            HashMap<String, Object> order = new HashMap<>();
            order.put("orderId", "A1");
            order.put("productName", "60 gems");
            order.put("amount", "6");
            step("pay", r -> channel.pay(game, order, r));
            System.out.println("logout (its success reaches the login listener):");
            // Nothing awaits this call. A logout failure prints under "logout listener", while
            // success goes to the login listener registered above.
            channel.logout(game, listener("logout listener"));
        } finally {
            server.stop();
        }
    }

    /**
     * Lets a step body throw checked exceptions; step passes them up to play, which still stops
     * the server.
     */
    private interface Step {
        void run(Recorder r) throws Exception;
    }

    /**
     * Creates a fresh printing Recorder for each step and runs the body with it. It then waits for
     * the first callback, so steps run one after another.
     */
    private static void step(String name, Step step) throws Exception {
        Recorder r = listener(name);
        step.run(r);
        r.await();
    }

    /** A listener that prints what it is given. */
    private static Recorder listener(String name) {
        return new Recorder() {
            @Override
            public void onSuccess(Object result) {
                // Calling super records the result in the Recorder's lists, which is what lets
                // await return. Without it, every step would wait the full ten seconds.
                super.onSuccess(result);
                // ConfigInfo has no toString of its own, so only its app id is printed. Any other
                // result is printed as it is.
                Object shown = result instanceof ConfigInfo ? "channel app id " + ((ConfigInfo) result).getAppid() : result;
                System.out.println(name + ": success " + shown);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                System.out.println(name + ": failure " + code + " " + msg);
            }
        };
    }
}
