/*
 * Keeps a single lazily created GroupMemberRepository that exposes the local, remote and contacts
 * sources it was given. It does no work of its own beyond holding them.
 */
package app.core;

/** The pocket members: stored rows, the users API and the contacts. */
public final class GroupMemberRepository {
    private static GroupMemberRepository instance;
    public final GroupMemberLocalDataSource local;
    public final GroupMemberRemoteDataSource remote;
    public final ContactsManager contactsManager;

    private GroupMemberRepository(GroupMemberLocalDataSource local, GroupMemberRemoteDataSource remote, ContactsManager contactsManager) {
        this.local = local;
        this.remote = remote;
        this.contactsManager = contactsManager;
    }

    /**
     * The first call fixes all three sources for the rest of the process. Later calls return that
     * instance even with different arguments, and synchronized keeps concurrent first calls from
     * building two.
     */
    public static synchronized GroupMemberRepository getInstance(GroupMemberLocalDataSource local, GroupMemberRemoteDataSource remote, ContactsManager contactsManager) {
        if (instance == null) {
            instance = new GroupMemberRepository(local, remote, contactsManager);
        }
        return instance;
    }
}
