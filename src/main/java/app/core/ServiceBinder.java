/*
 * Keeps one shared holder of an executor object and a transaction DAO, exposed as the public
 * listener field. The first getInstance call fixes both values, and later arguments are ignored.
 */
package app.core;

public class ServiceBinder {
	private static volatile ServiceBinder instance;

	private AppExecutors context;
	public TransactionDao listener;

	private ServiceBinder(final AppExecutors context, final TransactionDao listener) {
		this.context = context;
		this.listener = listener;
	}

	public static ServiceBinder getInstance(final AppExecutors context, final TransactionDao listener) {
		if (instance == null) {
			synchronized (ServiceBinder.class) {
				if (instance == null) {
					instance = new ServiceBinder(context, listener);
				}
			}
		}

		return instance;
	}
}
