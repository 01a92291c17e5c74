package app.core;

/**
 * Plain holder of attachment fields. No defaults are set, so size starts at 0.
 */
public class AttachmentInfo {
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
