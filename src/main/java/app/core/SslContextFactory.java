package app.core;

import javax.net.ssl.SSLContext;

/**
 * The TLS context of the XMPP login: NetworkHelper.createSslContext (the CA from an asset, the
 * client key from AndroidKeyStore). It is null when that fails; Smack then uses the default one.
 */
final class SslContextFactory {

    private SslContextFactory() {
    }

    static SSLContext createSslContext() {
        return NetworkHelper.createSslContext();
    }
}
