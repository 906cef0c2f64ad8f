/*
 * Singleton that checks X.509 certificates against a built-in certificate parsed once, when
 * INSTANCE is constructed. parseCertificate strips two decoded substrings from a string, decodes
 * the rest with StringUtils.decodeBytes and feeds the bytes to a CertificateFactory; it returns
 * null on any failure, and the checks treat null as invalid. Validity checks compare the current
 * time with a certificate's dates. The signature check verifies a given certificate with the
 * built-in certificate's EC public key, and encryptWithCertKey encrypts text with a certificate's
 * public key and returns hex.
 */
package com.networkbench.agent.impl.crypto;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.StringUtils;
import com.networkbench.agent.impl.util.StringUtils2;
import com.networkbench.agent.impl.util.crypto.EcdsaEncryptor;
import com.networkbench.agent.impl.util.keystore.EcdsaVerifier;

import text.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

/**
 * 证书校验工具
 */
public class CertificateVerifier {
    private static final String LOG_TAG = StringDecoder.decode("", "");
    private static Logger LOGGER = LoggerFactory.getLogger();
    /**
     * Static fields initialise in textual order, so LOGGER is set before this constructor parses
     * the built-in certificate. Moving this line above LOGGER would leave LOGGER null in that
     * parse's error path.
     */
    private static CertificateVerifier INSTANCE = new CertificateVerifier();
    // 内置证书
    private X509Certificate certificate = parseCertificate(StringDecoder.decode("", ""));

    private CertificateVerifier() {
    }

    public static CertificateVerifier getInstance() {
        return INSTANCE;
    }

    /**
     * Input that StringUtils2.isEmpty reports as empty is rejected with IllegalArgumentException,
     * which parseCertificate catches and turns into null.
     */
    private InputStream toCertStream(String str) {
        if (StringUtils2.isEmpty(str)) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        // String.replace removes every occurrence of each substring, not only the first.
        String certificateStr = str.replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "");
        return new ByteArrayInputStream(StringUtils.decodeBytes(certificateStr));
    }

    /**
     * 校验证书
     */
    public boolean isCertificateValid() {
        //证书有效性
        if (certificate != null) {
            // Only the built-in certificate's dates are checked here; its signature is not
            // examined.
            return isWithinValidity(certificate);
        }
        return false;
    }

    /**
     * 校验证书
     */
    public boolean isCertStringValid(String certStr) {
        // A string that fails to parse gives null, which isWithinValidity reports as false instead
        // of throwing.
        X509Certificate x509Certificate = parseCertificate(certStr);
        return isWithinValidity(x509Certificate);
    }

    /**
     * 证书有效性校验
     */
    public boolean isWithinValidity(X509Certificate certificate) {
        if (certificate == null) {
            return false;
        }
        try {
            // Uses the current system time; only the expired and not-yet-valid cases map to false.
            certificate.checkValidity();
            return true;
        } catch (CertificateExpiredException e) {
            return false;
        } catch (CertificateNotYetValidException e) {
            return false;
        }
    }

    /**
     * 校验证书签名
     */
    public boolean isSignedByOwnKey(X509Certificate certificate) {
        if (this.certificate == null || certificate == null) {
            return false;
        }
        //公钥验证签名
        BCECPublicKey bcecPublicKey = (BCECPublicKey) EcKeyUtil.parsePublicKeyBytes(this.certificate.getPublicKey().getEncoded());
        // The built-in certificate's encoded key is re-parsed through EcKeyUtil to obtain a
        // BouncyCastle EC key. A null from that parse is passed on to EcdsaVerifier as null.
        return EcdsaVerifier.verify(bcecPublicKey, certificate);
    }


    /**
     * 使用证书公钥加密
     *
     * @param certificate 证书
     * @param content     明文
     */
    public String encryptWithCertKey(X509Certificate certificate, String content) {
        try {
            LOGGER.debug(StringDecoder.decode("", ""));
            // A null certificate or content, or any other failure, is logged and becomes "" in the
            // catch below; content.getBytes() uses the platform default charset.
            BCECPublicKey publicKey = (BCECPublicKey) EcKeyUtil.parsePublicKeyBytes(certificate.getPublicKey().getEncoded());
            byte[] encryptByte = EcdsaEncryptor.encrypt(publicKey, content.getBytes());
            return ByteUtils.toHexString(encryptByte);
        } catch (Throwable e) {
            LOGGER.error(StringDecoder.decode("", ""), e);
        }
        return "";
    }

    /**
     * 证书串解析成证书
     *
     * @param certStr 证书串
     */
    public X509Certificate parseCertificate(String certStr) {
        try {
            //获取证书工厂实例
            CertificateFactory certificateFactory = CertificateFactory.getInstance(StringDecoder.decode("", ""));
            //获取证书实例
            InputStream certStream = toCertStream(certStr);
            X509Certificate crt = (X509Certificate) certificateFactory.generateCertificate(certStream);
            certStream.close();
            return crt;
        } catch (CertificateException e) {
            // Any other Throwable, including the IllegalArgumentException from toCertStream, is
            // logged here as well, and the method ends in null.
            LOGGER.error(StringDecoder.decode("", ""), e);
        } catch (Throwable e) {
            LOGGER.error(StringDecoder.decode("", ""), e);
        }
        return null;
    }

}
