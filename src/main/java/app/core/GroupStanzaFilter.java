/*
 * Smack stanza filter, shared as INSTANCE, that accepts a stanza when it carries a MUC Light
 * affiliations or configuration extension.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class GroupStanzaFilter implements StanzaFilter {
    public static final GroupStanzaFilter INSTANCE = new GroupStanzaFilter();

    public GroupStanzaFilter() {
    }

    @Override
    public final boolean accept(Stanza stanza) {
        return GroupUpdateListener.isGroupUpdate(stanza);
    }
}
