/*
 * Keeps a single lazily created instance, reached only through the nested Companion's getInstance.
 */
package app.core;

/** The pockets service side of the create screens' repository (see GroupWalletRepository). */
public final class GroupWalletRemoteDataSource {
    public static final Companion Companion = new Companion();
    private static GroupWalletRemoteDataSource instance;

    private GroupWalletRemoteDataSource() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Synchronized on the one Companion object, so two threads calling at once still build
         * just one instance.
         */
        public synchronized GroupWalletRemoteDataSource getInstance() {
            if (instance == null) {
                instance = new GroupWalletRemoteDataSource();
            }
            return instance;
        }
    }
}
