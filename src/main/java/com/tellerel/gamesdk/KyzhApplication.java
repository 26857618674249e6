/*
 * Manifest Application that starts the SDK as early as the process allows and passes the
 * Application callbacks on to the channel adapter.
 */
package com.tellerel.gamesdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tellerel.gamesdk.common.utils_base.parse.channel.ChannelManager;
import com.tellerel.gamesdk.module.init.InitManager;

/**
 * @desc SDK的Application，由清单声明：初始化SDK并把应用的回调交给渠道
 */
public class KyzhApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        boolean isDebug = (base.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Must come before the next line, because getChannel returns null until the channel is
        // loaded. AppStartTest shows the channel loaded once start-up ends.
        InitManager.getInstance().initApplication(this, base, isDebug);
        ChannelManager.getChannel().kyzhAppAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelManager.getChannel().kyzhAppOnCreate(this);
    }
}
