package app.core;

import android.os.Bundle;

public interface StateProvider {
	boolean isReady();

	/**
	 * These subclasses add nothing to BaseState and differ only by their type.
	 */
	final class StateA extends BaseState {
	}

	final class StateB extends BaseState {
	}

	final class StateC extends BaseState {
	}

	final class StateD extends BaseState {
	}

	final class StateE extends BaseState {
	}

	final class StateF extends BaseState {
	}

	final class StateG extends BaseState {
	}

	abstract class BaseState {
		/**
		 * Starts as null.
		 */
		Bundle savedState;

		// Allocates a Bundle once at class load; the instance is not kept.
		static {
			new Bundle();
		}
	}
}
