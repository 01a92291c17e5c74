/*
 * Shared consumer that casts each value to Throwable and passes it to Logger2.log.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ThrowableLogger implements Consumer {
	public static final ThrowableLogger INSTANCE = new ThrowableLogger();
	
	@Override
	public final void accept(Object obj) {
		Logger2.log((Throwable) obj);
	}
}
