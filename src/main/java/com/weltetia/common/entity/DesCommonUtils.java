package com.weltetia.common.entity;

import android.util.Base64;

import com.weltetia.jdsdk.config.Configuration;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) of personal fields exchanged with the backend, as Base64
 * text. The key is the setting des_key (its first 24 bytes, UTF-8).
 */
public class DesCommonUtils {

    public static String key = Configuration.getSetting("des_key");

    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /** The Base64 of the encrypted UTF-8 text; null stays null. */
    public static String encryptThreeDESECB(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("3DES encryption failed", e);
        }
    }

    /** The text of Base64 encrypted data; null stays null. */
    public static String decryptThreeDESECB(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("3DES decryption failed", e);
        }
    }

    private static SecretKey secretKey(String key) throws Exception {
        return SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8)));
    }
}
