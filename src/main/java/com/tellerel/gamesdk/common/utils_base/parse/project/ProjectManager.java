/*
 * Loads the assets properties file into one static Properties shared by the whole process. init
 * creates the singleton and stores the context, which loadAllProjects then needs. getSetting is
 * static and returns null for every key until the load has happened.
 */
package com.tellerel.gamesdk.common.utils_base.parse.project;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @desc 读取 assets 中的配置文件
 */
public class ProjectManager {
    private static final String CONFIG_FILE = "kyzh_config.properties";
    private static volatile ProjectManager INSTANCE;
    private static final Properties settings = new Properties();
    private Context context;

    private ProjectManager() {
    }

    public static ProjectManager init(Context context) {
        if (INSTANCE == null) {
            synchronized (ProjectManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ProjectManager();
                }
            }
        }
        // Runs on every call, not only the first, so the most recent context always wins.
        INSTANCE.context = context;
        return INSTANCE;
    }

    public void loadAllProjects() {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Loading adds to the table: a second load overwrites matching keys and keeps all the
            // others.
            settings.load(in);
        } catch (IOException e) {
            // A missing or unreadable file stops the caller with an unchecked exception instead of
            // leaving the settings empty.
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
    }

    /**
     * 配置的值，没有时为 null
     */
    public static String getSetting(String key) {
        return settings.getProperty(key);
    }
}
