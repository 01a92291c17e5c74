/*
 * Holds one lazily created shared instance that keeps the executors and the member DAO it was
 * first built with.
 */
package app.core;

/** The stored pocket members (KapuMember DAO). */
public final class GroupMemberLocalDataSource {
    private static GroupMemberLocalDataSource instance;
    public final AppExecutors executors;
    public final InviteDao memberDao;

    private GroupMemberLocalDataSource(AppExecutors executors, InviteDao memberDao) {
        this.executors = executors;
        this.memberDao = memberDao;
    }

    /**
     * synchronized stops two threads from each creating an instance. Arguments are used only on
     * the first call and later calls ignore theirs.
     */
    public static synchronized GroupMemberLocalDataSource getInstance(AppExecutors executors, InviteDao memberDao) {
        if (instance == null) {
            instance = new GroupMemberLocalDataSource(executors, memberDao);
        }
        return instance;
    }
}
