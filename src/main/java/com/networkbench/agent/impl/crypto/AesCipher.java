/*
 * Encrypts and decrypts with javax.crypto, creating a new BouncyCastle provider instance on each
 * call. Keys come from generateKey, and every encrypt or decrypt path goes through createCipher,
 * which builds a Cipher for TRANSFORMATION keyed with the raw key bytes under ALGORITHM. The hex
 * variants convert with ByteUtils, and the text variants convert with CHARSET. The plain methods
 * throw on failure, while the String-returning and Safe variants catch Throwable around the cipher
 * work and return an empty string or null.
 */
package com.networkbench.agent.impl.crypto;

import text.StringDecoder;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

public class AesCipher {

    private static final String CHARSET = StringDecoder.decode("", "");

    /**
     * Passed to KeyGenerator.init by generateKey(), so the key is 16 bytes, which comes out as 32
     * hex characters.
     */
    public static final int KEY_SIZE_BITS = 128;

    public static final String ALGORITHM = StringDecoder.decode("", "");

    public static final String TRANSFORMATION = StringDecoder.decode("", "");

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String generateKey() throws Exception {
        byte[] keyBytes = generateKey(KEY_SIZE_BITS);
        return new String(toHexChars(keyBytes));
    }

    public static byte[] encrypt(byte[] key, byte[] clear) throws Exception {
        return createCipher(TRANSFORMATION, Cipher.ENCRYPT_MODE, key).doFinal(clear);
    }

    /**
     * Returns "" on any failure, so a failure looks the same as an empty plaintext; the stack
     * trace goes to standard error.
     */
    public static String decryptToString(byte[] key, byte[] cipherBuffer) {
        try {
            byte[] clear = decrypt(key, cipherBuffer);
            return new String(clear, CHARSET);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    public static byte[] decrypt(byte[] key, byte[] clear) throws Exception {
        return createCipher(TRANSFORMATION, Cipher.DECRYPT_MODE, key).doFinal(clear);
    }

    public static char[] toHexChars(byte[] buf) {
        final int size = buf.length;
        // Each byte becomes two characters, so the output is twice the input length; an empty
        // buffer gives an empty array.
        final char[] chars = new char[size << 1];
        int rem = size, index = 0, outIndex = 0, digits;
        while (rem-- > 0) {
            digits = buf[index++];
            // The byte is sign-extended to int, so 0xA7 becomes 0xFFFFFFA7. Masking with 0xf0
            // before shifting keeps the index at 0xA0>>>4 = 10, giving 'a', and the low nibble
            // gives '7'.
            chars[outIndex++] = HEX_DIGITS[(digits & 0xf0) >>> 4];
            chars[outIndex++] = HEX_DIGITS[digits & 0x0f];
        }
        return chars;
    }

    public static String decryptHexToString(String key, String hexCipher) {
        // Hex parsing is outside the try, so a parse error reaches the caller instead of producing
        // "".
        byte[] keyBuffer = ByteUtils.fromHexString(key);
        byte[] cipherBuffer = ByteUtils.fromHexString(hexCipher);
        try {
            byte[] clear = decrypt(keyBuffer, cipherBuffer);
            return new String(clear, CHARSET);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    public static byte[] generateKey(int keySize) throws Exception {
        final KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM, new BouncyCastleProvider());
        kgen.init(keySize, new SecureRandom());
        return kgen.generateKey().getEncoded();
    }

    /**
     * Nothing is cached, so each call builds and initialises its own Cipher; init throws if the
     * key length is not one ALGORITHM accepts.
     */
    private static Cipher createCipher(String transformation, int mode, byte[] key) throws Exception {
        final Cipher cipher = Cipher.getInstance(transformation, new BouncyCastleProvider());
        cipher.init(mode, new SecretKeySpec(key, ALGORITHM));
        return cipher;
    }

    public static byte[] encryptSafe(byte[] key, byte[] clear) {
        try {
            return encrypt(key, clear);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the String helpers, this method throws on bad input or a failed decryption; it
     * compares the decrypted bytes with expected, encoded in CHARSET, byte for byte.
     */
    public static boolean decryptMatches(String key, String hexCipherText, String expected) throws Exception {
        byte[] keyBytes = ByteUtils.fromHexString(key);
        byte[] cipherBytes = ByteUtils.fromHexString(hexCipherText);
        byte[] actualArray = decrypt(keyBytes, cipherBytes);
        byte[] expectBytes = expected.getBytes(CHARSET);
        return Arrays.equals(actualArray, expectBytes);
    }

    public static String encryptToHex(String key, String clearString) {
        try {
            byte[] keyBytes = ByteUtils.fromHexString(key);
            byte[] cipherBytes = encrypt(keyBytes, clearString.getBytes(CHARSET));
            return ByteUtils.toHexString(cipherBytes);
        } catch (Throwable t) {
            // Failures return null without printing anything, unlike encryptSafe.
            return null;
        }
    }

}
