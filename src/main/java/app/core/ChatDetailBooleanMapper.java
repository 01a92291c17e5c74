/*
 * Mapping function bound to one ChatDetailFragment; each Boolean it receives goes with that
 * fragment to ChatDetailFragment.notifyTyping, whose return value becomes the result.
 */
package app.core;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailBooleanMapper implements Function2 {
    private final ChatDetailFragment fragment;

    public ChatDetailBooleanMapper(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        return ChatDetailFragment.notifyTyping(this.fragment, (Boolean) obj);
    }
}
