package standin.keystore;

import java.security.Provider;
import java.security.Security;

/**
 * Stand-in for the device's "AndroidKeyStore" JCA provider (Android's hardware-backed key store,
 * which no host JVM has). It offers only {@code KeyStore.getInstance("AndroidKeyStore")}, backed by
 * {@link InMemoryKeyStoreSpi}: entries live in memory, shared by every KeyStore object of the process,
 * and are lost when the process ends. The launcher and tests install it as the device would have it:
 * {@code AndroidKeyStoreProvider.install();} (same as
 * {@code Security.addProvider(new AndroidKeyStoreProvider())}, but only once).
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    private static final long serialVersionUID = 1L;

    public AndroidKeyStoreProvider() {
        super(NAME, 1.0, "Stand-in for Android's AndroidKeyStore: an in-memory KeyStore");
        put("KeyStore." + NAME, InMemoryKeyStoreSpi.class.getName());
    }

    /** Adds the provider unless one named "AndroidKeyStore" is installed already. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }
}
