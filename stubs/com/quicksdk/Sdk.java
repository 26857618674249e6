// Stand-in for the third-party channel SDK (com.quicksdk), a sign-in and billing service that is not rebuilt.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Init and exit answer through the notifiers; the forwarded callbacks are only recorded by name. */
public class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    private final List<String> calls = new ArrayList<>();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId, String appKey) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        } else {
            QuickSDK.getInstance().getInitNotifier().onFailed("app id and app key are required", "");
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    /** The callbacks forwarded so far, by name. */
    public List<String> getCalls() { return calls; }

    public void registerGlobalReceiver(Context context) { calls.add("registerGlobalReceiver"); }
    public void onCreate(Activity activity) { calls.add("onCreate"); }
    public void onStart(Activity activity) { calls.add("onStart"); }
    public void onRestart(Activity activity) { calls.add("onRestart"); }
    public void onResume(Activity activity) { calls.add("onResume"); }
    public void onPause(Activity activity) { calls.add("onPause"); }
    public void onStop(Activity activity) { calls.add("onStop"); }
    public void onDestroy(Activity activity) { calls.add("onDestroy"); }
    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
    public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult"); }
}
