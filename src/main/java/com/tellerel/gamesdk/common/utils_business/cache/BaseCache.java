/*
 * Process-wide singleton holding a map of named values plus the game's Application. get and put
 * share one lock. Keys seen in this code include game_key, sdk_url and game_channel_app_id.
 */
package com.tellerel.gamesdk.common.utils_business.cache;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 进程内的缓存
 */
public class BaseCache {
    private static volatile BaseCache INSTANCE;
    private final Map<String, Object> values = new HashMap<>();
    private Application application;

    private BaseCache() {
    }

    public static void init(Application application) {
        // Goes through getInstance, so this can be the first call that touches the cache.
        getInstance().application = application;
    }

    public static BaseCache getInstance() {
        if (INSTANCE == null) {
            synchronized (BaseCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BaseCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 没有时返回 null
     */
    public synchronized Object get(String key) {
        // A missing key and a key stored with null both give null, so the two cases cannot be told
        // apart here.
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Returns null until init has run.
     */
    public Application getApplication() {
        return application;
    }
}
