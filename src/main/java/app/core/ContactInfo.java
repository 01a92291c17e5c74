package app.core;

import java.util.List;

/** A group member joined with its contact (GroupMemberRoomDao.observeMemberDetails). */
public class ContactInfo {
    public String jid;
    public int memberType;
    public String name;
    public String phoneNumber;
    public String avatarUrl;
    public String nickname;

    public ContactInfo() {
    }

    /** The member of {@code members} whose jid is {@code jid}, or null. */
    public static ContactInfo findByJid(List<ContactInfo> members, String jid) {
        if (members != null) {
            for (ContactInfo member : members) {
                if (member.jid != null && member.jid.equals(jid)) {
                    return member;
                }
            }
        }
        return null;
    }
}
