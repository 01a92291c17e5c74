/*
 * Builds an RSA key pair and a self-signed X.509 certificate whose subject and issuer are both
 * CN=<userId>. This gives tests the key material a finished registration would hold. pem() renders
 * the certificate as PEM text. storeAsClientKey() puts the private key and its one-certificate
 * chain into the AndroidKeyStore under the alias "bongaClient", and hasClientKey() looks that
 * alias up. Because both keystore methods use the same alias, a test can store a pair and later
 * see it.
 */
package app.core;

import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/** A key pair and a certificate for it, as the users API would issue one for a CSR. */
final class TestCertificates {
    final KeyPair keyPair;
    final X509Certificate certificate;

    TestCertificates(String userId) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=" + userId);
        Date now = new Date();
        // Self-signed: the same name is issuer and subject, and the pair's own private key signs
        // with SHA256withRSA. The serial is 1, and validity runs from now to 86400000 ms later.
        certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.ONE, now, new Date(now.getTime() + 86400000L), name, keyPair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
    }

    /**
     * JcaPEMWriter is a buffered writer, so close() must run before the StringWriter is read;
     * otherwise the text may come back empty or cut off.
     */
    String pem() throws Exception {
        StringWriter out = new StringWriter();
        JcaPEMWriter writer = new JcaPEMWriter(out);
        writer.writeObject(certificate);
        writer.close();
        return out.toString();
    }

    /** Stores the pair under "bongaClient", as a finished registration leaves it. */
    void storeAsClientKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // load(null) initialises the keystore without a stream. The "AndroidKeyStore" type
        // resolves through whichever provider is registered under that name.
        keyStore.load(null);
        keyStore.setKeyEntry("bongaClient", keyPair.getPrivate(), null, new Certificate[]{certificate});
    }

    /**
     * Static because it checks only the alias, whichever pair was stored there.
     */
    static boolean hasClientKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore.containsAlias("bongaClient");
    }
}
