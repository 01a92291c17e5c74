/*
 * Builds a set-type IQ in the urn:xmpp:kapu:0#invite namespace, addressed to the given jid, that
 * invites a list of group members. Each member is looked up in the message store by contactId.
 * Each member found becomes a user element carrying its role as affiliation, its sender id plus
 * the API token as jid, and the invite message as text.
 */
package app.core;
import org.jxmpp.jid.Jid;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class InviteIq extends IQ {

    private BongaDatabase database;

    private List<GroupMember> users;

    private String message;

    public InviteIq(Jid jid, List<GroupMember> users, String message) {
        super("query", "urn:xmpp:kapu:0#invite");
        // Opens the database on the shared application object if it is not open yet, so that
        // getIQChildElementBuilder has one to query.
        BongaApplication app = BongaApplication.getInstance();
        if(app.database==null)
            app.database = BongaDatabase.getInstance(app);
        database = app.database;

        setType(Type.set);
        setTo(jid);
        this.users = users;
        this.message = message;
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        for (GroupMember member : this.users) {
            // blockingGet waits on the calling thread, once per member, every time the child
            // element is built.
            MessageRecord contact = database.getMessageDao().findById(member.contactId).blockingGet();
            // Members with no stored record are skipped, so the IQ can list fewer users than were
            // given, or none at all.
            if (contact == null)
                continue;
            xml.halfOpenElement("user");
            // A member with no role is sent with the affiliation member.
            xml.attribute("affiliation", member.role == null ? GroupMember.MemberRole.member.name() : member.role.name());
            xml.attribute("jid", contact.senderId + ServerConfig.getApiToken());
            xml.rightAngleBracket();
            xml.escape(this.message);
            xml.closeElement("user");
        }
        return xml;
    }

    public static final class InviteUser {
        public String affiliation;
        public String jid, name;
        /** A received invite: the affiliation offered, the wallet's jid and who invited. */
        public String phone, siteName, creator;
    }
}
