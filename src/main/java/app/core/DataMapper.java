/*
 * Shared stateless function that casts its input to GroupWallet and returns
 * WalletSync.mapGroupWallet of it.
 */
package app.core;

final class DataMapper implements Function2 {
    public static final DataMapper instance;

    @Override
    public final Object apply(Object object) {
        return WalletSync.mapGroupWallet((GroupWallet)object);
    }

    static {
        instance = new DataMapper();
    }

    public DataMapper() {
    }
}
