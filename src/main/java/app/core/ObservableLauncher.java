/*
 * Keeps one shared launcher built from the first ApiClient passed to getInstance. Its static
 * helper turns a string into a stream, wraps it with the io scheduler and then with the
 * main-thread scheduler, and subscribes at once.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

public class ObservableLauncher {
	private static volatile ObservableLauncher instance;
	private ApiClient provider;

	private ObservableLauncher(final ApiClient provider) {
		this.provider = provider;
	}

	public static ObservableLauncher getInstance(final ApiClient provider) {
		if (instance == null) {
			synchronized (ObservableLauncher.class) {
				if (instance == null) {
					instance = new ObservableLauncher(provider);
				}
			}
		}

		return instance;
	}

	public static void observeOnBackground(final String data) {
		final Observable<String> stream = PocketsRepository.toObservable(data);
		final Scheduler ioScheduler = Schedulers.io();
		// Throws a NullPointerException with this message if the scheduler is null, before any
		// wrapper is built.
		ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
		final ObservableSubscribeOn2 subscribed = new ObservableSubscribeOn2<>(stream, ioScheduler);
		final Scheduler mainScheduler = AndroidSchedulers.mainThread();
		ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
		final ObserveOnOperator2 observed = new ObserveOnOperator2<>(subscribed, mainScheduler);
		// The empty consumer discards every item and errors go to RxJava's error consumer; the
		// returned disposable is not kept.
		observed.subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
	}
}
