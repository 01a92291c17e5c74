package safaricom.alpha.bonga.models.api_responses;

/**
 * The registration reply: auth is the client certificate (PEM) issued for the CSR sent.
 */
public class CsrAuth {

    private String auth;

    public String getAuth() {
        return auth;
    }
}
