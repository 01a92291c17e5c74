package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.chat_actions.SendMoneyChatFragment;

/**
 * On the name check's error it shows the fragment's unavailable state. The error itself is not shown.
 */
public final class SendMoneyConsumer implements Consumer<Throwable> {

    private final SendMoneyChatFragment m_fragment;

    public SendMoneyConsumer(SendMoneyChatFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        SendMoneyChatFragment.showUnavailable(m_fragment);
    }
}
