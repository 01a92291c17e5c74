/*
 * Shared stateless Function2 that ignores its argument and returns AppHolder.getLoadingState() on
 * every call.
 */
package app.core;

final class LoadingStateSupplier implements Function2 {
    public static final LoadingStateSupplier INSTANCE;

    static {
        INSTANCE = new LoadingStateSupplier();
    }

    public LoadingStateSupplier() {
    }

    @Override
    public final Object apply(final Object o) {
        return AppHolder.getLoadingState();
    }
}
