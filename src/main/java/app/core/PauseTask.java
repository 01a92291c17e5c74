package app.core;

import safaricom.alpha.bonga.models.Notifications;

/**
 * Runs when the chat screen pauses: the messages that arrived while it was open are read, so their
 * pending notifications for this chat are dropped.
 */
public final class PauseTask implements Runnable {
    private final ChatViewModel viewModel;

    public PauseTask(ChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        Notifications.getInstance().removeChatsFrom(viewModel.jabberIdTo);
    }
}
