/*
 * Robolectric tests of what application start-up leaves in place. Robolectric creates the manifest
 * Application before each test, so KyzhApplication has already run. The first test checks the
 * loaded channel, its id, the cached Application and a recorded Sdk call. The second drives the
 * launcher activity into starting the game screen. The third runs init and checks the cached game
 * values.
 */
package com.tellerel.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Sdk;
import com.tellerel.gamesdk.channel.QK.DuoQuQkSDK;
import com.tellerel.gamesdk.channel.QK.SplashActivity;
import com.tellerel.gamesdk.common.utils_base.parse.channel.ChannelManager;
import com.tellerel.gamesdk.common.utils_business.cache.BaseCache;
import com.tellerel.gamesdk.module.init.InitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStart_loadsChannelAndCachesApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KyzhApplication);
        assertTrue(ChannelManager.getChannel() instanceof DuoQuQkSDK);
        assertEquals("1007", ChannelManager.getChannel().getChannelID());
        assertEquals(app, BaseCache.getInstance().getApplication());
        // The Sdk class records the names of calls made on it; the adapter's start-up work is
        // expected to include this one.
        assertTrue(Sdk.getInstance().getCalls().contains("registerGlobalReceiver"));
    }

    @Test
    public void splash_startsGameMainScreenAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs everything posted to the main looper within the next two seconds of virtual time,
        // including delayed posts; a shorter wait may find no started activity yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("Kyzh.MAIN", next.getAction());
        // The explicit package keeps the Kyzh.MAIN intent inside this app.
        assertEquals(app.getPackageName(), next.getPackage());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void init_cachesGameValuesAndReportsSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder listener = new Recorder();
        InitManager.getInstance().init(activity, "1001", "0123456789abcdef", "http://pay", listener);
        // Runs work posted to the main thread, so the listener's callback arrives before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.successes.size());
        assertTrue(InitManager.getInstance().getInitState());
        // The key is cached exactly as given; RequestUtils.aesEcbDecode later reads it under
        // game_key.
        assertEquals("0123456789abcdef", BaseCache.getInstance().get("game_key"));
        // This is the address ExampleGame takes its server port from.
        assertEquals("http://127.0.0.1:18080", BaseCache.getInstance().get("sdk_url"));
    }
}
