package safaricom.alpha.bonga.models.api_responses;

/**
 * Response from server when downloading the user's profile
 */
public class ProfileInfo {
    public Result result;

    /**
     * Not static: each Result needs an enclosing ProfileInfo instance.
     */
    public class Result {
        public String url;
    }
}
