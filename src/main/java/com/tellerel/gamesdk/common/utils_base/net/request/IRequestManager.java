/*
 * Transport contract: get and post each take a URL, a parameter map and a RequestCallback. cancel
 * and the header and user-agent setters act on the manager as a whole.
 */
package com.tellerel.gamesdk.common.utils_base.net.request;

import java.util.Map;

public interface IRequestManager {
    void get(String url, Map<String, Object> params, RequestCallback requestCallback);

    void post(String url, Map<String, Object> params, RequestCallback requestCallback);

    void cancel();

    void setHeader(String header);

    void setUserAgent(String userAgent);
}
