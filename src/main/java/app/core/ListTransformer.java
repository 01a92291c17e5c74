package app.core;

import java.util.List;

/**
 * Stateless mapper that hands each emitted List to PocketsRepository.map and returns its result.
 */
public final class ListTransformer implements Function2 {
    public static final ListTransformer INSTANCE = new ListTransformer();

    @Override
    public final Object apply(Object obj) {
        return PocketsRepository.map((List) obj);
    }
}
