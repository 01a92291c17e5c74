/*
 * Fires once, 3000 ms after start; the tick interval equals the length, so onTick does nothing.
 * onFinish then sets idle and calls the listener, which must not be null.
 */
package app.core;

import android.os.CountDownTimer;

public final class CountDownIdleTimer extends CountDownTimer {
	public boolean idle = false;
	public IdleListener listener;

	public CountDownIdleTimer(IdleListener listener) {
        super(3000, 3000);
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
		Logger2.log("has become idle");
        idle = true;
        listener.onIdle(idle);
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    public interface IdleListener {
		void onIdle(boolean idle);
	}
}
