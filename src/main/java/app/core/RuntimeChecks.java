package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's {@link Intrinsics} equality and null checks under the name the code uses.
 */
public final class RuntimeChecks {
	private RuntimeChecks() {
	}

	public static boolean areEqual(Object first, Object second) {
		return Intrinsics.areEqual(first, second);
	}

	public static void checkExpressionNotNull(Object value, String expression) {
		Intrinsics.checkNotNullExpressionValue(value, expression);
	}
}
