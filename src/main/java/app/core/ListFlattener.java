/*
 * Stateless RxJava Function that casts its input to a List and returns
 * GroupWalletRepository.flattenLists of it.
 */
package app.core;
import io.reactivex.functions.Function;

import java.util.List;

final class ListFlattener implements Function {
    public static final ListFlattener INSTANCE = new ListFlattener();

    public ListFlattener() {
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.flattenLists((List) x0);
    }
}
