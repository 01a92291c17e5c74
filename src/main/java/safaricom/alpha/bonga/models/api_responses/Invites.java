package safaricom.alpha.bonga.models.api_responses;

import java.util.List;

/**
 * Response from server for querying num of invites and list of people invited
 */
public class Invites {
    public int invitesLeft;
    public List<InvitedMember> invitesSent;

    /**
     * Given a list of inviteSent objects, return the invite sent object in
     * the list if it is present. Otherwise return null
     *
     * @param msisdn the invited member's phone number
     * @return the invited member or null.
     */

    public InvitedMember findInvitedMember(String msisdn) {
        InvitedMember invitedMember = null;
        // Throws NullPointerException if invitesSent is null; an empty list gives null.
        for(InvitedMember inviteSent: invitesSent) {
            // A null msisdn throws here, and the first matching entry wins over any later
            // duplicate.
            if(msisdn.equals(inviteSent.getPhoneNumber())) {
                invitedMember = inviteSent;
                break;
            }
        }

        return invitedMember;
    }
}
