package app.core;

/**
 * Holds one instance per process. A later getInstance call with a different handler still returns
 * the first handler.
 */
public class ResultGate extends WalletDataSource {
	private static volatile ResultGate instance;

	private AppExecutors client;
	public GroupWalletDao handler;
	/** The wallet DAO under the name the list screens read. */
	public GroupWalletDao wallet;
	public GroupWalletDao walletDao;

	/** One stored wallet by row id, as a stream (the payments screen's balance). */
	public io.reactivex.Observable<GroupWallet> observeById(Long walletId) {
		return handler.findById(walletId).toObservable();
	}

	private ResultGate(final AppExecutors client, final GroupWalletDao handler) {
		super(handler);
		this.client = client;
		this.handler = handler;
		this.wallet = handler;
		this.walletDao = handler;
	}

	public static ResultGate getInstance(final AppExecutors client, final GroupWalletDao handler) {
		if (instance == null) {
			// The second check under the lock stops racing threads from building two instances.
			synchronized (ResultGate.class) {
				if (instance == null) {
					instance = new ResultGate(client, handler);
				}
			}
		}

		return instance;
	}
}
