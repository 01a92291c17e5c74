package safaricom.alpha.bonga.models.api_responses;

/**
 * A user as the users API sends and takes it: the registration request (name, phone number, a
 * random pass, the avatar URL, the CSR in PEM as auth and "cert" as authType), the name update,
 * and the details looked up by id.
 */
public class UserDetails {

    private String name;

    private String phoneNumber;

    private String pass;

    private String avatar;

    private String auth;

    private String authType;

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

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
