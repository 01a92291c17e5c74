package app.core;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Presence;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

/**
 * Map step of the chat partner's presence: records the partner in the OMEMO storage and hands the
 * presence on unchanged (ChatDetailActivity.setPresenceResult).
 */
public final class ChatPresenceHandler implements Function<Presence, Presence> {
    private final ChatDetailActivity activity;

    public ChatPresenceHandler(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Presence apply(Presence presence) {
        return ChatDetailActivity.setPresenceResult(activity, presence);
    }
}
