/*
 * Re-encodes a Bouncy Castle EC public key as a SubjectPublicKeyInfo whose algorithm parameters
 * are the fixed named curve in curveOid. The point is written compressed or uncompressed according
 * to a flag that setPointFormat sets.
 */
package com.networkbench.agent.impl.util.keystore;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.KeyUtil;

import text.StringDecoder;

public class EcPublicKeyImpl extends BCECPublicKey {
    /**
     * EcPrivateKeyWithPublicKey uses this too, so both key encodings name the same curve.
     */
    public static final ASN1ObjectIdentifier curveOid;
    private boolean compressed;

    public EcPublicKeyImpl(BCECPublicKey key) {
        super(key.getAlgorithm(), key);
        this.compressed = false;
    }

    @Override
    public byte[] getEncoded() {
        ASN1OctetString p;
        // X9ECPoint yields an octet string holding the point, and its raw octets become the key
        // bits of the SubjectPublicKeyInfo.
        p = ASN1OctetString.getInstance((new X9ECPoint(this.getQ(), this.compressed)).toASN1Primitive());

        return KeyUtil.getEncodedSubjectPublicKeyInfo(new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, curveOid), p.getOctets()));
    }

    public EcPublicKeyImpl(String algorithm, BCECPublicKey key) {
        super(algorithm, key);
        this.compressed = false;
    }

    static {
        curveOid = new ASN1ObjectIdentifier(StringDecoder.decode("", ""));
    }

    public void setPointFormat(String style) {
        // Any style that does not match the decoded name, ignoring case, selects compressed
        // points; a null style does too, because equalsIgnoreCase(null) is false.
        this.compressed = !StringDecoder.decode("", "").equalsIgnoreCase(style);
    }

}
