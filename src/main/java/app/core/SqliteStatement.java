package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

/**
 * androidx.sqlite's {@link SupportSQLiteStatement} under the name the DAOs use; {@code bindText} is
 * bindString.
 */
public final class SqliteStatement implements SupportSQLiteStatement {
    private final SupportSQLiteStatement delegate;

    private SqliteStatement(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public static SqliteStatement wrap(SupportSQLiteStatement statement) {
        return statement instanceof SqliteStatement ? (SqliteStatement) statement : new SqliteStatement(statement);
    }

    public void bindText(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override public void execute() { delegate.execute(); }
    @Override public int executeUpdateDelete() { return delegate.executeUpdateDelete(); }
    @Override public long executeInsert() { return delegate.executeInsert(); }
    @Override public long simpleQueryForLong() { return delegate.simpleQueryForLong(); }
    @Override public String simpleQueryForString() { return delegate.simpleQueryForString(); }
    @Override public void bindNull(int index) { delegate.bindNull(index); }
    @Override public void bindLong(int index, long value) { delegate.bindLong(index, value); }
    @Override public void bindDouble(int index, double value) { delegate.bindDouble(index, value); }
    @Override public void bindString(int index, String value) { delegate.bindString(index, value); }
    @Override public void bindBlob(int index, byte[] value) { delegate.bindBlob(index, value); }
    @Override public void clearBindings() { delegate.clearBindings(); }
    @Override public void close() throws IOException { delegate.close(); }
}
