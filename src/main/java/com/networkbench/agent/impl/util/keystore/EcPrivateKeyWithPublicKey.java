/*
 * Wraps a Bouncy Castle EC private key so that its PKCS#8 encoding also carries the matching
 * public point. The constructor re-encodes the given public key through EcPublicKeyImpl, pulls the
 * bit string out of that SubjectPublicKeyInfo and keeps it. getEncoded then builds an SEC
 * ECPrivateKey structure from the private value, that bit string and the shared curveOid, and
 * wraps it in a PrivateKeyInfo.
 */
package com.networkbench.agent.impl.util.keystore;

import java.io.IOException;
import java.security.spec.ECParameterSpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jcajce.provider.config.ProviderConfiguration;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import text.StringDecoder;

public class EcPrivateKeyWithPublicKey extends BCECPrivateKey {
    /**
     * Raw public point bits taken from the re-encoded public key. It is null when parsing failed,
     * and getEncoded then leaves the public key out. Being transient, it is not serialized with
     * the key.
     */
    private transient DERBitString publicKeyData;
    private boolean compressed;

    public EcPrivateKeyWithPublicKey(BCECPrivateKey privateKey, BCECPublicKey publicKey) {
        super(privateKey.getAlgorithm(), privateKey);

        // Going through EcPublicKeyImpl writes the point uncompressed, since its compressed flag
        // starts false, and puts curveOid in the algorithm identifier.
        publicKeyData = extractPublicKeyData(new EcPublicKeyImpl(publicKey.getAlgorithm(), publicKey));
        compressed = false;
    }

    private DERBitString extractPublicKeyData(EcPublicKeyImpl publicKeyImpl) {

        try {
            SubjectPublicKeyInfo pubKey = SubjectPublicKeyInfo.getInstance(ASN1Primitive.fromByteArray(publicKeyImpl.getEncoded()));
            // Copying both the bytes and the pad bits keeps the stored bit string identical to the
            // one inside the SubjectPublicKeyInfo.
            return new DERBitString(pubKey.getPublicKeyData().getBytes(), pubKey.getPublicKeyData().getPadBits());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public byte[] getEncoded() {
        ECParameterSpec ecSpec = this.getParams();
        ProviderConfiguration configuration = BouncyCastleProvider.CONFIGURATION;
        ASN1ObjectIdentifier curveOid = EcPublicKeyImpl.curveOid;
        int orderBitLength;
        // Without parameters no order is known, so the bit length is worked out from the
        // configuration and the private value alone.
        if (ecSpec == null) {
            orderBitLength = ECUtil.getOrderBitLength(configuration, null, this.getS());
        } else {
            orderBitLength = ECUtil.getOrderBitLength(configuration, ecSpec.getOrder(), this.getS());
        }

        ECPrivateKey keyStructure;
        if (this.publicKeyData != null) {
            keyStructure = new ECPrivateKey(orderBitLength, this.getS(), this.publicKeyData, curveOid);
        } else {
            keyStructure = new ECPrivateKey(orderBitLength, this.getS(), curveOid);
        }

        try {
            // The algorithm identifier names curveOid rather than the key's own parameters, so
            // both must describe the same curve. If encoding fails, the method returns null
            // instead of throwing.
            PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, curveOid), keyStructure);
            return privateKeyInfo.getEncoded(StringDecoder.decode("", ""));
        } catch (IOException e) {
            return null;
        }
    }

    public void setPointFormat(String style) {
        this.compressed = !StringDecoder.decode("", "").equalsIgnoreCase(style);
    }
}
