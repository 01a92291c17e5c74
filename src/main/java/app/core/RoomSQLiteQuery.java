package app.core;

/** The same query holder under Room's own name, as WalletDaoImpl writes it. */
public final class RoomSQLiteQuery extends SqlQuery {
    private RoomSQLiteQuery(String sql, int argCount) {
        super(sql, argCount);
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }
}
