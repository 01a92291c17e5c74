/*
 * Function2 that casts each value to GroupWallet and converts it with WalletDataSource.toWallet,
 * passing along the data source given at construction.
 */
package app.core;

public final class ModelConverter implements Function2 {
    private final WalletDataSource dataSource;

    public ModelConverter(final WalletDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final Object apply(final Object o) {
        return WalletDataSource.toWallet(this.dataSource, (GroupWallet) o);
    }
}
