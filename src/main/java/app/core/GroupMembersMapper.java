/*
 * Mapping function implementing Function2 that holds a JID and a member list, then combines both
 * with each emitted list through GroupChatDetailActivity.addMembers and returns that result.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupMembersMapper implements Function2 {
    private final String jid;
    private final List members;

    public GroupMembersMapper(String jid, List members) {
        this.jid = jid;
        this.members = members;
    }

    @Override
    public final Object apply(Object obj) {
        return GroupChatDetailActivity.addMembers(this.jid, this.members, (List) obj);
    }
}
