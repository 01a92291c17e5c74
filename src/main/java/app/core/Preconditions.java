/*
 * Forwards null and positivity checks to RxJava's ObjectHelper, so failures surface as that
 * helper's exceptions.
 */
package app.core;

import io.reactivex.internal.functions.ObjectHelper;

/** RxJava's ObjectHelper checks under the name the code uses. */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * requireNonNull and checkNotNull are one check: a non-null object comes back unchanged.
     */
    public static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }

    public static <T> T checkNotNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }

    /**
     * Returns value when it is above zero; zero or negative throws with paramName in the message.
     */
    public static int verifyPositive(int value, String paramName) {
        return ObjectHelper.verifyPositive(value, paramName);
    }
}
