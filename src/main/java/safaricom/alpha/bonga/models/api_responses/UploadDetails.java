package safaricom.alpha.bonga.models.api_responses;

/**
 * Response from server when uploading the user profile image
 */
public class UploadDetails {
    public Result result;
    public String message;
    public String url;

    /**
     * Not static: each Result needs an enclosing UploadDetails instance.
     */
    public class Result {
        public String name;
        public String container;
    }
}
