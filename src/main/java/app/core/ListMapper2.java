/*
 * Turns a list of pending items into an observable of their sends: each element goes through
 * DdStreamMapper and flatMap merges the results.
 */
package app.core;
import io.reactivex.Observable;

import java.util.List;

final class ListMapper2 implements Function2 {
    public static final ListMapper2 INSTANCE = new ListMapper2();

    public ListMapper2() {}

    @Override
    public final Object apply(Object messages) {
        List list = (List) messages;
        return Observable.fromIterable(list).flatMap(DdStreamMapper.INSTANCE);
    }
}
