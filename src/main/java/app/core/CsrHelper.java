/*
 * Adapts a Java private key to BouncyCastle's ContentSigner for certification requests.
 * PrivateKeySigner builds one JCA signer in its constructor and forwards the algorithm identifier,
 * output stream and signature calls to it.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.OutputStream;
import java.security.PrivateKey;

/**
 * Certificate-request helpers (BouncyCastle).
 */
public final class CsrHelper {
    private CsrHelper() {
    }

    /**
     * Signs the certification request with the user's private key.
     */
    public static final class PrivateKeySigner implements ContentSigner {
        private final ContentSigner signer;

        public PrivateKeySigner(PrivateKey privateKey, String algorithm) throws OperatorCreationException {
            // Throws OperatorCreationException here if no signer can be built for this algorithm
            // and key, so failures surface before any signing.
            this.signer = new JcaContentSignerBuilder(algorithm).build(privateKey);
        }

        @Override
        public AlgorithmIdentifier getAlgorithmIdentifier() {
            return signer.getAlgorithmIdentifier();
        }

        @Override
        public OutputStream getOutputStream() {
            return signer.getOutputStream();
        }

        @Override
        public byte[] getSignature() {
            // Call only after every byte to be signed has been written to getOutputStream's
            // stream, since the signature covers what was written there.
            return signer.getSignature();
        }
    }
}
