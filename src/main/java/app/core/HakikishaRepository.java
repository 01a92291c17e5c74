/*
 * Gives one shared repository instance with no arguments, plus a static stream of
 * HakikishaResponse values read from the MpesaStanzaListener instance's hakikishaSubject field.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.Flowable;

import safaricom.alpha.bonga.models.HakikishaResponse;

public class HakikishaRepository {
	private static HakikishaRepository instance;

	private HakikishaRepository() {
	}

	public static HakikishaRepository getInstance() {
		if (instance == null) {
			synchronized (HakikishaRepository.class) {
				if (instance == null) {
					instance = new HakikishaRepository();
				}
			}
		}

		return instance;
	}

	/**
	 * Static, so callers need no repository instance; the subject is handed out typed only as an
	 * Observable.
	 */
	public static Observable<HakikishaResponse> getHakikishaResult() {
		return MpesaStanzaListener.getInstance().hakikishaSubject;
	}
}
