/*
 * Stanza predicate that passes any stanza carrying one of four chat-marker elements (markable,
 * received, displayed or failed) in the chat-markers namespace.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class ChatMarkerFilter implements StanzaFilter {
    public static final ChatMarkerFilter INSTANCE = new ChatMarkerFilter();

    public ChatMarkerFilter() {
    }

    @Override
    public final boolean accept(Stanza packet) {
        // Markable-only stanzas pass this filter, but ChatMarkerListener has no branch for them,
        // so they are accepted and then ignored.
        return packet.hasExtension("markable", "urn:xmpp:chat-markers:0") || packet.hasExtension("received", "urn:xmpp:chat-markers:0") || packet.hasExtension("displayed", "urn:xmpp:chat-markers:0") || packet.hasExtension("failed", "urn:xmpp:chat-markers:0");
    }
}
