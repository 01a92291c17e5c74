/*
 * Posted from SaveContactsMapper to the UI thread to change the save progress dialog's message to
 * Adding Members after the wallet row is inserted.
 */
package app.core;

final class ShowAddingMembersRunnable implements Runnable {
    private SaveContactsMapper saveContactsMapper;

    @Override
    public final void run() {
        saveContactsMapper.dialog.setMessage("Adding Members...");
    }

    ShowAddingMembersRunnable(SaveContactsMapper saveContactsMapper) {
        this.saveContactsMapper = saveContactsMapper;
    }
}
