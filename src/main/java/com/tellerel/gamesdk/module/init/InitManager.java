/*
 * Sets up the game SDK's shared caches and loaders, stores a game's credentials, and fetches and
 * caches the server-side channel configuration. The host calls initApplication at app start, then
 * init with the game ID, key and pay address, and then getConfig, which reads the ID and key that
 * init cached. All state passes through BaseCache, and the init flag is also kept in a static
 * field. init reports success on the UI thread without a network call; getConfig runs a signed GET
 * request and hands the decoded ConfigInfo or an error code to the caller.
 */
package com.tellerel.gamesdk.module.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tellerel.gamesdk.bean.BaseInfo;
import com.tellerel.gamesdk.bean.ConfigInfo;
import com.tellerel.gamesdk.common.utils_base.cache.ApplicationCache;
import com.google.gson.Gson;
import com.tellerel.gamesdk.common.utils_base.interfaces.CallBackListener;
import com.tellerel.gamesdk.common.utils_base.net.RequestExecutor;
import com.tellerel.gamesdk.common.utils_base.net.base.HttpUrl;
import com.tellerel.gamesdk.common.utils_base.net.request.RequestCallback;
import com.tellerel.gamesdk.common.utils_base.parse.channel.ChannelManager;
import com.tellerel.gamesdk.common.utils_base.parse.plugin.PluginManager;
import com.tellerel.gamesdk.common.utils_base.parse.project.ProjectManager;
import com.tellerel.gamesdk.common.utils_base.utils.LogUtils;
import com.tellerel.gamesdk.common.utils_base.utils.RequestUtils;
import com.tellerel.gamesdk.common.utils_business.cache.BaseCache;
import com.tellerel.gamesdk.common.utils_business.cache.SDKInfoCache;
import com.tellerel.gamesdk.common.utils_business.cache.SharePreferencesCache;
import com.tellerel.gamesdk.common.utils_business.config.UrlConfig;
import com.tellerel.gamesdk.common.utils_ui.ToastUtils;

import java.util.HashMap;

/**
 * @desc 初始化管理类
 */
public class InitManager {
    private final String TAG = getClass().getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile InitManager INSTANCE;
    /**
     * Static process-wide flag; setInitState also copies it into BaseCache under "is_init".
     */
    private static boolean initState;

    private InitManager() {
    }

