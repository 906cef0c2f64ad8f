/*
 * Packs a private key and its certificates into a password-protected PKCS#12 PFX. Each certificate
 * and the key become bags with friendly names. The leaf certificate bag and the key bag both get a
 * localKeyId computed from the public key, and that shared value is what links them. Certificate
 * bags go into one RC2-encrypted content, while the key bag, already encrypted with triple DES,
 * goes into a plain data content. The whole PFX is MACed with the same password, and the caller
 * gets the PDU to encode.
 */
package com.networkbench.agent.impl.util.keystore;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.bc.BcPKCS12PBEOutputEncryptorBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;

import text.StringDecoder;

public class Pkcs12Exporter {
    public PKCS12PfxPdu exportPfx(final PrivateKey privateKey, final PublicKey publicKey, final X509Certificate[] chain, final String passwordIn)
            throws NoSuchAlgorithmException, IOException, PKCSException {
        final JcaX509ExtensionUtils extUtils = new JcaX509ExtensionUtils();

        // The chain must hold at least three certificates, with the leaf at index 0, then index 1
        // and index 2. A shorter array throws ArrayIndexOutOfBoundsException, and entries past
        // index 2 are ignored.
        PKCS12SafeBagBuilder rootCertBagBuilder = new JcaPKCS12SafeBagBuilder(chain[2]);
        rootCertBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                new DERBMPString(StringDecoder.decode("", "")));

        PKCS12SafeBagBuilder intermediateCertBagBuilder = new JcaPKCS12SafeBagBuilder(chain[1]);
        intermediateCertBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                new DERBMPString(StringDecoder.decode("", "")));
        PKCS12SafeBagBuilder certBagBuilder = new JcaPKCS12SafeBagBuilder(chain[0]);
        certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                new DERBMPString(StringDecoder.decode("", "")));
        // This is the subject key identifier of publicKey. The same value on the key bag below
        // lets readers pair this certificate with the key, so publicKey must belong to privateKey.
        certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId,
                extUtils.createSubjectKeyIdentifier(publicKey));

        // A null passwordIn throws NullPointerException here, after the certificate bags have been
        // built.
        final char[] password = passwordIn.toCharArray();

        // The key is encrypted inside its bag with PBE using SHA and three-key triple DES in CBC
        // mode, keyed from the password.
        PKCS12SafeBagBuilder keyBagBuilder = new JcaPKCS12SafeBagBuilder(privateKey,
                new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
                        new CBCBlockCipher(new DESedeEngine())).build(password));
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                new DERBMPString(StringDecoder.decode("", "")));
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId,
                extUtils.createSubjectKeyIdentifier(publicKey));

        PKCS12PfxPduBuilder pfxPduBuilder = new PKCS12PfxPduBuilder();

        // The certificates appear in the encrypted content in this order: leaf, then index 1, then
        // index 2.
        PKCS12SafeBag[] certs = new PKCS12SafeBag[] {certBagBuilder.build(), intermediateCertBagBuilder.build(), rootCertBagBuilder.build()};
        // All certificate bags share one encrypted content, using PBE with SHA and 40-bit RC2 in
        // CBC mode under the same password.
        pfxPduBuilder.addEncryptedData(new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC,
                new CBCBlockCipher(new RC2Engine())).build(password), certs);

        // The key bag is added as unencrypted data because it is already encrypted on its own.
        pfxPduBuilder.addData(keyBagBuilder.build());
        // The MAC covers both contents and is keyed from the password, using the builder's default
        // settings.
        final PKCS12PfxPdu pfx = pfxPduBuilder.build(new BcPKCS12MacCalculatorBuilder(), password);
        return pfx;
    }

    /**
     * Single-certificate variant with the same layout, except that one certificate bag carries
     * both the friendly name and the localKeyId.
     */
    public PKCS12PfxPdu exportPfx(final PrivateKey privateKey, final PublicKey publicKey, final X509Certificate cert, final String passwordIn)
            throws NoSuchAlgorithmException, IOException, PKCSException {
        final JcaX509ExtensionUtils extUtils = new JcaX509ExtensionUtils();

        PKCS12SafeBagBuilder certBagBuilder = new JcaPKCS12SafeBagBuilder(cert);
        certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                new DERBMPString(StringDecoder.decode("", "")));
        certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId,
                extUtils.createSubjectKeyIdentifier(publicKey));

        final char[] password = passwordIn.toCharArray();

        PKCS12SafeBagBuilder keyBagBuilder = new JcaPKCS12SafeBagBuilder(privateKey,
                new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
                        new CBCBlockCipher(new DESedeEngine())).build(password));
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                new DERBMPString(StringDecoder.decode("", "")));
        keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId,
                extUtils.createSubjectKeyIdentifier(publicKey));

        PKCS12PfxPduBuilder pfxPduBuilder = new PKCS12PfxPduBuilder();

        // With only one certificate, the encrypted content holds just this bag.
        PKCS12SafeBag[] certs = new PKCS12SafeBag[] {certBagBuilder.build()};
        pfxPduBuilder.addEncryptedData(new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd40BitRC2_CBC,
                new CBCBlockCipher(new RC2Engine())).build(password), certs);

        pfxPduBuilder.addData(keyBagBuilder.build());
        final PKCS12PfxPdu pfx = pfxPduBuilder.build(new BcPKCS12MacCalculatorBuilder(), password);
        return pfx;
    }
}
