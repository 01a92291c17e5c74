/*
 * Does the same as ListMapper2 for group sends: each list element is emitted and passed to
 * DgStreamMapper, and flatMap merges those sends.
 */
package app.core;
import io.reactivex.Observable;

import java.util.List;

final class ListPayInMapper implements Function2 {
    public static final ListPayInMapper INSTANCE = new ListPayInMapper();

    public ListPayInMapper() {}

    @Override
    public final Object apply(Object messages) {
        List list = (List) messages;
        return Observable.fromIterable(list).flatMap(DgStreamMapper.INSTANCE);
    }
}
