/*
 * Builds an in-memory key store holding one private key entry under a fixed alias, with its
 * certificate chain, protected by the given password. The single-certificate overload wraps the
 * certificate in a one-element chain and delegates.
 */
package com.networkbench.agent.impl.util.keystore;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import text.StringDecoder;

public class KeyStoreBuilder {
    public KeyStore createKeyStore(final PrivateKey privKey, final X509Certificate[] certChain, final char[] password)
            throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException {
        // The store type and the provider both come from decoded strings. If that provider is not
        // installed, the call raises NoSuchProviderException.
        final KeyStore ks = KeyStore.getInstance(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Loading from a null stream creates an empty store. KeyStore rejects setKeyEntry until
        // load has been called.
        ks.load(null, password);
        // The key entry is protected with the same password that was passed to load.
        ks.setKeyEntry(StringDecoder.decode("", ""), privKey, password, certChain);
        return ks;
    }

    public KeyStore createKeyStore(final PrivateKey privKey, final X509Certificate certChain, final char[] password)
            throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException {
        return this.createKeyStore(privKey, new X509Certificate[]{certChain}, password);
    }
}
