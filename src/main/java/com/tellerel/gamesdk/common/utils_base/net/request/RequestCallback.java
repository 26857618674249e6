/*
 * Request outcome: either the response object or a failure code with its message.
 */
package com.tellerel.gamesdk.common.utils_base.net.request;

public interface RequestCallback {
    void onSuccess(Object response);

    void onFailure(int failureCode, String failureMsg);
}
