package app.core;

/**
 * Holds one wallet and passes it, together with each String, to PocketsRepository.access$6800.
 */
final class WalletStringMapper implements Function2 {
    public WalletStringMapper(GroupWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public final Object apply(Object it) {
        return PocketsRepository.access$6800(this.wallet, (String) it);
    }

    private final GroupWallet wallet;
}
