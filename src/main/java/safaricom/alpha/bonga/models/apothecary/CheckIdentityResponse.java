package safaricom.alpha.bonga.models.apothecary;

/**
 * The kapu service's answer to a key registration (the pushed {@code <register key result
 * initiator_msisdn/>}): the key to keep as kapu_private_key when result is success.
 */
public class CheckIdentityResponse {
    private String key;
    private boolean result;
    private String msisdn;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public boolean getResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public String getMsisdn() { return msisdn; }
    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
}
