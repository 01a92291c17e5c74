package app.core;

import java.util.List;

/**
 * A stateless singleton passing a List argument to PocketsRepository.access$12000.
 */
final class ListMapper4 implements Function2 {
    public static final ListMapper4 INSTANCE = new ListMapper4();

    public ListMapper4() {
    }

    @Override
    public final Object apply(Object it) {
        return PocketsRepository.access$12000((List) it);
    }
}
