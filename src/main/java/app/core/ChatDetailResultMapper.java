/*
 * Mapping function bound to one ChatDetailFragment; each Bindings.Binding received goes with the
 * fragment to ChatDetailFragment.dispatchChatAction, whose return value is the result.
 */
package app.core;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailResultMapper implements Function2 {
    private final ChatDetailFragment fragment;

    public ChatDetailResultMapper(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        return ChatDetailFragment.dispatchChatAction(this.fragment, (Bindings.Binding) obj);
    }
}
