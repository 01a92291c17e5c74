/*
 * Saves an attachment through the message store with no bitmap once a stream emits. The emitted
 * value is ignored, and only the fields captured at construction reach saveAttachment.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class GroupCreateConsumer implements Consumer {

    private final MessageStore store;

    private final String chatId;

    private final String name;

    private final String description;

    private final String url;

    private final TransactionType request;

    @Override
    public final void accept(Object obj) {
        // Null bitmap: the same call BitmapCompleteConsumer makes, but without an image.
        store.saveAttachment(chatId, name, description,url, null ,request);

    }

    public GroupCreateConsumer(MessageStore messageStore, String chatId, String name, String description, String url, TransactionType receiveGroup) {
        this.store = messageStore;
        this.chatId = chatId;
        this.name = name;
        this.description = description;
        this.url = url;
        this.request = receiveGroup;
    }
}
