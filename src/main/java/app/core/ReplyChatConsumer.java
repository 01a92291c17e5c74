/*
 * Consumer bound to one ReplyChatFragment; each MessageRecord received is passed with that
 * fragment to ReplyChatFragment.applyReplyData.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.chat_actions.ReplyChatFragment;

public final class ReplyChatConsumer implements Consumer<MessageRecord> {

    private final ReplyChatFragment m_fragment;

    public ReplyChatConsumer(ReplyChatFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(MessageRecord record) {
        ReplyChatFragment.applyReplyData(m_fragment, record);
    }
}
