/*
 * Creates the plugin classes named in the comma-separated plugin_classes setting, each through its
 * no-argument constructor, and keeps the instances in list order on the singleton.
 */
package com.tellerel.gamesdk.common.utils_base.parse.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.tellerel.gamesdk.common.utils_base.parse.project.ProjectManager;
import com.tellerel.gamesdk.common.utils_base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 加载配置文件中的功能插件
 */
public class PluginManager {
    private static volatile PluginManager INSTANCE;
    private final List<Object> plugins = new ArrayList<>();

    private PluginManager() {
    }

    public static PluginManager init(Context context) {
        if (INSTANCE == null) {
            synchronized (PluginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginManager();
                }
            }
        }
        return INSTANCE;
    }

    public synchronized void loadAllPlugins() {
        // Clearing first makes a reload replace the list rather than add to it. A class named
        // twice still gives two instances.
        plugins.clear();
        for (String className : TextUtils.split(ProjectManager.getSetting("plugin_classes"), ",")) {
            // Blank entries, as from "a,,b" or a trailing comma, are skipped.
            if (TextUtils.isEmpty(className.trim())) {
                continue;
            }
            try {
                // Names are trimmed, so "a, b" loads both a and b.
                plugins.add(Class.forName(className.trim()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // A class that fails to load is skipped and the rest still load. The log line
                // appears only in debug mode.
                LogUtils.e("cannot load plugin " + className + ": " + e);
            }
        }
    }
}
