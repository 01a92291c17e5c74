/*
 * RxJava Action that deletes every stored contact through the repository it was given when run.
 */
package app.core;

import io.reactivex.functions.Action;

final class ClearContactsAction implements Action {
    private final ContactRepository repository;

    ClearContactsAction(ContactRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.clearContacts();
    }
}
