/*
 * Encrypts bytes with AES under the key held in a string resource and returns the ciphertext as
 * one line of Base64 text.
 */
package com.vallavel.bkseller.util;

import android.util.Base64;

import com.vallavel.bkseller.MyApplication;
import com.vallavel.bkseller.R;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密：密钥为资源 AES_KEY（16 字节），结果为 URL 安全的 Base64，可放进 cookie
 */
public class AESKit {

    public String encrypt(byte[] content) {
        try {
            // The key is read again on every call, and AES accepts only 16, 24 or 32 key bytes, so
            // a resource of any other UTF-8 length fails in init.
            byte[] key = MyApplication.mContext.getString(R.string.AES_KEY).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // URL_SAFE writes - and _ in place of + and /, and NO_WRAP leaves out line breaks, so
            // the text can go into a cookie or URL.
            return Base64.encodeToString(cipher.doFinal(content), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
