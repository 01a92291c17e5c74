package safaricom.alpha.bonga.models.api_responses;

import java.util.List;

/**
 * Response from server for inviting others to Bonga
 */
public class InviteReply {
    public int failed;
    public int successful;
    public List<InviteResult> inviteResults;
    /**
     * Static, so a result can be created without an enclosing InviteReply instance.
     */
    public static class InviteResult {
        public String phoneNumber;
        public String error;
    }
}
