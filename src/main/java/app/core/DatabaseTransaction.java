/*
 * Wraps an androidx.sqlite SupportSQLiteDatabase and forwards every interface method unchanged to
 * the delegate, with begin() as a second name for beginTransaction. wrap and unwrap convert
 * between the raw and wrapped forms. wrap reuses an existing wrapper or builds a SqliteDatabase,
 * and unwrap returns the inner connection. Wrapping an already wrapped database therefore never
 * stacks layers. Results, exceptions and transaction rules are all the delegate's own.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * androidx.sqlite's {@link SupportSQLiteDatabase} under the name the migrations and DAOs use: it hands
 * every call on to the connection it wraps. {@code begin()} is beginTransaction.
 */
public class DatabaseTransaction implements SupportSQLiteDatabase {
    /**
     * The wrapped connection. It is package-visible so unwrap and subclasses in app.core can reach
     * it directly.
     */
    final SupportSQLiteDatabase delegate;

    /**
     * Package-private, so code outside app.core gets an instance through wrap rather than
     * constructing one.
     */
    DatabaseTransaction(SupportSQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /**
     * Example: wrap(raw) returns a new SqliteDatabase around raw. Calling wrap on that result
     * returns the same object, so no wrapper ever has another wrapper as its delegate.
     */
    public static DatabaseTransaction wrap(SupportSQLiteDatabase db) {
        return db instanceof DatabaseTransaction ? (DatabaseTransaction) db : new SqliteDatabase(db);
    }

    /**
     * Removes one layer: a wrapper yields its delegate, and any other database is returned as
     * passed.
     */
    static SupportSQLiteDatabase unwrap(SupportSQLiteDatabase db) {
        return db instanceof DatabaseTransaction ? ((DatabaseTransaction) db).delegate : db;
    }

    /**
     * Each begin must be matched by endTransaction. Changes are committed only if
     * setTransactionSuccessful was called before it; otherwise endTransaction rolls them back.
     */
    public void begin() {
        delegate.beginTransaction();
    }

    /**
     * From here on each method forwards one to one, adding no state, checks or locking of its own.
     */
    @Override public SupportSQLiteStatement compileStatement(String sql) { return delegate.compileStatement(sql); }
    @Override public void beginTransaction() { delegate.beginTransaction(); }
    @Override public void beginTransactionNonExclusive() { delegate.beginTransactionNonExclusive(); }
    @Override public void beginTransactionWithListener(SQLiteTransactionListener l) { delegate.beginTransactionWithListener(l); }
    @Override public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener l) { delegate.beginTransactionWithListenerNonExclusive(l); }
    /**
     * Ends the transaction the delegate has open on this thread. Forwarding keeps nesting and
     * rollback exactly as the delegate handles them.
     */
    @Override public void endTransaction() { delegate.endTransaction(); }
    @Override public void setTransactionSuccessful() { delegate.setTransactionSuccessful(); }
    @Override public boolean inTransaction() { return delegate.inTransaction(); }
    @Override public boolean isDbLockedByCurrentThread() { return delegate.isDbLockedByCurrentThread(); }
    @Override public boolean yieldIfContendedSafely() { return delegate.yieldIfContendedSafely(); }
    @Override public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) { return delegate.yieldIfContendedSafely(sleepAfterYieldDelay); }
    @Override public int getVersion() { return delegate.getVersion(); }
    @Override public void setVersion(int version) { delegate.setVersion(version); }
    @Override public long getMaximumSize() { return delegate.getMaximumSize(); }
    @Override public long setMaximumSize(long numBytes) { return delegate.setMaximumSize(numBytes); }
    @Override public long getPageSize() { return delegate.getPageSize(); }
    @Override public void setPageSize(long numBytes) { delegate.setPageSize(numBytes); }
    @Override public Cursor query(String query) { return delegate.query(query); }
    @Override public Cursor query(String query, Object[] bindArgs) { return delegate.query(query, bindArgs); }
    @Override public Cursor query(SupportSQLiteQuery query) { return delegate.query(query); }
    @Override public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) { return delegate.query(query, signal); }
    /**
     * The returned row id, and any SQLException, come straight from the delegate.
     */
    @Override public long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException { return delegate.insert(table, conflictAlgorithm, values); }
    @Override public int delete(String table, String whereClause, Object[] whereArgs) { return delegate.delete(table, whereClause, whereArgs); }
    @Override public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) { return delegate.update(table, conflictAlgorithm, values, whereClause, whereArgs); }
    @Override public void execSQL(String sql) throws SQLException { delegate.execSQL(sql); }
    @Override public void execSQL(String sql, Object[] bindArgs) throws SQLException { delegate.execSQL(sql, bindArgs); }
    @Override public boolean isReadOnly() { return delegate.isReadOnly(); }
    @Override public boolean isOpen() { return delegate.isOpen(); }
    @Override public boolean needUpgrade(int newVersion) { return delegate.needUpgrade(newVersion); }
    @Override public String getPath() { return delegate.getPath(); }
    @Override public void setLocale(Locale locale) { delegate.setLocale(locale); }
    @Override public void setMaxSqlCacheSize(int cacheSize) { delegate.setMaxSqlCacheSize(cacheSize); }
    @Override public void setForeignKeyConstraintsEnabled(boolean enable) { delegate.setForeignKeyConstraintsEnabled(enable); }
    @Override public boolean enableWriteAheadLogging() { return delegate.enableWriteAheadLogging(); }
    @Override public void disableWriteAheadLogging() { delegate.disableWriteAheadLogging(); }
    @Override public boolean isWriteAheadLoggingEnabled() { return delegate.isWriteAheadLoggingEnabled(); }
    @Override public List<Pair<String, String>> getAttachedDbs() { return delegate.getAttachedDbs(); }
    @Override public boolean isDatabaseIntegrityOk() { return delegate.isDatabaseIntegrityOk(); }
    /**
     * Closes the delegate connection itself, so anything else holding the same delegate finds it
     * closed too.
     */
    @Override public void close() throws IOException { delegate.close(); }
}
