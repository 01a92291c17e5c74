/*
 * Shared stateless Function2 that ignores its argument and returns AppHolder.getAccount() on every
 * call.
 */
package app.core;

final class AccountSupplier implements Function2 {
    public static final AccountSupplier INSTANCE;

    static {
        INSTANCE = new AccountSupplier();
    }

    public AccountSupplier() {
    }

    @Override
    public final Object apply(final Object o) {
        return AppHolder.getAccount();
    }
}
