/*
 * Static forwarders to Kotlin's Intrinsics and RxJava's ObjectHelper, each passing its arguments
 * through unchanged. Several are aliases of one library call: checkValueNotNull matches
 * checkNotNullExpressionValue, checkParameterNotNull matches checkNotNullParameter, and
 * throwUninitialized matches throwUninitializedPropertyAccessException.
 */
package app.core;

import io.reactivex.internal.functions.ObjectHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks under the name the code uses: Kotlin's {@link Intrinsics} (checks the Kotlin compiler
 * inserts) plus RxJava's {@link ObjectHelper} (requireNonNull / verifyPositive).
 */
public final class NullChecks {
	private NullChecks() {
	}

	/**
	 * Returns the value itself when it is non-null, so it can wrap an expression. A null throws
	 * NullPointerException carrying the message.
	 */
	public static <T> T requireNonNull(T value, String message) {
		return ObjectHelper.requireNonNull(value, message);
	}

	/**
	 * Returns the value when it is above zero. Zero or a negative throws IllegalArgumentException
	 * naming the parameter, so 0 is rejected but 1 passes.
	 */
	public static int verifyPositive(int value, String name) {
		return ObjectHelper.verifyPositive(value, name);
	}

	/**
	 * Throws NullPointerException with the message when the value is null; otherwise it returns
	 * without effect.
	 */
	public static void checkNotNull(Object value, String message) {
		Intrinsics.checkNotNull(value, message);
	}

	public static void checkNotNullExpressionValue(Object value, String expression) {
		Intrinsics.checkNotNullExpressionValue(value, expression);
	}

	public static void checkExpressionValueIsNotNull(Object value, String expression) {
		Intrinsics.checkExpressionValueIsNotNull(value, expression);
	}

	public static void checkValueNotNull(Object value, String expression) {
		Intrinsics.checkNotNullExpressionValue(value, expression);
	}

	public static void checkNotNullParameter(Object value, String name) {
		Intrinsics.checkNotNullParameter(value, name);
	}

	public static void checkParameterIsNotNull(Object value, String name) {
		Intrinsics.checkParameterIsNotNull(value, name);
	}

	public static void checkParameterNotNull(Object value, String name) {
		Intrinsics.checkNotNullParameter(value, name);
	}

	public static void throwNpe() {
		Intrinsics.throwNpe();
	}

	public static void throwUninitialized(String propertyName) {
		Intrinsics.throwUninitializedPropertyAccessException(propertyName);
	}

	public static void throwUninitializedProperty(String propertyName) {
		Intrinsics.throwUninitializedProperty(propertyName);
	}

	public static void throwUninitializedPropertyAccessException(String propertyName) {
		Intrinsics.throwUninitializedPropertyAccessException(propertyName);
	}
}
