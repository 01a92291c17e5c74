package app.core;

/**
 * Holds one instance per process. Only the arguments of the first getInstance call are used; later
 * calls return that instance and ignore their own arguments.
 */
public class SessionManager {
	private static volatile SessionManager instance;
	private Bindings.Binding listener;
	private AppExecutors client;

	private SessionManager(final AppExecutors client, final Bindings.Binding listener) {
		this.listener = listener;
		this.client = client;
	}

	public static SessionManager getInstance(final AppExecutors client, final Bindings.Binding listener) {
		// The null check is repeated inside the lock, so threads that both pass the first check
		// still create only one instance.
		if (instance == null) {
			synchronized (SessionManager.class) {
				if (instance == null) {
					instance = new SessionManager(client, listener);
				}
			}
		}

		return instance;
	}

	/** The form the pockets screens call with the invites DAO; the session keeps no binding for it. */
	public static SessionManager getInstance(final AppExecutors client, final KapuInviteDaoImpl invites) {
		return getInstance(client, (Bindings.Binding) null);
	}

	/** Drops the shared instance; the next getInstance builds a new one. */
	public static void reset() {
		synchronized (SessionManager.class) {
			instance = null;
		}
	}
}
