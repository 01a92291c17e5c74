/*
 * Parses fixed kapu query replies for invite, accept and decline through KapuXml, using each
 * reply's own provider, with no connection involved. The invite reply's user element becomes a
 * member with the invited role. The accept and decline replies keep the affiliation attribute as
 * its raw string.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 27-29 (invites): the invite, accept and decline replies as the app parses them. */
@RunWith(RobolectricTestRunner.class)
public class InviteRepliesTest {
    @Test
    public void inviteReplyListsTheInvitedMembers() throws Exception {
        InviteResultIQ iq = KapuXml.parse(new InviteResultIQ.InviteResultProvider(),
                "<query xmlns='urn:xmpp:kapu:0#invite'><user affiliation='invited' jid='254700000002@localhost'/></query>");
        assertEquals(1, iq.members.size());
        // The attribute value "invited" maps onto the MemberRole constant of the same name.
        assertEquals(GroupMember.MemberRole.invited, iq.members.get(0).getRole());
    }

    @Test
    public void acceptAndDeclineRepliesCarryTheNewAffiliation() throws Exception {
        AcceptInviteResultIQ accepted = KapuXml.parse(new AcceptInviteResultIQ.AcceptInviteResultProvider(),
                "<query xmlns='urn:xmpp:kapu:0#accept_invite'><user affiliation='member'/></query>");
        assertEquals("member", accepted.affiliation);
        // Decline has its own provider and namespace, and its underscored value comes back
        // unchanged.
        DeclineInviteResultIQ declined = KapuXml.parse(new DeclineInviteResultIQ.DeclineInviteResultProvider(),
                "<query xmlns='urn:xmpp:kapu:0#decline_invite'><user affiliation='invite_declined'/></query>");
        assertEquals("invite_declined", declined.affiliation);
    }
}
