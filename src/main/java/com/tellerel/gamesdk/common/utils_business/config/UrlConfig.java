/*
 * Copies the sdk_url setting into BaseCache. ProjectManager must be loaded first; otherwise null
 * is cached. AppStartTest expects the configured address there after init.
 */
package com.tellerel.gamesdk.common.utils_business.config;

import com.tellerel.gamesdk.common.utils_base.parse.project.ProjectManager;
import com.tellerel.gamesdk.common.utils_business.cache.BaseCache;

/**
 * @desc 服务器地址的配置
 */
public class UrlConfig {

    /**
     * 把配置文件中的 sdk_url 放入缓存
     */
    public static void initUrl() {
        BaseCache.getInstance().put("sdk_url", ProjectManager.getSetting("sdk_url"));
    }
}