    public static InitManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (InitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 游戏应用中的初始化
     *
     * @param application
     * @param isDebug     true 打印日志 false 不打印
     */
    public void initApplication(final Application application, Context context, boolean isDebug) {
        ApplicationCache.init(application);
        LogUtils.setDebugLogModel(isDebug);
        //初始化项目类型
        ProjectManager.init(context).loadAllProjects();
        // BaseCache gets the application here; init, getConfig and setInitState later reach it
        // through BaseCache.getInstance().
        BaseCache.init(application);
        //初始化渠道包
        ChannelManager.init(context).loadChannel();
        new SharePreferencesCache(context).init();
        //初始化功能组件
        PluginManager.init(context).loadAllPlugins();

    }

    /**
     * @param activity     容器
     * @param gameId       游戏ID
     * @param gameKey      游戏的key
     * @param gamePay      支付回调地址
     * @param initListener 初始化的回调
     */

    public void init(final Activity activity, String gameId, String gameKey, String gamePay, CallBackListener initListener) {
        // Logs through android.util.Log directly, so it prints even when isDebug was false.
        Log.e(TAG, "init: ");
        // These three keys are read back by getConfig, which builds its sign from game_id and
        // game_key.
        BaseCache.getInstance().put("game_id", gameId);
        BaseCache.getInstance().put("game_key", gameKey);
        BaseCache.getInstance().put("game_pay", gamePay);
        SDKInfoCache.getDefault(activity.getApplication());
        UrlConfig.initUrl();
        // Success is reported once the values are cached; the server configuration is fetched
        // separately through getConfig.
        startInitLogic(activity, initListener);
    }

    /**
     * 获取初始化的配置
     *
     * @param author
     * @param requestCallback
     */

    public void getConfig(String author, final RequestCallback requestCallback) {
        HashMap<String, String> params = new HashMap<>();
        String ts = RequestUtils.getTime();
        String app_id = BaseCache.getInstance().get("game_id").toString();
        String app_key = BaseCache.getInstance().get("game_key").toString();
        params.put("appid", app_id);
        params.put("author", author);
        params.put("time", ts);
        // The key itself is never sent, only folded into the MD5; for appid "10", author "a", time
        // "t" and key "k" the hashed text is "10atk", so the server can rebuild it from the same
        // key.
        params.put("sign", RequestUtils.md5(app_id + author + ts + app_key));
        new RequestExecutor.Builder()
                .setUrl(BaseCache.getInstance().get("sdk_url").toString() + HttpUrl.SDKConfig)
                .setMethod("GET")
                .setRequestCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        Gson gson = new Gson();
                        try {
                            BaseInfo baseInfo = gson.fromJson(response.toString(), BaseInfo.class);
                            // Only code "1" counts as success; any other code shows the server
                            // message in a toast and fails with 1004, with the code and message
                            // appended.
                            if (TextUtils.equals(baseInfo.getCode(), "1")) {
                                // The payload field is AES-decoded first and only then parsed; its
                                // five fields are cached before the caller is told.
                                ConfigInfo configInfo = gson.fromJson(RequestUtils.aesEcbDecode(baseInfo.getData()), ConfigInfo.class);
                                BaseCache.getInstance().put("game_channel_app_id", configInfo.getAppid());
                                BaseCache.getInstance().put("game_channel_login", configInfo.getLogin_key());
                                BaseCache.getInstance().put("game_channel_pay", configInfo.getPay_key());
                                BaseCache.getInstance().put("is_login", configInfo.getIs_login());
                                BaseCache.getInstance().put("is_pay", configInfo.getIs_pay());
                                requestCallback.onSuccess(configInfo);
                            } else {
                                ToastUtils.showToast(BaseCache.getInstance().getApplication(), baseInfo.getMessage());
                                requestCallback.onFailure(1004, "参数错误" + baseInfo.getCode() + baseInfo.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing, decoding or caching, and also one
                            // thrown by the caller's own onSuccess, ends here and fails with 1206.
                            ToastUtils.showToast(BaseCache.getInstance().getApplication(),
                                    "NET_DATA_EXCEPTION" + e.getMessage());
                            requestCallback.onFailure(1206, "解析错误");
                        }
                    }

                    @Override
                    public void onFailure(int failureCode, String failureMsg) {
                        Log.e(TAG, "onFailure: "+failureCode+"---"+failureMsg );
                        // The transport's code and message are only logged; the caller always gets
                        // 1202.
                        requestCallback.onFailure(1202, "访问失败");
                    }
                })
                .setParams(params)
                .build()
                .startRequest();
    }


    /**
     * 执行初始化的逻辑（在主线程中执行）
     *
     * @param callBackListener
     */
    private void startInitLogic(Activity activity, final CallBackListener callBackListener) {
        // runOnUiThread runs at once when already on the UI thread, otherwise posts, so the flag
        // is always set before the listener fires.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置初始化状态
                setInitState(true);
                //回调初始化的结果
                callBackListener.onSuccess(null);
            }
        });
    }


    /**
     * 初始化功能插件
     */
    private void initFunctionPlugin(Activity activity) {


    }

    /**
     * 设置初始化的状态
     *
     * @param state
     */
    public void setInitState(boolean state) {
        initState = state;
        //将初始化的状态缓存
        BaseCache.getInstance().put("is_init", initState);
    }

    /**
     * 获取初始化的状态
     */
    public boolean getInitState() {
        // Returns the static field, not the copy stored in BaseCache.
        return initState;
    }
}
