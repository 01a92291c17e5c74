/*
 * Receives a bitmap from a stream and stores it as an attachment through the captured message
 * store. The chat id, name, description, url and transaction type that go with it are fixed at
 * construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;

public final class BitmapCompleteConsumer implements Consumer {
    private final String name;

    private final TransactionType request;

    private final String description;

    private final String url;

    private final String chatId;

    private final MessageStore store;

    @Override
    public final void accept(Object obj) {
        MessageStore store = this.store;
        String chatId = this.chatId;
        String name = this.name;
        String description = this.description;
        String url = this.url;
        TransactionType req = this.request;
        // The emitted value must be a Bitmap; the cast throws otherwise, failing the consumer.
        store.saveAttachment(chatId, name, description, url, (Bitmap) obj, req);
    }

    public BitmapCompleteConsumer(MessageStore store, String chatId, String name, String description, String url, TransactionType req) {
        this.store = store;
        this.chatId = chatId;
        this.name = name;
        this.description = description;
        this.url = url;
        this.request = req;
    }
}
