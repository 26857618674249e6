package com.tellerel.gamesdk.common.utils_business.cache;

import android.app.Application;

/**
 * @desc SDK信息的缓存，第一次调用时创建
 */
public class SDKInfoCache {
    /**
     * Singleton with no state of its own. getDefault creates it on the first call using
     * double-checked locking on a volatile field, then returns that same instance every time.
     */
    private static volatile SDKInfoCache INSTANCE;
    private SDKInfoCache() {
    }

    public static SDKInfoCache getDefault(Application application) {
        if (INSTANCE == null) {
            synchronized (SDKInfoCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKInfoCache();
                }
            }
        }
        return INSTANCE;
    }
}
