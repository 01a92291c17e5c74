package safaricom.alpha.bonga.models.api_responses;

/**
 * One phone number of the contact lookup that belongs to a user.
 */
public class ContactInBonga {

    private String phoneNumber;

    private String name;

    private String uid;

    private String avatar;

    /**
     * The first entry with this phone number, or null.
     */
    public static ContactInBonga findByPhoneNumber(String phoneNumber, ContactInBonga[] contacts) {
        if (phoneNumber == null || contacts == null) {
            return null;
        }
        for (ContactInBonga contact : contacts) {
            if (phoneNumber.equals(contact.phoneNumber)) {
                return contact;
            }
        }
        return null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
