/*
 * Holds one process-wide key and initialization vector and applies a symmetric Cipher with them,
 * along with gzip compression, to packet bodies. setKey and setIv must run before encrypt can give
 * output: encrypt returns an empty array while the key is unset, and both cipher methods read the
 * IV string through getBytes. Outgoing bodies are gzipped and then encrypted; incoming bodies are
 * decrypted and then gunzipped when their header asks for it.
 */
package com.networkbench.agent.impl.protocol;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.JsonUtils;
import text.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通讯协议数据加解密逻辑，该类预定义加解密算法，用于提供给socket数据传输转换明文数据为密文数据，或者转换服务器端返回密文数据为明文需要的逻辑。
 */
public final class PayloadCodec {
    /**
     * 密钥
     */
    private static byte[] key;
    /**
     * 加密向量
     */
    private static String iv;
    /**
     * 密钥算法
     */
    private static final String algorithm = StringDecoder.decode("", "");
    /**
     * 加密的算法模式
     */
    private static final String transformation = StringDecoder.decode("", "");

    private static Logger logger = AgentConfig.LOG;

    /**
     * 加密逻辑，明文数据转换成密文
     *
     * @param data 明文数据
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        // Empty input or an unset key yields an empty array instead of an exception, so callers
        // that copy the result into a frame record a length of zero.
        if (data == null || data.length == 0 || key == null) {
            return new byte[0];
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(PayloadCodec.key, algorithm);
        // The IV bytes come from the string in the platform default encoding, so the string must
        // encode to the length the transformation expects or init throws.
        IvParameterSpec iv = new IvParameterSpec(PayloadCodec.iv.getBytes());
        Cipher cipher = Cipher.getInstance(transformation);
        // A new Cipher is built on every call, so no cipher state carries over between calls.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);//初始化加密所需要的
        return cipher.doFinal(data);
    }

    /**
     * 解密逻辑，从服务器端返回的密文数据转换成明文
     *
     * @param data 密文数据
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        // There is no key check here as there is in encrypt; a null key reaches the SecretKeySpec
        // constructor outside the try below.
        if (data == null || data.length == 0) {
            return new byte[0];
        }

        SecretKeySpec secretKeySpec = new SecretKeySpec(PayloadCodec.key, algorithm);
        try {
            IvParameterSpec iv = new IvParameterSpec(PayloadCodec.iv.getBytes());
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);//初始化解密所需要的
            return cipher.doFinal(data);
        } catch (Throwable e) {
            // Any failure from IV handling, cipher lookup, init or padding is rethrown as an
            // unchecked RuntimeException that keeps the cause.
            throw new RuntimeException(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * gzip数据压缩，原始数据转换成压缩后的数据
     *
     * @param content 需要压缩的原始数据
     * @return 压缩后的数据.
     */
    public static byte[] gzip(byte[] content) {
        // Null or empty input returns null rather than an empty array, so callers must handle
        // null.
        if (content == null || content.length == 0) {
            return null;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        GZIPOutputStream gos;
        try {
            gos = new GZIPOutputStream(os);
            gos.write(content);
            // Closing writes the gzip trailer before toByteArray runs; on IOException the trace is
            // printed and whatever was written so far is returned.
            gos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return os.toByteArray();
    }

    /**
     * gzip解压，原始数据转换成解压后的数据
     *
     * @param zipped 需要解压的原始数据
     * @return 解压后的数据.
     */
    public static byte[] gunzip(byte[] zipped) {
        if (zipped == null || zipped.length == 0) {
            return null;
        }
        int size;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(zipped);
        try {
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            // Reads in 256-byte chunks until read returns -1; a corrupt stream ends at the
            // IOException, and the bytes decoded up to that point are returned.
            while ((size = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * 赋值初始化向量
     *
     * @param iv16 初始化向量字符串
     */
    public static void setIv(final String iv16) {
        // A null argument keeps the previous IV.
        if (iv16 != null) {
            PayloadCodec.iv = iv16;
        }
    }

    /**
     * 返回内部使用的初始化向量.
     */
    public static String getIv() {
        return PayloadCodec.iv;
    }

    public static void setKey(final String strKey) {
        if (strKey != null) {
            // The string is turned into raw key bytes by JsonUtils.decodeBytes; a null argument
            // keeps the previous key.
            PayloadCodec.key = JsonUtils.decodeBytes(strKey);
        }
    }
}
