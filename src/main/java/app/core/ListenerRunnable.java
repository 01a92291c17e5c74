/*
 * A Runnable that calls clear() and then insert(attachment) on the DAO it reaches through
 * conversationTask.userManager.database.
 */
package app.core;

final class ListenerRunnable implements Runnable {
    @Override
    public final void run() {
        ConversationTask conversationTask = this.conversationTask;
        AttachmentInfo attachment = this.attachment;
        // Must run before the insert; otherwise the clear would act on the row just added.
        conversationTask.userManager.database.getDao().clear();
        conversationTask.userManager.database.getDao().insert(attachment);
    }

    public ListenerRunnable(ConversationTask conversationTask, AttachmentInfo attachment) {

        this.conversationTask = conversationTask;
        this.attachment = attachment;
    }

    private final ConversationTask conversationTask;
    private final AttachmentInfo attachment;

}
