/*
 * Holds one group member's display name, JID, phone, requested amount and role. Both factories
 * build the JID by appending ServerConfig.getApiToken() to a raw id before JidParser.parseJid, and
 * both start the requested amount at "0".
 */
package safaricom.alpha.bonga.models;

import android.text.TextUtils;

import app.core.AttachmentInfo;
import app.core.GroupMember.MemberRole;
import app.core.JidParser;
import org.jxmpp.jid.Jid;
import app.core.MessageRecord;
import app.core.ServerConfig;
import app.core.UserManager;

public class Member {

    private String name;
    private Jid memberJid;
    private String phoneNumber;
    /**
     * Kept as a string and not as a number; both factories set it to "0".
     */
    private String requestedAmount;
    private MemberRole role;

    public Member() {
    }

    public Member(String name, Jid memberJid, String phoneNumber, String requestedAmount, MemberRole role) {
        this.name = name;
        this.memberJid = memberJid;
        this.phoneNumber = phoneNumber;
        this.requestedAmount = requestedAmount;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public Jid getMemberJid() {
        return memberJid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRequestedAmount() {
        return requestedAmount;
    }

    public MemberRole getRole() {
        return role;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMemberJid(Jid memberJid) {
        this.memberJid = memberJid;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequestedAmount(String requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public void setRole(MemberRole role) {
        this.role = role;
    }

    /**
     * The name falls back to fallbackName only when displayName is empty and fallbackName is not;
     * for example displayName "" with fallbackName "Ann" gives "Ann", while two empty names keep
     * displayName. Any exception from parseJid reaches the caller.
     */
    public static Member fromContact(MessageRecord contact) throws Exception {
        return new Member(TextUtils.isEmpty(contact.displayName) && !TextUtils.isEmpty(contact.fallbackName) ? contact.fallbackName : contact.displayName,
                         JidParser.parseJid(contact.senderId + ServerConfig.getApiToken()),
                         contact.avatarUrl, "0", MemberRole.member);
    }

    /**
     * Reads the signed-in user from the UserManager singleton and gives it the admin role, unlike
     * fromContact's member role.
     */
    public static Member fromCurrentUser() throws Exception {
        AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        return new Member(currentUser.name, JidParser.parseJid(currentUser.jid + ServerConfig.getApiToken()),
                currentUser.phone, "0", MemberRole.admin);
    }
}
