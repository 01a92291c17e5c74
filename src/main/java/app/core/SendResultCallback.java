/*
 * Handles the reply to the read-marker send. When the returned Smack Message carries no error, it
 * queues a ChatMarkSeenTask for the adapter and message on the background executor; an error reply
 * changes nothing.
 */
package app.core;

import org.jivesoftware.smack.packet.Message;

import io.reactivex.functions.Consumer;

final class SendResultCallback implements Consumer {
    private final ChatAdapter adapter;
    private final ExtendedMessageDetails message;

    public SendResultCallback(ChatAdapter adapter, ExtendedMessageDetails message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void accept(Object result) {
        if (((Message) result).getError() == null) {
            AppExecutors execute = this.adapter.executors;
            execute.backgroundExecutor.execute(new ChatMarkSeenTask(this.adapter, this.message));
        }
    }
}
