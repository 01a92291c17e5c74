package app.core;

/**
 * Plain holder of attachment fields. No defaults are set, so size starts at 0.
 */
public class AttachmentInfo {
    // The names other callers use for the same account values: id, uid and username are the
    // account id (uId, the JID's local part), msisdn and phone the phone number, displayName and
    // nickname the name, avatarTimestamp the avatar's update time. The BongaUser table stores the
    // columns below; whoever loads or saves a user fills both names.
    public String id;
    public String uid;
    public String username;
    public String msisdn;
    public String phone;
    public String displayName;
    public String nickname;
    public long avatarTimestamp;
    public String token;
    public String version;
    public String contact;

    // Columns of the BongaUser table (BongaUserDaoImpl).
    public String uId;
    public String name;
    public String phoneNumber;
    public String fbToken;
    public String avatarUrl;
    public long avatarUpdated;
    public String fileName;
    public String jid;
    public String mimeType;
    public long size;
    public String thumbnailUrl;
    public String url;
    // The user's account id as the onboarding and screens name it; stored as uId.
    public String userId;
    public String avatar;
}
