/*
 * Sends one HTTP request through an HttpConRequestManager. The Builder collects the URL, method,
 * parameters and callback, build wraps the builder, and startRequest picks get or post and passes
 * the builder's values straight through.
 */
package com.tellerel.gamesdk.common.utils_base.net;

import com.tellerel.gamesdk.common.utils_base.net.request.HttpConRequestManager;
import com.tellerel.gamesdk.common.utils_base.net.request.IRequestManager;
import com.tellerel.gamesdk.common.utils_base.net.request.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 网络请求：GET 交给 get，其余交给 post
 */
public class RequestExecutor {
    /**
     * The builder is stored by reference, so setters called on it after build still change what
     * startRequest sends.
     */
    private final Builder builder;
    /**
     * Every executor gets its own manager, so cancel on one request's manager does not touch
     * another request.
     */
    private final IRequestManager requestManager = new HttpConRequestManager();

    private RequestExecutor(Builder builder) {
        this.builder = builder;
    }

    public void startRequest() {
        // Only "GET", in any letter case, goes to get. A null method or any other verb, such as
        // "PUT", is sent with post.
        if ("GET".equalsIgnoreCase(builder.method)) {
            requestManager.get(builder.url, builder.params, builder.requestCallback);
        } else {
            requestManager.post(builder.url, builder.params, builder.requestCallback);
        }
    }

    public static class Builder {
        private String url;
        private String method;
        private RequestCallback requestCallback;
        private final Map<String, Object> params = new HashMap<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setRequestCallback(RequestCallback requestCallback) {
            this.requestCallback = requestCallback;
            return this;
        }

        public Builder setParams(Map<String, ?> params) {
            // Parameters are merged: calling setParams twice combines both maps, and a repeated
            // key keeps the later value. A null map makes putAll throw.
            this.params.putAll(params);
            return this;
        }

        public RequestExecutor build() {
            return new RequestExecutor(this);
        }
    }
}
