/*
 * Callback for a request's outcome: the result text on success, otherwise the exception.
 */
package com.tellerel.gamesdk.common.utils_base.net.base;

public interface BaseResponseListener {
    void onResponseSuccess(String result);

    void onResponseFailure(Exception e);
}
