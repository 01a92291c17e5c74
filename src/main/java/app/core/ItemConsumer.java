/*
 * RxJava consumer that ignores the emitted value and calls DirectChatAdapter.access$7000 with the
 * message captured at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ItemConsumer implements Consumer {
    private final MessageDetails message;

    public ItemConsumer(MessageDetails messageDetails) {
        this.message = messageDetails;
    }

    @Override
    public final void accept(Object obj) {
        DirectChatAdapter.access$7000(this.message);
    }
}
