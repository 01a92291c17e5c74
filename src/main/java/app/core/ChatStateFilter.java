/*
 * Stanza filter that accepts only stanzas carrying the chat-state extension namespace; the shared
 * INSTANCE can be registered without creating a new filter.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class ChatStateFilter implements StanzaFilter {
    public static final ChatStateFilter INSTANCE = new ChatStateFilter();

    public ChatStateFilter() {
    }

    @Override
    public final boolean accept(Stanza stanza) {
        return stanza.hasExtension("http://jabber.org/protocol/chatstates");
    }
}
