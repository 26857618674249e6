/*
 * Holds the SDK server's request paths as string constants.
 */
package com.tellerel.gamesdk.common.utils_base.net.base;

/**
 * @desc SDK服务器的接口路径
 */
public class HttpUrl {
    public static final String SDKConfig = "/sdk/config";
}
