package standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

/**
 * Part of the AndroidKeyStore stand-in (see {@link AndroidKeyStoreProvider}): the KeyStore itself.
 * Like the device's store it is loaded with a null stream or parameter, ignores passwords, and keeps
 * key entries (a key with its certificate chain) and certificate entries under aliases; unlike it,
 * the keys are plain objects in memory (per process) and nothing is written anywhere.
 */
public final class InMemoryKeyStoreSpi extends KeyStoreSpi {
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private static final class Entry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        Entry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain == null ? null : chain.clone();
        }
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        Entry e = ENTRIES.get(alias);
        return e == null ? null : e.key;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        Entry e = ENTRIES.get(alias);
        return e == null || e.key == null || e.chain == null ? null : e.chain.clone();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        Entry e = ENTRIES.get(alias);
        return e == null || e.chain == null || e.chain.length == 0 ? null : e.chain[0];
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        Entry e = ENTRIES.get(alias);
        return e == null ? null : new Date(e.created.getTime());
    }

    /**
     * The device's AndroidKeyStore refuses a non-empty password here with a KeyStoreException,
     * since its entries cannot be password-protected; this stub ignores the password instead.
     */
    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
            throws KeyStoreException {
        if (alias == null || key == null) {
            throw new KeyStoreException("alias and key must not be null");
        }
        if (key instanceof PrivateKey && (chain == null || chain.length == 0)) {
            throw new KeyStoreException("a private key needs a certificate chain");
        }
        ENTRIES.put(alias, new Entry(key, chain));
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("encoded keys are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        if (alias == null || cert == null) {
            throw new KeyStoreException("alias and certificate must not be null");
        }
        Entry e = ENTRIES.get(alias);
        if (e != null && e.key != null) {
            throw new KeyStoreException("alias " + alias + " holds a key entry");
        }
        ENTRIES.put(alias, new Entry(null, new Certificate[]{cert}));
    }

    @Override
    public void engineDeleteEntry(String alias) {
        ENTRIES.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return alias != null && ENTRIES.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return ENTRIES.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        Entry e = ENTRIES.get(alias);
        return e != null && e.key != null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        Entry e = ENTRIES.get(alias);
        return e != null && e.key == null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
            Certificate[] chain = e.getValue().chain;
            if (chain != null && chain.length > 0 && chain[0].equals(cert)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Entries are read without a password (the device's store has none). */
    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection)
            throws UnrecoverableEntryException {
        Entry e = ENTRIES.get(alias);
        if (e == null) {
            return null;
        }
        if (e.key == null) {
            return new KeyStore.TrustedCertificateEntry(e.chain[0]);
        }
        if (e.key instanceof PrivateKey) {
            return new KeyStore.PrivateKeyEntry((PrivateKey) e.key, e.chain);
        }
        if (e.key instanceof SecretKey) {
            return new KeyStore.SecretKeyEntry((SecretKey) e.key);
        }
        throw new UnrecoverableEntryException("unsupported key type " + e.key.getClass().getName());
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("AndroidKeyStore cannot be stored to a stream");
    }

    /** Only a null stream is accepted, as on the device. */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
        if (stream != null) {
            throw new IllegalArgumentException("AndroidKeyStore is loaded with a null stream");
        }
    }

    @Override
    public void engineLoad(KeyStore.LoadStoreParameter param) {
        if (param != null) {
            throw new IllegalArgumentException("AndroidKeyStore is loaded with a null parameter");
        }
    }
}
