/*
 * Holds one entry of a contact list: display name, phone number, uid, amount, whether the contact
 * uses the app, a looked-up name and fee, and a loading flag. getJid builds an address string from
 * the uid; everything else is plain get and set.
 */
package safaricom.alpha.bonga.models;

import app.core.ServerConfig;

public class KapuListContact
{

    private String name;
    private String phoneNumber;
    private String uid;
    private String amount;
    private boolean isBongaUser;
    private String hakikishaName;
    private String hakikishaFee;

    /**
     * The constructor does not set this, so each contact starts with false.
     */
    private boolean isLoading;

    /**
     * The argument order differs from the field order: phoneNumber comes first and name fifth, so
     * swapped strings compile without any warning.
     */
    public KapuListContact(String phoneNumber, String uid, String amount, boolean isBongaUser, String name, String hakikishaName, String hakikishaFee) {
        this.phoneNumber = phoneNumber;
        this.uid = uid;
        this.amount = amount;
        this.isBongaUser = isBongaUser;
        this.name = name;
        this.hakikishaName = hakikishaName;
        this.hakikishaFee = hakikishaFee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean getIsBongaUser() {
        return isBongaUser;
    }

    public void setIsBongaUser(boolean isBongaUser) {
        this.isBongaUser = isBongaUser;
    }

    /**
     * Appends the value of ServerConfig.getApiToken to uid; a null uid yields the text null at the
     * front, because string concatenation does not fail on null.
     */
    public String getJid()
    {
        return uid + ServerConfig.getApiToken();
    }

    public String getHakikishaName() {
        return hakikishaName;
    }

    public void setHakikishaName(String hakikishaName) {
        this.hakikishaName = hakikishaName;
    }

    public String getHakikishaFee() {
        return hakikishaFee;
    }

    public void setHakikishaFee(String hakikishaFee) {
        this.hakikishaFee = hakikishaFee;
    }

    public boolean getIsLoading()
    {
        return isLoading;
    }

    public void setIsLoading(boolean loading)
    {
        isLoading = loading;
    }
}
