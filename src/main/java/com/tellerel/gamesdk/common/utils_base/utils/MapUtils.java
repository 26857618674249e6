/*
 * Reads map values as text or int, falling back to a default instead of throwing.
 */
package com.tellerel.gamesdk.common.utils_base.utils;

import java.util.Map;

/**
 * @desc 读取参数表的值
 */
public class MapUtils {

    /**
     * 值的文本，没有时为 ""
     */
    public static String getMapValue(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // Values of any type become text, so the Integer 4 gives "4". A missing key and a stored
        // null both give "".
        return value == null ? "" : value.toString();
    }

    /**
     * 值的整数，没有或不是数字时为 0
     */
    public static int getMapValue2Int(Map<String, Object> map, String key) {
        try {
            // Trimming lets " 4 " give 4. "4.0", "abc" and a missing key (parsed as "") all give
            // 0. A null map still throws.
            return Integer.parseInt(getMapValue(map, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
