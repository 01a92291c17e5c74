/*
 * Runnable bound to one TextChatFragment; each run calls the static focusInput on the held
 * fragment.
 */
package app.core;

import safaricom.alpha.bonga.fragments.chat_actions.TextChatFragment;

public final class TextChatRefreshTask implements Runnable
{
    private final TextChatFragment fragment;
    
    public TextChatRefreshTask(final TextChatFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        TextChatFragment.focusInput(this.fragment);
    }
}
