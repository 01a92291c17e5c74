package org.jivesoftware.smackx.omemo;

/**
 * Stand-in for smack-omemo's {@code OmemoService}: the registered service (see
 * {@link org.jivesoftware.smackx.omemo.signal.SignalOmemoService#setup()}) and its store.
 */
public class OmemoService {
    private static volatile OmemoService instance;
    private final OmemoStore store = new OmemoStore();

    protected OmemoService() {
    }

    /** The registered service; one is registered on first use if setup() was not called. */
    public static OmemoService getInstance() {
        OmemoService s = instance;
        if (s == null) {
            synchronized (OmemoService.class) {
                if (instance == null) {
                    instance = new OmemoService();
                }
                s = instance;
            }
        }
        return s;
    }

    protected static void setInstance(OmemoService service) {
        instance = service;
    }

    protected static boolean isRegistered() {
        return instance != null;
    }

    public OmemoStore getOmemoStoreBackend() {
        return store;
    }
}
