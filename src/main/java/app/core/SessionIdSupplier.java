/*
 * Shared stateless Function2 that ignores its argument and returns AppHolder.getSessionId() on
 * every call.
 */
package app.core;

final class SessionIdSupplier implements Function2 {
    public static final SessionIdSupplier INSTANCE;

    static {
        INSTANCE = new SessionIdSupplier();
    }

    public SessionIdSupplier() {
    }

    @Override
    public final Object apply(final Object o) {
        return AppHolder.getSessionId();
    }
}
