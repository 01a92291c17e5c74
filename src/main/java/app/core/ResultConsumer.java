/*
 * Stateless Consumer shared through INSTANCE that casts each item to TransactionAction and passes
 * it to PayInDialog.access$5900.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ResultConsumer implements Consumer {
    public static final ResultConsumer INSTANCE = new ResultConsumer();

    public ResultConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        PayInDialog.access$5900((TransactionAction) obj);
    }
}
