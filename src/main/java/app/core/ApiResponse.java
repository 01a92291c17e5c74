package app.core;

import java.util.List;

/** A row of the BongaGroupMember table: one member of a group chat and its affiliation code. */
public class ApiResponse {
    public long id;
    public String groupJid;
    public String memberJid;
    public int memberType;

    public ApiResponse() {
    }

    /** The member of {@code members} whose jid is {@code memberJid}, or null. */
    public static ApiResponse find(List<ApiResponse> members, String memberJid) {
        if (members != null) {
            for (ApiResponse member : members) {
                if (member.memberJid != null && member.memberJid.equals(memberJid)) {
                    return member;
                }
            }
        }
        return null;
    }
}
