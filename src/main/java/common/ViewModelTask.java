package common;

import safaricom.alpha.bonga.models.Notifications;

/**
 * Leaving the group chat: the notifications already posted for it are dropped from the list.
 */
public final class ViewModelTask implements Runnable {
    private final GroupChatViewModel viewModel;

    public ViewModelTask(GroupChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        Notifications.getInstance().removeChatsFrom(viewModel.fromJid);
    }
}
