package safaricom.alpha.bonga.models.api_responses;

/**
 * Response from server for querying which users in
 * the address book are also registered to bonga
 */
public class ContactsInBonga {
    private ContactInBonga[] contactsInBonga;

    /**
     * Returns the stored array itself, not a copy, so caller changes show here.
     */
    public ContactInBonga[] getContactsInBonga() {
        return contactsInBonga;
    }

    @Override
    public String toString() {
        return "ContactsInBonga [contactsInBonga = " + java.util.Arrays.toString(contactsInBonga) + "]";
    }
}
