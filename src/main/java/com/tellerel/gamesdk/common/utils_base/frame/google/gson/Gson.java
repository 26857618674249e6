package com.tellerel.gamesdk.common.utils_base.frame.google.gson;

/**
 * @desc 交给 com.google.gson.Gson 解析
 */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
