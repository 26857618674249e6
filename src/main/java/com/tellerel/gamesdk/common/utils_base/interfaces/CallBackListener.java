/*
 * Two-outcome callback through which the SDK hands results to the game. Channel's protected
 * helpers are what call it.
 */
package com.tellerel.gamesdk.common.utils_base.interfaces;

/**
 * @desc 游戏的回调
 */
public interface CallBackListener {
    void onSuccess(Object result);

    void onFailure(int code, String msg);
}
