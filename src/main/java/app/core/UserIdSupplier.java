/*
 * Shared stateless Function2 that ignores its argument and returns AppHolder.getUserId() on every
 * call.
 */
package app.core;

final class UserIdSupplier implements Function2 {
    public static final UserIdSupplier INSTANCE;

    static {
        INSTANCE = new UserIdSupplier();
    }

    public UserIdSupplier() {
    }

    @Override
    public final Object apply(final Object o) {
        return AppHolder.getUserId();
    }
}
