package app.core;

/**
 * The pockets service side of the wallet repository. updateMember applies a membership change of
 * the user: status none (leaving the pocket) is stored as it is, and the archived list shows the
 * wallets with that status. The kapu protocol has no exit request, so nothing is sent for it.
 */
public final class WalletRemoteDataSource {
    public static final Companion Companion = new Companion();
    private static WalletRemoteDataSource instance;

    private WalletRemoteDataSource() {
    }

    public static void updateMember(final String walletJid, final WalletMember member) {
        AppExecutors.getInstance().backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (walletJid != null) {
                    GroupWalletRepository.walletDao().updateMembership(member.status.name(), System.currentTimeMillis(), walletJid);
                }
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized WalletRemoteDataSource getInstance() {
            if (instance == null) {
                instance = new WalletRemoteDataSource();
            }
            return instance;
        }
    }
}
