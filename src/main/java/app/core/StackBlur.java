package app.core;

import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Presence;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

/**
 * Consumer of the chat partner's presence: shows "online" or hides the subheader
 * (ChatDetailActivity.updateOnlineStatus).
 */
public final class StackBlur implements Consumer<Presence> {
    private final ChatDetailActivity activity;

    public StackBlur(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Presence presence) {
        ChatDetailActivity.updateOnlineStatus(activity, presence);
    }
}
