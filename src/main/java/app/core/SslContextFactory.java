package app.core;

import javax.net.ssl.SSLContext;

/**
 * The TLS context of the XMPP login: NetworkHelper.createSslContext (the CA from an asset, the
 * client key from AndroidKeyStore). When that yields none, the platform's default context is
 * used: it trusts the system's CAs and presents no client certificate.
 */
final class SslContextFactory {

    private SslContextFactory() {
    }

    static SSLContext createSslContext() {
        SSLContext sslContext = NetworkHelper.createSslContext();
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getDefault();
            } catch (java.security.NoSuchAlgorithmException e) {
                Logger.logException(e);
            }
        }
        return sslContext;
    }
}
