/*
 * Turns a list of group members into a Single list of TransactionDisplay items. Each member is
 * looked up through ContactRequestMapper and wrapped by ContactToDisplayMapper, and all results
 * are collected into one list. An empty member list yields an empty list.
 */
package app.core;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

final class ListToContactsMapper implements Function {
    public static final ListToContactsMapper INSTANCE = new ListToContactsMapper();

    public ListToContactsMapper() { }

    @Override
    public Object apply(Object members) {
        // flatMap merges the per-member lookups as each one finishes, so the display order can
        // differ from the member order.
        Observable contacts = Observable.fromIterable((List) members).flatMap(ContactRequestMapper.INSTANCE);
        ContactToDisplayMapper mapper = ContactToDisplayMapper.INSTANCE;
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObservableMap displays = new ObservableMap<>(contacts, mapper);
        ObjectHelper.verifyPositive(16, "capacityHint");
        return new ObservableToListSingle<>(displays);
    }
}
