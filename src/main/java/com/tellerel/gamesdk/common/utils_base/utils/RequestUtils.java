/*
 * Request helpers for the current time in seconds, an MD5 signature and decryption of server data
 * with the cached game key.
 */
package com.tellerel.gamesdk.common.utils_base.utils;

import android.util.Base64;

import com.tellerel.gamesdk.common.utils_business.cache.BaseCache;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @desc 请求用的时间、签名和解密
 */
public class RequestUtils {

    /**
     * Unix 时间（秒）
     */
    public static String getTime() {
        // Integer division drops milliseconds; for example, 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * UTF-8 字节的 MD5，小写十六进制
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, and %032x pads back to 32 digits, so the result
            // is always 32 characters long.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 解码后用游戏的 key 按 AES/ECB/PKCS5Padding 解密
     */
    public static String aesEcbDecode(String data) throws Exception {
        // The key is the UTF-8 bytes of the cached game_key, so that string must be 16, 24 or 32
        // bytes long. A missing entry makes toString throw.
        byte[] key = BaseCache.getInstance().get("game_key").toString().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Base64.DEFAULT accepts line breaks in the input. A wrong key or damaged data makes
        // doFinal throw.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
