/*
 * RxJava Function that keeps one list from construction and pairs it with each incoming list
 * through GroupWalletRepository.pairLists, fixed list first.
 */
package app.core;
import io.reactivex.functions.Function;

import java.util.List;

final class ListPairMapper implements Function {
    private final List list;

    public ListPairMapper(List list) {
        this.list = list;
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.pairLists(this.list, (List) x0);
    }
}
