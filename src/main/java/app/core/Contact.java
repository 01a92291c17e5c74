package app.core;

/**
 * A BongaContact row as the onboarding builds it (the user's own row). The row's columns are
 * MessageRecord's; the user id is stored as the account id (u_id), the nickname as nick_name, and
 * the avatar is MessageRecord's.
 */
public class Contact extends MessageRecord {
    public boolean favorite;
    public String userId;
    public long priority;
    public String type;
    public String nickname;
}
