/*
 * An Rx Action that, when run, removes the one stored group message row given at construction
 * through the group message DAO.
 */
package common;

import io.reactivex.functions.Action;

import app.core.ExtendedMessageDetails;

/**
 * Deletes one group message row (locally; nothing is sent).
 */
public final class DeleteMessageAction implements Action {
    private final MessageRepository repository;
    private final ExtendedMessageDetails message;

    public DeleteMessageAction(MessageRepository repository, ExtendedMessageDetails message) {
        this.repository = repository;
        this.message = message;
    }

    @Override
    public void run() {
        repository.sender.database.groupMessageDao().removeOffer(message);
    }
}
