/*
 * Keeps one Application in a static field. getApplication returns null until init runs, and each
 * later init replaces the stored value.
 */
package com.tellerel.gamesdk.common.utils_base.cache;

import android.app.Application;

/**
 * @desc 缓存游戏的Application
 */
public class ApplicationCache {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
