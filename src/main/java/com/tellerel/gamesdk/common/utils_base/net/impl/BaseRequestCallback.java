/*
 * Turns raw string responses into typed callbacks: a null or empty body becomes onFailure with
 * code 1204, and any other body is cast to T and passed to onSuccess.
 */
package com.tellerel.gamesdk.common.utils_base.net.impl;

import android.text.TextUtils;

import com.tellerel.gamesdk.common.utils_base.net.base.BaseResponseListener;

public abstract class BaseRequestCallback<T> implements BaseResponseListener {


    @Override
    public void onResponseSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            onFailure(1204, "net data null");
            return;
        }

        onSuccess((T) result);
    }

    @Override
    public void onResponseFailure(Exception e) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String msg);
}
