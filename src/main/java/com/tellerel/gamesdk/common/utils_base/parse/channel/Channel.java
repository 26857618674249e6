/*
 * Abstract base that every channel adapter extends. Subclasses must implement the account, payment
 * and exit operations, while the lifecycle, Application and optional hooks default to doing
 * nothing. The protected helpers at the end turn each outcome into a single CallBackListener call
 * with a fixed code, so the game sees the same codes whatever channel is loaded. ChannelManager
 * creates the one instance reflectively and calls initChannel. After that, GameActivity and
 * KyzhApplication forward system callbacks to it.
 */
package com.tellerel.gamesdk.common.utils_base.parse.channel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tellerel.gamesdk.common.utils_base.interfaces.CallBackListener;

import java.util.HashMap;

/**
 * @desc 渠道的基类：渠道实现登录、支付等接口，并通过下面的方法把结果交给游戏的回调
 */
public abstract class Channel {
    /**
     * Failure codes 2001 to 2007 reach the game only through onFailure. Each helper below uses
     * exactly one of them.
     */
    public static final int CODE_INIT_ERROR = 2001;
    public static final int CODE_LOGIN_CANCEL = 2002;
    public static final int CODE_LOGIN_FAIL = 2003;
    public static final int CODE_SWITCH_CANCEL = 2004;
    public static final int CODE_SWITCH_FAIL = 2005;
    public static final int CODE_LOGOUT_FAIL = 2006;
    public static final int CODE_PAY_NOT_COMPLETE = 2007;

    public abstract String getChannelID();

    /**
     * ChannelManager.loadChannel calls this once, right after construction and before any other
     * method of the adapter.
     */
    protected abstract void initChannel();

    public abstract void init(Context cxt, HashMap<String, Object> info, CallBackListener callBackLister);

    public abstract void login(Context cxt, HashMap<String, Object> info, CallBackListener callBackLister);

    public abstract void switchAccount(Context cxt, CallBackListener callBackLister);

    /**
     * The listener here is not the only route for a result. In DuoQuQkSDKTest, a successful logout
     * arrives at the login listener instead, and only failures come here.
     */
    public abstract void logout(Context cxt, CallBackListener logoutCallBackLister);

    public abstract void pay(Context cxt, HashMap<String, Object> params, CallBackListener payCallBackListener);

    public abstract void exit(Context cxt, CallBackListener callBackListener);

    public void showFloatView(Context cxt) {
    }

    public void dismissFloatView(Context cxt) {
    }

    /**
     * The base answers false for every type; DuoQuQkSDK answers from its SDK's exit-dialog
     * setting.
     */
    public boolean isSupport(int type) {
        return false;
    }

    /**
     * The base ignores role data; an adapter overrides this to pass it on. There is no callback.
     */
    public void reportData(Context context, HashMap<String, Object> params) {
    }

    // 生命周期和系统回调
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onStart(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    // Application 的回调
    public void kyzhAppAttachBaseContext(Context base, Application application) {
    }

    public void kyzhAppOnCreate(Application application) {
    }

    // 把结果交给游戏
    protected void initOnSuccess(CallBackListener listener) {
        // Init success carries no data, so the game gets null.
        listener.onSuccess(null);
    }

    protected void initOnError(CallBackListener listener) {
        listener.onFailure(CODE_INIT_ERROR, "channel init failed");
    }

    protected void loginOnSuccess(String json, CallBackListener listener) {
        // The login JSON text is passed through unchanged. DuoQuQkSDKTest reads
        // game_channel_user_token from it.
        listener.onSuccess(json);
    }

    protected void loginOnCancel(String msg, CallBackListener listener) {
        listener.onFailure(CODE_LOGIN_CANCEL, msg);
    }

    protected void loginOnFail(String msg, CallBackListener listener) {
        listener.onFailure(CODE_LOGIN_FAIL, msg);
    }

    protected void switchAccountOnSuccess(String json, CallBackListener listener) {
        listener.onSuccess(json);
    }

    protected void switchAccountOnCancel(String msg, CallBackListener listener) {
        listener.onFailure(CODE_SWITCH_CANCEL, msg);
    }

    protected void switchAccountOnFail(String msg, CallBackListener listener) {
        listener.onFailure(CODE_SWITCH_FAIL, msg);
    }

    protected void logoutOnSuccess(CallBackListener listener) {
        // Logout success carries no data, so the game gets null, as the test checks.
        listener.onSuccess(null);
    }

    protected void logoutOnFail(String msg, CallBackListener listener) {
        listener.onFailure(CODE_LOGOUT_FAIL, msg);
    }

    protected void payOnSuccess(String orderId, CallBackListener listener) {
        // The game receives its own order id, for example "A1" for an order sent with orderId
        // "A1".
        listener.onSuccess(orderId);
    }

    protected void payOnComplete(CallBackListener listener) {
        // Reports the failure CODE_PAY_NOT_COMPLETE with a fixed message. The test sees this when
        // the payment was not marked as paid.
        listener.onFailure(CODE_PAY_NOT_COMPLETE, "pay not completed");
    }
}
