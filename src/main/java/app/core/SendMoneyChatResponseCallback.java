/*
 * Success callback that holds one SendMoneyChatFragment and passes each result, cast to
 * HakikishaResponse, to the static showHakikishaResponse together with that fragment.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.chat_actions.SendMoneyChatFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class SendMoneyChatResponseCallback implements Consumer
{
    private final SendMoneyChatFragment fragment;
    
    public SendMoneyChatResponseCallback(final SendMoneyChatFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object res) {
        SendMoneyChatFragment.showHakikishaResponse(this.fragment, (HakikishaResponse)res);
    }
}
