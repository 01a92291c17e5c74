/*
 * Wraps one delete of a GroupWallet through the gate's handler DAO so it can run later; call
 * returns whatever delete returns.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
	private final ResultGate gate;
	private final GroupWallet request;

	public ResultCallable(final ResultGate gate, final GroupWallet request) {
		this.gate = gate;
		this.request = request;
	}

	@Override
	public final Object call() {
		return this.gate.handler.delete(this.request);
	}
}
