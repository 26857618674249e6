// Stand-in for the SDK server (the game's server side, not rebuilt): a small JDK HTTP server on
// 127.0.0.1 that answers the config request for the one game it is started with.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tellerel.gamesdk.common.utils_base.net.base.HttpUrl;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves HttpUrl.SDKConfig: appid, author, time and sign from the query (GET) or the form body
 * (POST). A missing parameter or an unknown app id gives 400; a sign other than
 * md5(appid + author + time + appkey) gives code "0"; else code "1" with the channel config as
 * JSON, AES/ECB/PKCS5Padding-encrypted under the app key, in Base64. Any other path gives 404.
 */
public class SdkServer {
    private final HttpServer server;
    private final String appId, appKey, configJson;

    /** Port 0 takes a free one. The game's app id and key, then the channel config it hands out. */
    public SdkServer(int port, String appId, String appKey, String channelAppId, String loginKey, String payKey,
                     String isLogin, String isPay) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        configJson = String.format("{\"appid\":\"%s\",\"login_key\":\"%s\",\"pay_key\":\"%s\",\"is_login\":\"%s\",\"is_pay\":\"%s\"}",
                channelAppId, loginKey, payKey, isLogin, isPay);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!HttpUrl.SDKConfig.equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, "");
                return;
            }
            String query = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            Map<String, String> p = parse(query);
            if (!p.containsKey("author") || !p.containsKey("time") || !p.containsKey("sign") || !appId.equals(p.get("appid"))) {
                reply(exchange, 400, "");
            } else if (!md5(appId + p.get("author") + p.get("time") + appKey).equals(p.get("sign"))) {
                reply(exchange, 200, "{\"code\":\"0\",\"message\":\"sign error\"}");
            } else {
                reply(exchange, 200, "{\"code\":\"1\",\"message\":\"ok\",\"data\":\"" + encrypt(configJson) + "\"}");
            }
        } catch (GeneralSecurityException e) {
            reply(exchange, 500, "");
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private String encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
