/*
 * RxJava consumer that casts each emitted value to a List and submits it to the captured
 * ListDiffer.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListConsumer implements Consumer {
    private final ListDiffer differ;

    public ListConsumer(ListDiffer listDiffer) {
        this.differ = listDiffer;
    }

    @Override
    public final void accept(Object obj) {
        this.differ.submitList((List) obj);
    }
}
