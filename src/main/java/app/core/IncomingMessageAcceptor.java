package app.core;

import io.reactivex.functions.Consumer;

/**
 * A group stanza whose id is already stored: logged and dropped.
 */
final class IncomingMessageAcceptor implements Consumer<Object> {
    private final String stanzaId;

    IncomingMessageAcceptor(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    @Override
    public void accept(Object stored) {
        GroupMessageListener.logDuplicateMessage(stanzaId);
    }
}
