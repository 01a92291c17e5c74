package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Hands each emitted list to a list differ.
 */
public final class ListConsumer2 implements Consumer<List> {
    private final ListDiffer differ;

    public ListConsumer2(ListDiffer differ) {
        this.differ = differ;
    }

    @Override
    public void accept(List list) {
        differ.submit(list);
    }
}
