/*
 * Works as an RxJava Consumer, so it can be passed to subscribe; each list it receives goes
 * unchanged to the adapter given at construction, with no other state kept.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateGroupAdapter;

/**
 * Hands each emitted contacts list to the member picker's adapter.
 */
public final class ListSubmitConsumer implements Consumer<List> {
    private final MyRecyclerViewCreateGroupAdapter adapter;

    public ListSubmitConsumer(MyRecyclerViewCreateGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(List list) {
        adapter.submitList(list);
    }
}
