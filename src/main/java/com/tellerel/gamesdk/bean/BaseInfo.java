/*
 * Read-only holder for a server reply's code, message and data strings. Nothing in this class sets
 * them.
 */
package com.tellerel.gamesdk.bean;

/**
 * @desc 服务器返回的外层数据：code 为 "1" 时 data 是加密的内容
 */
public class BaseInfo {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
