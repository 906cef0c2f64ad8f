/*
 * Creates and parses elliptic-curve keys through BouncyCastle, using a new provider instance on
 * each call. generateKeyPairStrings returns both keys as strings built from their standard
 * encodings with StringUtils.encode. The parse methods reverse this with StringUtils.decodeBytes
 * and a KeyFactory. The parse methods return null on any failure, so callers that cast the result,
 * as CertificateVerifier does to BCECPublicKey, must expect null.
 */
package com.networkbench.agent.impl.crypto;

import com.networkbench.agent.impl.util.StringUtils;

import text.StringDecoder;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EcKeyUtil {
    /**
     * 生成公私钥对
     *
     * @return [公钥串，私钥串]
     */
    public static String[] generateKeyPairStrings() throws Exception {

        // CPRNG
        SecureRandom random = new SecureRandom();

        //椭圆曲线
        ECGenParameterSpec ecSpec = new ECGenParameterSpec(StringDecoder.decode("", ""));

        //产生公私钥
        KeyPairGenerator g = KeyPairGenerator.getInstance(StringDecoder.decode("", ""), new BouncyCastleProvider());
        g.initialize(ecSpec);
        g.initialize(ecSpec, random);

        // KeyPair
        KeyPair keypair = g.generateKeyPair();
        PrivateKey privateKey = keypair.getPrivate();
        PublicKey publicKey = keypair.getPublic();

        // getEncoded gives X.509 SubjectPublicKeyInfo bytes for the public key and PKCS#8 bytes
        // for the private key, the same encodings parsePublicKey and parsePrivateKey rebuild the
        // keys from.
        String publicKeyStr = new String(StringUtils.encode(publicKey.getEncoded()));
        String privateKeyStr = new String(StringUtils.encode(privateKey.getEncoded()));

        // The order is fixed: index 0 holds the public key and index 1 the private key.
        return new String[]{publicKeyStr, privateKeyStr};
    }

    /**
     * 解析私钥串
     *
     * @param privateKeyStr 私钥串
     */
    public static PrivateKey parsePrivateKey(String privateKeyStr) {
        PrivateKey privateKey = null;
        try {
            // Expects the string from index 1 of generateKeyPairStrings; a decode error or bytes
            // this KeyFactory rejects are swallowed and give null.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(StringUtils.decodeBytes(privateKeyStr));
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode("", ""), new BouncyCastleProvider());
            privateKey = keyFactory.generatePrivate(keySpec);
        } catch (Throwable e) {
            // 解析失败返回 null
        }
        return privateKey;
    }

    /**
     * 解析公钥串
     *
     * @param publicKeyStr 公钥串
     */
    public static PublicKey parsePublicKey(String publicKeyStr) {
        PublicKey publicKey = null;
        try {
            // Expects the string from index 0 of generateKeyPairStrings; bytes that are not a
            // public key this KeyFactory algorithm accepts make generatePublic fail, and null is
            // returned.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(StringUtils.decodeBytes(publicKeyStr));
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode("", ""), new BouncyCastleProvider());
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Throwable e) {
            // 解析失败返回 null
        }
        return publicKey;
    }

    /**
     * 解析公钥二进制数据
     *
     * @param publicKeyBytes 公钥二进制数据
     */
    public static PublicKey parsePublicKeyBytes(byte[] publicKeyBytes) {
        PublicKey publicKey = null;
        try {
            // Takes X.509-encoded bytes directly, such as a certificate's PublicKey.getEncoded(),
            // with no string decoding step; null or malformed input gives null.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode("", ""), new BouncyCastleProvider());
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Throwable e) {
            // 解析失败返回 null
        }
        return publicKey;
    }

}
