/*
 * Process-wide single cache of contacts, held in a concurrent map keyed by string.
 */
package app.core;

/** The contacts kept in memory between lookups. */
public final class ContactCache {
    private static ContactCache instance;
    private final java.util.Map<String, MessageRecord> byUid = new java.util.concurrent.ConcurrentHashMap<>();

    private ContactCache() {
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized ContactCache getInstance() {
        if (instance == null) {
            instance = new ContactCache();
        }
        return instance;
    }
}
