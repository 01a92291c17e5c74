package app.core;

import io.reactivex.Single;

/**
 * A value as a one-value source, or the fallback when the value is null (the step
 * StringToBooleanConverter hands to Single.flatMap).
 */
public final class AnimationMapping {
    private AnimationMapping() {
    }

    public static Single<Object> orDefault(Object value, Object fallback) {
        return Single.just(value != null ? value : fallback);
    }
}
