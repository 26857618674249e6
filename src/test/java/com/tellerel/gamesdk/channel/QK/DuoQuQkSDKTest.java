/*
 * Robolectric tests for DuoQuQkSDK, the adapter loaded at start-up. The tests drive it through
 * com.quicksdk classes that record calls, fire notifier callbacks, and let a test set whether a
 * payment counts as paid and whether the exit dialog shows. Each test takes the same loaded
 * adapter from ChannelManager, so state kept on the QuickSDK, User, Payment and BaseCache
 * singletons carries over between tests. The pay test restores setPaid in finally for that reason.
 */
package com.tellerel.gamesdk.channel.QK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.tellerel.gamesdk.Recorder;
import com.tellerel.gamesdk.common.utils_base.parse.channel.Channel;
import com.tellerel.gamesdk.common.utils_base.parse.channel.ChannelManager;
import com.tellerel.gamesdk.common.utils_business.cache.BaseCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DuoQuQkSDKTest {
    private DuoQuQkSDK channel;
    private Activity activity;

    @Before
    public void setUp() {
        // The cast holds only while channel_class names DuoQuQkSDK.
        channel = (DuoQuQkSDK) ChannelManager.getChannel();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String token(Object json) throws Exception {
        // Throws when the login text is not JSON or has no game_channel_user_token.
        return new JSONObject(json.toString()).getString("game_channel_user_token");
    }

    @Test
    public void init_needsChannelAppIdAndLoginKey() {
        // The adapter's init reads these two cached values. With both set, it reports exactly one
        // success.
        BaseCache.getInstance().put("game_channel_app_id", "qk-app");
        BaseCache.getInstance().put("game_channel_login", "qk-login");
        Recorder ok = new Recorder();
        channel.init(activity, new HashMap<>(), ok);
        assertEquals(1, ok.successes.size());

        // An empty app id alone is enough for init to report only CODE_INIT_ERROR.
        BaseCache.getInstance().put("game_channel_app_id", "");
        Recorder error = new Recorder();
        channel.init(activity, new HashMap<>(), error);
        assertEquals(Arrays.asList(Channel.CODE_INIT_ERROR), error.failures);
    }

    @Test
    public void login_tokensSwitchCancelAndFailure() throws Exception {
        Recorder listener = new Recorder();
        channel.login(activity, new HashMap<>(), listener);
        // The token is eight hex digits, a bar, then a run of hex digits.
        assertTrue(token(listener.successes.get(0)).matches("[0-9a-f]{8}\\|[0-9a-f]+"));

        // A switch started inside the channel reaches the same login listener as a second success,
        // so that listener stays registered after login.
        User.getInstance().switchAccountInChannel();
        assertTrue(token(listener.successes.get(1)).matches("[0-9a-f]{8}\\|[0-9a-f]+"));

        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("denied", "");
        // A cancel maps to CODE_LOGIN_CANCEL and a failure to CODE_LOGIN_FAIL, recorded in the
        // order they fire.
        assertEquals(Arrays.asList(Channel.CODE_LOGIN_CANCEL, Channel.CODE_LOGIN_FAIL), listener.failures);
    }

    @Test
    public void logout_successToLoginListenerFailureToLogoutListener() {
        Recorder login = new Recorder();
        Recorder logout = new Recorder();
        channel.login(activity, new HashMap<>(), login);
        channel.logout(activity, logout);
        // Logout success arrives at the login listener as a second, null result; the logout
        // listener gets nothing.
        assertEquals(2, login.successes.size());
        assertNull(login.successes.get(1));

        QuickSDK.getInstance().getLogoutNotifier().onFailed("busy", "");
        // Only a logout failure reaches the listener passed to logout.
        assertEquals(Arrays.asList(Channel.CODE_LOGOUT_FAIL), logout.failures);
        assertTrue(logout.successes.isEmpty());
    }

    @Test
    public void pay_unpaidFailsPaidGivesGameOrderId() {
        HashMap<String, Object> order = new HashMap<>();
        order.put("orderId", "A1");
        order.put("amount", "6");
        Recorder unpaid = new Recorder();
        channel.pay(activity, order, unpaid);
        // Payment starts out unpaid, so the first pay reports CODE_PAY_NOT_COMPLETE.
        assertEquals(Arrays.asList(Channel.CODE_PAY_NOT_COMPLETE), unpaid.failures);

        Payment.getInstance().setPaid(true);
        try {
            Recorder paid = new Recorder();
            channel.pay(activity, order, paid);
            assertEquals(Arrays.asList("A1"), paid.successes);
        } finally {
            // Restored in finally so later tests see an unpaid Payment even if the assertion
            // fails.
            Payment.getInstance().setPaid(false);
        }
        OrderInfo info = Payment.getInstance().getLastOrder();
        // The order text "6" reaches the channel as amount 6.0 and price 6.0 with a count of 1.
        assertEquals(6.0, info.getAmount(), 0);
        assertEquals(6.0, info.getPrice(), 0);
        assertEquals(1, info.getCount());
    }

    @Test
    public void reportData_createRoleOnlyForReportId4() {
        HashMap<String, Object> role = new HashMap<>();
        // A ReportId of 4, given as an Integer, fills the role's name, id and server and sets the
        // create-role state.
        role.put("ReportId", 4);
        role.put("role_name", "Hero");
        role.put("charid", "c9");
        role.put("server_name", "S1");
        channel.reportData(activity, role);
        assertEquals("Hero", User.getInstance().getGameRoleInfo().getGameRoleName());
        assertEquals("c9", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertEquals("S1", User.getInstance().getGameRoleInfo().getServerName());
        assertTrue(User.getInstance().isCreateRole());

        // The String "3" is accepted and clears the create-role state, so only 4 counts as create
        // role.
        role.put("ReportId", "3");
        channel.reportData(activity, role);
        assertFalse(User.getInstance().isCreateRole());
    }

    @Test
    public void exit_exitsProcessAndIsSupportFollowsExitDialog() {
        SecurityManager old = System.getSecurityManager();
        int[] status = {-1};
        // checkPermission allows everything, including restoring the old manager afterwards.
        // checkExit records the status and throws, so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            channel.exit(activity, new Recorder());
            fail("no exit");
        } catch (SecurityException expected) {
            // exit must end the process with status 0.
            assertEquals(0, status[0]);
        } finally {
            System.setSecurityManager(old);
        }

        // isSupport(251) follows the exit-dialog setting, while any other type, such as 1, stays
        // false.
        QuickSDK.getInstance().setShowExitDialog(true);
        assertTrue(channel.isSupport(251));
        QuickSDK.getInstance().setShowExitDialog(false);
        assertFalse(channel.isSupport(251));
        assertFalse(channel.isSupport(1));
    }

    @Test
    public void lifecycle_reachesChannelSdk() {
        // Cleared so the list holds only the calls this test makes.
        Sdk.getInstance().getCalls().clear();
        channel.onCreate(activity, null);
        channel.onStart(activity);
        channel.onRestart(activity);
        channel.onResume(activity);
        channel.onPause(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
        channel.onNewIntent(activity, new Intent());
        channel.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        channel.onConfigurationChanged(activity, new Configuration());
        channel.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        // Each hook reaches the SDK exactly once, in the order it was called.
        assertEquals(Arrays.asList("onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onNewIntent", "onActivityResult", "onConfigurationChanged", "onRequestPermissionsResult"),
                Sdk.getInstance().getCalls());
    }

    @Test
    public void convertToFloat_fallsBackToDefault() {
        // Text that parses gives its value. Non-numeric text, blank text and null all give the
        // default.
        assertEquals(3.5f, channel.convertToFloat("3.5", 1f), 0);
        assertEquals(1f, channel.convertToFloat("abc", 1f), 0);
        assertEquals(1f, channel.convertToFloat(" ", 1f), 0);
        assertEquals(1f, channel.convertToFloat(null, 1f), 0);
    }
}
