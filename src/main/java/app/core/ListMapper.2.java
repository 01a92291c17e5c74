package app.core;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Adapter that passes each emitted list to mapList.
 */
final class ListMapper implements Function {
    public static final ListMapper INSTANCE = new ListMapper();

    public ListMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.mapList((List) x0);
    }
}
