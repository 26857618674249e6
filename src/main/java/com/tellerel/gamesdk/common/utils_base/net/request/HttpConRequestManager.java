/*
 * Sends GET requests, or POST requests with a form body, over HttpURLConnection on a background
 * BaseTask and reports the outcome through a RequestCallback. request() builds the task, stores it
 * in the task field so cancel() can reach it, and starts it, and sendRequest runs inside
 * onTaskRunning. MapToGetStr URL-encodes the params, either as a query string or as a form body.
 * The header and userAgent fields must be set before a request, because every request sends both.
 */
package com.tellerel.gamesdk.common.utils_base.net.request;

import com.tellerel.gamesdk.common.utils_base.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * get() and post() hand the request to a BaseTask. The body read by sendRequest comes back
 * through onTaskResult to the caller's onSuccess, unless cancel() stopped the task first.
 */
public class HttpConRequestManager implements IRequestManager {
    private static final String TAG = "kyzhHttpCon";
    private String header;
    private String userAgent;
    /**
     * Only the most recent task is held, so each new request replaces it and cancel() reaches only
     * that one.
     */
    private BaseTask task;

    @Override
    public void get(final String url, final Map<String, Object> params, final RequestCallback requestCallback) {
        request("GET", url, params, requestCallback);
    }


    @Override
    public void post(final String url, final Map<String, Object> params, final RequestCallback requestCallback) {
        request("POST", url, params, requestCallback);
    }

    /**
     * get() and post() both come here with the method name, and each call makes its own BaseTask,
     * so overlapping calls run separate tasks.
     */
    private void request(final String method, final String url, final Map<String, Object> params, final RequestCallback requestCallback) {
        BaseTask baseTask = new BaseTask();
        baseTask.setListener(new BaseTask.TaskListener() {
            @Override
            public void onTaskCancelled(int what) {

            }

            @Override
            public void onTaskProgress(int what, Object... values) {

            }

            @Override
            public Object onTaskRunning(int what, Object param) {
                // Runs on the task's worker, and whatever it returns is the result later passed to
                // onTaskResult.
                return sendRequest(method, url, params, requestCallback);
            }

            @Override
            public void onTaskPrepare(int what, Object param) {

            }

            @Override
            public void onTaskResult(int what, Object result) {
                // result is the string from sendRequest. It is null when the status was not 200 or
                // the request threw, after onFailure(1202, ...) was already called.
                if (result != null) requestCallback.onSuccess(result);
            }
        });
        // The task is stored before execute(), so a cancel() made right after request() already
        // finds it.
        task = baseTask;
        baseTask.execute();
    }

    /**
     * Returns the response body with line breaks removed. It returns null for any non-200
     * status or exception, after reporting failure code 1202.
     */
    private String sendRequest(String method, String url, Map<String, Object> params, RequestCallback requestCallback) {
        StringBuilder builder = null;
        // The factory becomes the process-wide default for HttpsURLConnection, so it also applies
        // to HTTPS connections opened elsewhere after this point.
        SSLSocketFactory sslFactory = setSsl();
        HttpsURLConnection.setDefaultSSLSocketFactory(sslFactory);
        try {
            // A GET carries the params in the query string ("?a=1&b=2") and sends no body.
            boolean get = "GET".equals(method);
            URL httpUrl = new URL(get ? url + MapToGetStr(params, false) : url);
            HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod(method);
            // Both limits are 5000 ms, and a timeout throws into the catch below, which reports
            // 1202.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            // Only a POST enables output, which matches the body being written only for non-GET
            // methods below.
            connection.setDoOutput(!get);
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Authorization", userAgent);
            connection.setRequestProperty("User-Agent", header);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded ");
            connection.setRequestProperty("accept", "application/json");
            // A POST sends the same encoding without the leading "?", e.g. "a=1&b=2"; a null or
            // empty map leaves form empty, so no body and no Content-Length are sent.
            String form = get ? "" : MapToGetStr(params, true);
            if (form != null && form.length() > 0) {
                // Content-Length is taken from the same getBytes() call that is written below, so
                // the header matches the bytes sent.
                connection.setRequestProperty("Content-Length", String.valueOf(form.getBytes().length));
                OutputStream outStream = connection.getOutputStream();
                outStream.write(form.getBytes());
                outStream.flush();
                outStream.close();
            }
            // Only 200 reads a body. Every other status leaves builder null.
            switch (connection.getResponseCode()) {
                case 200:
                    builder = new StringBuilder();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    String line;
                    // readLine strips line terminators, so a multi-line body such as "{" newline
                    // "\"a\":1" newline "}" comes back as "{\"a\":1}".
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    break;
                case 404:
                    LogUtils.d("Resource not found");
                    requestCallback.onFailure(1202, "Resource not found");
                    break;
                case 500:
                    LogUtils.d("Internal server error");
                    requestCallback.onFailure(1202, "Internal server error");
                    break;
                case 400:
                    LogUtils.d("Bad request");
                    requestCallback.onFailure(1202, "Bad request");
                    break;
                case 401:
                    LogUtils.d("Unauthorized request");
                    requestCallback.onFailure(1202, "Unauthorized");
                    break;
                default:
                    LogUtils.d("Other status code: " + connection.getResponseCode());
                    requestCallback.onFailure(1202, "Other status code:" + connection.getResponseCode());
                    break;
            }
            // Reached only when no exception was thrown; the catch path returns without reaching
            // this call.
            connection.disconnect();
        } catch (Exception e) {
            LogUtils.d("post: " + e.getMessage());
            // Any failure, such as a malformed URL, an I/O error or a timeout, is reported once
            // here and returns null, so onTaskResult does not call onSuccess.
            requestCallback.onFailure(1202, "请求错误");
            return null;
        }
        // A 200 with an empty body gives "" rather than null, so onSuccess still runs and receives
        // the empty string.
        return builder == null ? null : builder.toString();
    }

    @Override
    public void cancel() {
        // Before the first request the field is null and this does nothing.
        if (task != null) task.cancel(true);
    }


    @Override
    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Creates a new TLS context on every call, so each request builds its own factory; if the
     * context cannot be obtained or initialised, it prints the stack trace and returns null.
     */
    public static SSLSocketFactory setSsl() {
        SSLContext sslcontext;
        SSLSocketFactory ssf = null;

        try {
            sslcontext = SSLContext.getInstance("TLS");
            // Platform default trust managers, so server certificates are verified
            sslcontext.init(null, null, new java.security.SecureRandom());
            ssf = sslcontext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return ssf;
    }

    public static class TrustAllCerts implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with "&", and a null value leaves the
     * key as "key=". For example, {name="a b", x=null} with isBody false gives "?name=a+b&x=".
     */
    private static String MapToGetStr(Map<String, Object> map, Boolean isBody)
            throws UnsupportedEncodingException {
        if (map == null) return "";

        StringBuilder query = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (first) {
                first = false;
                // The "?" is added only before the first pair and only for a query string, since a
                // form body starts directly with the first key.
                if (!isBody) query.append("?");
            } else query.append("&");

            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=");
            if (entry.getValue() != null)
                query.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }
        return query.toString();
    }
}
