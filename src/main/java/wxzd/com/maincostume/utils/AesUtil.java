/*
 * Encrypts text to Base64 AES-CBC ciphertext and decrypts it back, building a new Cipher in cipher
 * for each call so nothing is shared between calls. Cryptographic failures, and in decrypt
 * malformed Base64 too, come back as an empty string instead of an exception.
 */
package wxzd.com.maincostume.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密, 密文为 Base64; key 与 iv 各 16 字节
 */
public final class AesUtil {

    private AesUtil() {
    }

    public static String encrypt(String content, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * 解不开 (密钥不符或不是密文) 时返回空串
     */
    public static String decrypt(String content, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are the UTF-8 bytes of the given strings: a key that is not 16, 24 or 32
        // bytes long, or an IV that is not 16 bytes long, fails here and ends as an empty result.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
