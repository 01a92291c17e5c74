package safaricom.alpha.bonga.models.api_responses;

/**
 * One invite the user sent: the phone number and its status ("pending" until the person joins).
 * The name and the id are filled in from the matching contact.
 */
public class InvitedMember {

    private String phoneNumber;

    private String status;

    private String name;

    private long id;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
