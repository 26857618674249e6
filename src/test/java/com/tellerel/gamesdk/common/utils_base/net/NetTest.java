/*
 * Runs the SDK's network layer under Robolectric against SdkServer, a JDK HTTP server that each
 * test starts on a free loopback port and stops afterwards. setUp gives InitManager the same app
 * id and key the server was built with and points the cached sdk_url at the server. The tests
 * cover a config fetch, a bad sign, a dead server, a 404, a POST body, a cancel and the response
 * adaptor. Recorder collects successes and failure codes, and the asynchronous tests call await
 * before reading them.
 */
package com.tellerel.gamesdk.common.utils_base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tellerel.gamesdk.Recorder;
import com.tellerel.gamesdk.bean.ConfigInfo;
import com.tellerel.gamesdk.common.utils_base.net.base.HttpUrl;
import com.tellerel.gamesdk.common.utils_base.net.impl.BaseRequestCallback;
import com.tellerel.gamesdk.common.utils_base.net.request.HttpConRequestManager;
import com.tellerel.gamesdk.common.utils_base.utils.RequestUtils;
import com.tellerel.gamesdk.common.utils_business.cache.BaseCache;
import com.tellerel.gamesdk.module.init.InitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * Used as the app key by both the server and the client. SdkServer uses its UTF-8 bytes as an
     * AES key, so it must be 16, 24 or 32 bytes long (here 16); any other length makes the
     * server's encryption throw, and the server then replies 500.
     */
    private static final String KEY = "0123456789abcdef";
    private SdkServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which getPort reads back. "1001" and KEY must
        // match the InitManager.init call below.
        server = new SdkServer(0, "1001", KEY, "qk-app", "qk-login", "qk-pay", "1", "1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitManager.getInstance().init(activity, "1001", KEY, "http://pay", new Recorder());
        url = "http://127.0.0.1:" + server.getPort();
        // Stored after init, so the loopback address is the last value under sdk_url before any
        // request runs.
        BaseCache.getInstance().put("sdk_url", url);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getConfig_decodesChannelConfigAndCachesKeys() throws Exception {
        Recorder callback = new Recorder();
        InitManager.getInstance().getConfig("game", callback);
        assertTrue(callback.await());
        // On a valid sign the server replies with code "1" and the channel config encrypted under
        // KEY. The test expects it decrypted into ConfigInfo and cached.
        assertEquals("qk-app", ((ConfigInfo) callback.successes.get(0)).getAppid());
        assertEquals("qk-app", BaseCache.getInstance().get("game_channel_app_id"));
        assertEquals("qk-login", BaseCache.getInstance().get("game_channel_login"));
        assertEquals("qk-pay", BaseCache.getInstance().get("game_channel_pay"));
    }

    @Test
    public void getConfig_refusedOrUnreachable() throws Exception {
        // With a different key cached under game_key, failure 1004 is expected. The server answers
        // code "0" when the sign is not md5(appid + author + time + appKey).
        BaseCache.getInstance().put("game_key", "fedcba9876543210");
        Recorder refused = new Recorder();
        InitManager.getInstance().getConfig("game", refused);
        assertTrue(refused.await());
        assertEquals(Integer.valueOf(1004), refused.failures.get(0));

        // Once stopped, nothing listens on the port, and the same 1202 code as for the 404 below
        // is expected.
        server.stop();
        Recorder unreachable = new Recorder();
        InitManager.getInstance().getConfig("game", unreachable);
        assertTrue(unreachable.await());
        assertEquals(Integer.valueOf(1202), unreachable.failures.get(0));
    }

    private static Map<String, Object> signedParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", "1001");
        params.put("author", "game");
        params.put("time", "1700000000");
        // Same concatenation order the server checks: md5 of "1001" + "game" + "1700000000" + KEY.
        // The fixed time passes because the server only checks that time is present.
        params.put("sign", RequestUtils.md5("1001game1700000000" + KEY));
        return params;
    }

    @Test
    public void post_sendsFormBody() throws Exception {
        Recorder callback = new Recorder();
        // For a POST, SdkServer reads the form body instead of the query. The raw success JSON is
        // expected to carry code "1".
        new RequestExecutor.Builder().setUrl(url + HttpUrl.SDKConfig).setMethod("POST")
                .setRequestCallback(callback).setParams(signedParams()).build().startRequest();
        assertTrue(callback.await());
        assertTrue(callback.successes.get(0).toString().contains("\"code\":\"1\""));
    }

    @Test
    public void request_missingPathFailsAndCancelledDeliversNothing() throws Exception {
        Recorder missing = new Recorder();
        // Any path other than HttpUrl.SDKConfig gets a 404 with an empty body.
        new HttpConRequestManager().get(url + "/nothing", new HashMap<>(), missing);
        assertTrue(missing.await());
        assertEquals(Integer.valueOf(1202), missing.failures.get(0));

        Recorder cancelled = new Recorder();
        HttpConRequestManager manager = new HttpConRequestManager();
        manager.get(url + HttpUrl.SDKConfig, signedParams(), cancelled);
        manager.cancel();
        // The result of await is not asserted, since a cancelled request may deliver nothing at
        // all.
        cancelled.await(1000);
        assertTrue(cancelled.successes.isEmpty());
        assertTrue(missing.successes.isEmpty());
    }

    @Test
    public void responseAdaptor_emptyBodyFails() {
        Recorder callback = new Recorder();
        BaseRequestCallback<String> adaptor = new BaseRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
        // There is no await here, so the assertions rely on the adaptor calling back on the same
        // thread. An empty body is expected to give 1204, and "body" to pass through unchanged.
        adaptor.onResponseSuccess("");
        adaptor.onResponseSuccess("body");
        assertEquals(Integer.valueOf(1204), callback.failures.get(0));
        assertEquals("body", callback.successes.get(0));
    }
}
