package app.core;

/**
 * A BongaContact row as the onboarding builds it (the user's own row). The row's columns are
 * MessageRecord's; the user id is the sender id and the avatar the avatar URL.
 */
public class Contact extends MessageRecord {
    public boolean favorite;
    public String avatar;
    public String userId;
    public long priority;
    public String type;
    public String nickname;
}
