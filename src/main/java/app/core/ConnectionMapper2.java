/*
 * Binds one GroupWallet so that apply can hand it to XmppApi.access$6900 together with the
 * GroupWallet it receives.
 */
package app.core;

final class ConnectionMapper2 implements Function2 {
    private final GroupWallet connection;

    public ConnectionMapper2(GroupWallet wallet) {
        this.connection = wallet;
    }

    @Override
    public final Object apply(Object p) throws ApiException {
        return XmppApi.access$6900(this.connection, (GroupWallet) p);
    }
}
