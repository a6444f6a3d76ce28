/*
 * Offers RSA encryption with a public key read from Base64 X.509 text, and AES encryption and
 * decryption with a key taken straight from a password's UTF-8 bytes. generatePassword produces
 * such passwords from letters and digits. Each cipher call gets a new Cipher instance, so the
 * methods share no state between calls.
 */
package com.ralrebex.remote.util;

import com.ralrebex.network.webSocket.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * RSA with the server's X.509 public key, and AES with a key made from a 16-character password.
 */
public class CryptoUtil {

    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static final String AES = "AES/ECB/PKCS5Padding";
    /**
     * 62 letters and digits. Every character is ASCII and encodes to exactly one UTF-8 byte.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static PublicKey loadPublicKey(String base64X509) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64X509)));
    }

    /**
     * Each character is drawn uniformly from CHARS. A length of 16 gives a 16-byte, AES-128 key;
     * 24 or 32 give AES-192 or AES-256.
     */
    public static String generatePassword(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The key bytes are the password's UTF-8 bytes as they stand. The password must therefore
     * encode to 16, 24 or 32 bytes, or cipher init fails.
     */
    public static SecretKey createSecretKey(String password) throws Exception {
        return new SecretKeySpec(password.getBytes("UTF-8"), "AES");
    }

    /**
     * PKCS#1 padding limits one call to the key size in bytes minus 11, for example 117 bytes with
     * a 1024-bit key.
     */
    public static byte[] encrypt(PublicKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
