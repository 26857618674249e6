/*
 * Adapts the game SDK's Channel interface to the QuickSDK library: each Channel call becomes a
 * library call, and the library's notifier callbacks are mapped back onto the base class's
 * success, cancel and failure reporters with the caller's listener. The application hooks
 * kyzhAppAttachBaseContext and kyzhAppOnCreate prepare the library, and init reads the app id and
 * key from BaseCache. login registers the login, switch-account and logout notifiers before
 * starting login, so account changes raised later by the library go to the listener given to
 * login. pay and exit each install their own notifier before calling the library, and Activity
 * lifecycle, permission and result events are forwarded to Sdk.
 */
package com.tellerel.gamesdk.channel.QK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tellerel.gamesdk.common.utils_base.interfaces.CallBackListener;
import com.tellerel.gamesdk.common.utils_base.parse.channel.Channel;
import com.tellerel.gamesdk.common.utils_base.utils.LogUtils;
import com.tellerel.gamesdk.common.utils_base.utils.MapUtils;
import com.tellerel.gamesdk.common.utils_business.cache.BaseCache;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.a;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoQuQkSDK extends Channel {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    private CallBackListener initListener;
    /**
     * Stored by login and read by logout, whose success path reports to this listener rather than
     * to the one passed to logout.
     */
    private CallBackListener channelAccountCallBackListener;
    private CallBackListener purchaseCallBackListener;
    private CallBackListener changeAccountCallBackLister;
    private String uid, uname, token, orderid;
    /**
     * Assigned in kyzhAppOnCreate and null until that hook has run.
     */
    private IAdapterFactory adapterFactory = null;
    @Override
    public String getChannelID() {
        return "1007";
    }

    @Override
    protected void initChannel() {
        Log.d(TAG, getClass().getSimpleName() + " has init");
    }

    @Override
    public void showFloatView(Context cxt) {
        super.showFloatView(cxt);
    }

    @Override
    public void dismissFloatView(Context cxt) {
        super.dismissFloatView(cxt);
    }
    @Override
    public boolean isSupport(int type) {
        // Only type 251 is answered from the library; any other type reports false.
        switch (type) {
            case 251:
                //渠道是否支持退出功能
                return QuickSDK.getInstance().isShowExitDialog();
            default:
                break;
        }
        return false;
    }

    @Override
    public void reportData(Context context, HashMap<String, Object> params) {
        super.reportData(context,params);
        // ReportId is read as an int, and the final flag passed to setGameRoleInfo is true only
        // when it equals 4.
        int reportId = MapUtils.getMapValue2Int(params, "ReportId");
        String roleName = MapUtils.getMapValue(params, "role_name");
        String charId = MapUtils.getMapValue(params, "charid");
        String roleLevel = MapUtils.getMapValue(params, "level");
        String power = MapUtils.getMapValue(params, "power");
        String serverId = MapUtils.getMapValue(params, "server_id");
        String serverName = MapUtils.getMapValue(params, "server_name");
        String roleUnionName = MapUtils.getMapValue(params, "roleUnionName");
        String extInfo = MapUtils.getMapValue(params, "extinfo");

        Map<String, String> extraDatas = new HashMap<String, String>();
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);// 游戏服ID
        gameRoleInfo.setServerName(serverName); // 游戏服名称
        gameRoleInfo.setGameRoleName(roleName);// 游戏角色名
        gameRoleInfo.setGameRoleID(charId);// 游戏角色ID
        // Balance and VIP level are always sent as "0", and party name and creation time as empty,
        // whatever the params hold.
        gameRoleInfo.setGameBalance("0");// 游戏币数量
        gameRoleInfo.setVipLevel("0");// vip等级
        gameRoleInfo.setGameUserLevel(roleLevel);// 游戏角色等级
        gameRoleInfo.setPartyName("");// 工会名称
        gameRoleInfo.setRoleCreateTime("");// 角色创建时间
        gameRoleInfo.setGameRolePower(power);//角色战力
        gameRoleInfo.setPartyRoleName(roleUnionName);//所属工会角色名
        // 进入游戏和创建角色
        User.getInstance().setGameRoleInfo((Activity)context, gameRoleInfo,reportId==4);
    }

    @Override
    public void init(Context cxt, HashMap<String, Object> info,
                     CallBackListener callBackLister) {
          LogUtils.d(TAG, getClass().getSimpleName() + " init");

        // Each init entry is logged before setup; the loop has no other effect.
        for (String key : info.keySet()) {
            LogUtils.d(TAG, getClass().getSimpleName() + " init参数" + key + ":" + MapUtils.getMapValue(info, key));
        }
        // Both the app id and the login key must already be in BaseCache, because toString is
        // called directly on each lookup result.
        String appid=BaseCache.getInstance().get("game_channel_app_id").toString();
        String sappkey=BaseCache.getInstance().get("game_channel_login").toString();

        //在SDK初始化完毕时会收到回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "initonSuccess: ");
                // Success and failure are relayed to the listener passed to init; the failure's
                // two strings are only logged.
                initOnSuccess(callBackLister);
            }

            @Override
            public void onFailed(String errMsg, String s2) {
                Log.e(TAG, "initfailed ");
                LogUtils.d(TAG, errMsg + s2);
                initOnError(callBackLister);
            }
        });

        // 初始化
        Sdk.getInstance().init((Activity) cxt, appid, sappkey);
        Log.e("TAG", "QQKK init1: " );
        // onResume is forwarded right after init with the same Activity, in addition to the
        // onResume lifecycle hook.
        Sdk.getInstance().onResume((Activity) cxt);
    }

    @Override
    public void login(Context cxt, HashMap<String, Object> info,
                      CallBackListener callBackLister) {
        LogUtils.d(TAG, getClass().getSimpleName() + " login");
        Log.e(TAG, "调用qk login: " );
        // Kept for logout; the notifiers below capture callBackLister directly.
        channelAccountCallBackListener = callBackLister;
        //设置登录回调监听
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                JSONObject jb = new JSONObject();
                try {
                    // The token passed upward joins UID and token with a pipe, so UID "123" and
                    // token "abc" give "123|abc"; the other three fields are always empty strings.
                    jb.put("game_channel_user_token", userInfo.getUID()+"|"+userInfo.getToken());
                    jb.put("game_channel_user_real_name", "");
                    jb.put("game_channel_idcard", "");
                    jb.put("game_channel_pi", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If a put throws, the exception is only printed and the partly filled JSON is
                // still reported as a successful login.
                loginOnSuccess(jb.toString(), callBackLister);
            }

            @Override
            public void onCancel() {
                loginOnCancel("取消登录", callBackLister);
            }

            @Override
            public void onFailed(String msg, String s1) {
                loginOnFail( msg, callBackLister);
            }
        });

        // Account switches raised by the library are reported as switch results to the listener
        // given to login, since switchAccount below only logs.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtils.e("qk调用了切换账号");
                JSONObject jb = new JSONObject();
                try {
                    // Same payload as a login success: UID|token plus three empty fields.
                    jb.put("game_channel_user_token", userInfo.getUID()+"|"+userInfo.getToken());
                    jb.put("game_channel_user_real_name", "");
                    jb.put("game_channel_idcard", "");
                    jb.put("game_channel_pi", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switchAccountOnSuccess(jb.toString(), callBackLister);
            }

            @Override
            public void onCancel() {
                LogUtils.e("qk调用了切换账号onCancel");
                switchAccountOnCancel("取消切换", callBackLister);
            }

            @Override
            public void onFailed(String msg, String s1) {
                LogUtils.e("qk调用了切换账号onFailed");
                switchAccountOnFail(msg, callBackLister);
            }
        });

        //设置退出账号监听
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.e("qk调用了退出账号onSuccess");
                // This logout notifier stays in place until logout replaces it, and reports to the
                // listener given to login.
                logoutOnSuccess(callBackLister);
            }

            @Override
            public void onFailed(String errMsg, String s1) {
                LogUtils.e("qk调用了退出账号onFailed");
                logoutOnFail(errMsg, callBackLister);
            }
        });

        // Login starts only after all three notifiers are registered, so a result raised at any
        // point after this call finds them in place.
        User.getInstance().login((Activity) cxt);
    }

    @Override
    public void switchAccount(Context cxt, CallBackListener callBackLister) {
        // Only logs; switching is handled through the switch-account notifier registered in login.
        LogUtils.d(TAG, getClass().getSimpleName() + " switchAccount");
    }

    @Override
    public void logout(Context cxt, CallBackListener logoutCallBackLister) {
        LogUtils.d(TAG, getClass().getSimpleName() + " logout");
        //设置退出账号监听
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Replaces the notifier set in login: success goes to the listener stored by
                // login, failure to logoutCallBackLister.
                logoutOnSuccess(channelAccountCallBackListener);
            }

            @Override
            public void onFailed(String errMsg, String s1) {
                logoutOnFail(errMsg, logoutCallBackLister);
            }
        });

        User.getInstance().logout((Activity) cxt);
    }

    @Override
    public void pay(Context cxt,HashMap<String,Object> params, CallBackListener payCallBackListener) {
        LogUtils.d(TAG, getClass().getSimpleName() + " pay");
        // orderId, productName, roleLevel and productDesc are cast straight to String, so those
        // params must be strings or absent; the rest go through String.valueOf, which turns a
        // missing value into the text "null".
        String orderId = (String) params.get("orderId");
        String productName = (String) params.get("productName");
        String roleLevel = (String) params.get("roleLevel");
        String productDesc = (String) params.get("productDesc");
        String amount = String.valueOf(params.get("amount"));
        String productId = String.valueOf(params.get("productID"));
        String serverId = String.valueOf(params.get("server_id"));
        String serverName = String.valueOf(params.get("server_name"));
        String charId = String.valueOf(params.get("charid"));
        String extInfo = String.valueOf(params.get("extinfo"));
        String roleName = String.valueOf(params.get("role_name"));

        // 设置支付回调监听管理
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                // Only the game's own order id (cpOrderId) is reported on success; the library's
                // order id and extras are not passed on.
                payOnSuccess(cpOrderId,payCallBackListener);
            }
            @Override
            public void onCancel(String order) {
                // Cancel and failure are both reported as completion, not as an error, with no
                // order id or message.
                payOnComplete(payCallBackListener);
            }
            @Override
            public void onFailed(String order, String message, String errMsg) {
                payOnComplete(payCallBackListener);
            }
        });

        // -------将游戏的参数给quick角色参数对象 start----------
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);// 游戏服ID
        gameRoleInfo.setServerName(serverName); // 游戏服名称
        gameRoleInfo.setGameRoleName(roleName);// 游戏角色名
        gameRoleInfo.setGameRoleID(charId);// 游戏角色ID
        gameRoleInfo.setGameUserLevel(roleLevel);// 游戏角色等级
        // VIP level is fixed at "1" here, while reportData sends "0".
        gameRoleInfo.setVipLevel("1");// vip等级
        gameRoleInfo.setGameBalance("");// 游戏币数量
        gameRoleInfo.setPartyName("");// 工会名称
        gameRoleInfo.setRoleCreateTime("");// 角色创建时间
        // -------将游戏的参数给quick角色参数对象 end----------

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(orderId);// 游戏的订单号，不能为空
        orderInfo.setGoodsName(productName);// 购买的商品名称（元宝，金币等）
        // With count 1 and price equal to amount, unit price and total match; amount "6" gives 6.0
        // for both. A missing or non-numeric amount makes parseDouble throw before the payment
        // starts.
        orderInfo.setCount(1);// 购买数量
        orderInfo.setAmount(Double.parseDouble(amount));// 支付总金额
        orderInfo.setGoodsID(productId);// 购买的商品ID
        orderInfo.setGoodsDesc(productDesc);// 购买的商品描述
        orderInfo.setPrice(Double.parseDouble(amount));//购买的商品单价
        orderInfo.setExtrasParams(extInfo);// 支付的额外信息，会在支付结果返回时返回
        Payment.getInstance().pay((Activity) cxt, orderInfo, gameRoleInfo);
    }

    @Override
    public void exit(Context cxt, CallBackListener callBackListener) {
        LogUtils.d(TAG, getClass().getSimpleName() + " exit");
        //监听退出接口的返回
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // A confirmed exit ends the whole process with status 0, so nothing after this
                // runs.
                System.exit(0);
            }

            @Override
            public void onFailed(String arg0, String arg1) {
            }
        });
        //调用QuickSDK的退出接口
        Sdk.getInstance().exit((Activity) cxt);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode,permissions,grantResults);
        Log.e(TAG, "qkonRequestPermissionsResult: ");
        // Forwarded to the library after the base class has handled the result.
        Sdk.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        Log.e(TAG, "qkonConfigurationChanged: ");
        Sdk.getInstance().onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "qkonActivityResult: ");
        Sdk.getInstance().onActivityResult((Activity) context,requestCode,resultCode,data);
    }

    @Override
    public void onDestroy(Context context) {
        Log.e(TAG, "qkonDestroy: ");
        Sdk.getInstance().onDestroy((Activity) context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
        Log.e(TAG, "qkonNewIntent " );
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        Log.e("TAG", "QQKK onCreate: " );
        super.onCreate(context, savedInstanceState);
        // The Context must be an Activity, here and in the other forwarding hooks, because it is
        // cast before being passed to the library.
        Sdk.getInstance().onCreate((Activity) context);
        Log.e(TAG, "调用qk onCreate: " );
        Log.e("TAG", "QQKK onCreate1: " );
    }

    @Override
    public void onStart(Context context) {
        super.onStart(context);
        Log.e(TAG, "qkonStart " );
        Sdk.getInstance().onStart((Activity) context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        Log.e(TAG, "qkonRestart " );
        Sdk.getInstance().onRestart((Activity) context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        Log.e(TAG, "qkonPause " );
        Sdk.getInstance().onPause((Activity)context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        Log.e(TAG, "qkonResume " );
        Sdk.getInstance().onResume((Activity) context);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        Log.e(TAG, "qkonStop " );
        Sdk.getInstance().onStop((Activity) context);
    }
    @Override
    public void kyzhAppAttachBaseContext(Context base,Application application){
        // Library setup runs before the base class's hook: configuration is loaded from the base
        // context, then the global receiver is registered.
        AppConfig.getInstance().init(base);
        Sdk.getInstance().registerGlobalReceiver(base);
        ExCollector.a(base);
        super.kyzhAppAttachBaseContext(base,application);
    }

    @Override
    public void kyzhAppOnCreate(Application application){
        // The factory obtained here is kept in adapterFactory, and its activity adapter receives
        // the Application before the base class's hook runs.
        adapterFactory = a.a();
        adapterFactory.adtActivity().onApplicationInit(application);
        super.kyzhAppOnCreate(application);
    }

    /**
     * Returns defaultValue for null or blank input, otherwise tries Float parsing, then the same
     * text again via String.valueOf, then a Long widened to float; "3.5" gives 3.5f, while "abc"
     * and "" give defaultValue.
     */
    public float convertToFloat(Object object, float defaultValue) {
        if (object == null || "".equals(object.toString().trim())) {
            return defaultValue;
        }
        try {
            return Float.valueOf(object.toString());
        } catch (Exception e) {
            try {
                return Float.valueOf(String.valueOf(object));
            } catch (Exception e1) {
                try {
                    // Reached only when both Float parses fail; a whole number that Long accepts
                    // is widened to float.
                    return Long.valueOf(object.toString()).longValue();
                } catch (Exception e2) {
                    return defaultValue;
                }
            }
        }
    }
}
