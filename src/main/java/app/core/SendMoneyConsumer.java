package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.chat_actions.SendMoneyChatFragment;

/**
 * On each tick it shows the fragment's unavailable state. The tick value is ignored.
 */
public final class SendMoneyConsumer implements Consumer<Long> {

    private final SendMoneyChatFragment m_fragment;

    public SendMoneyConsumer(SendMoneyChatFragment fragment) {
        m_fragment = fragment;
    }

    @Override
    public void accept(Long tick) {
        SendMoneyChatFragment.showUnavailable(m_fragment);
    }
}
