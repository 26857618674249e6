/*
 * Holds a context and opens the private kyzh_sdk SharedPreferences from it. preferences stays null
 * until init has been called.
 */
package com.tellerel.gamesdk.common.utils_business.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @desc SDK的SharedPreferences
 */
public class SharePreferencesCache {
    private final Context context;
    private SharedPreferences preferences;

    public SharePreferencesCache(Context context) {
        this.context = context;
    }

    public void init() {
        preferences = context.getSharedPreferences("kyzh_sdk", Context.MODE_PRIVATE);
    }
}
