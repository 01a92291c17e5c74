package app.core;

/**
 * The signed-in user as the wallet screens read it: id is the local part of the user's jid.
 */
public final class UserRepository {
    private static UserRepository instance;

    private UserRepository() {
    }

    /** The current user when the repository was last asked for (null before sign-in). */
    public CurrentUser currentUser;

    public static synchronized UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        instance.currentUser = instance.getCurrentUser();
        return instance;
    }

    /** The current user (null before sign-in). */
    public CurrentUser getCurrentUser() {
        AttachmentInfo user = UserManager.getInstance().currentUser;
        if (user == null) {
            return null;
        }
        String id = user.jid;
        if (id != null && id.indexOf('@') >= 0) {
            id = id.substring(0, id.indexOf('@'));
        }
        return new CurrentUser(id != null ? id : user.uId);
    }

    public static final class CurrentUser {
        public final String id;

        CurrentUser(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
