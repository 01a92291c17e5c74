package safaricom.alpha.bonga.models;

import app.core.MessageRecord;

/**
 * One entry of the send-money recents strip: a contact's name, phone number and avatar image.
 */
public class Avatar {
    private final String name;
    private final String phone;
    private final String url;

    public Avatar(String name, String phone, String url) {
        this.name = name;
        this.phone = phone;
        this.url = url;
    }

    /** The contact's shown name (its account name when it has none) and number. */
    public static Avatar fromContact(MessageRecord contact) {
        String name = contact.displayName != null ? contact.displayName : contact.fallbackName;
        return new Avatar(name != null ? name : contact.phoneNumber, contact.phoneNumber, contact.avatarUrl);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }
}
