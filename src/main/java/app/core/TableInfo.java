package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Map;
import java.util.Set;

/**
 * Room's {@link androidx.room.util.TableInfo} (its Column, ForeignKey and Index come with it), plus
 * the three readers BongaDatabase_Impl calls, taken from {@code TableInfo.read}.
 */
public class TableInfo extends androidx.room.util.TableInfo {
    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        super(name, columns, foreignKeys, indices);
    }

    public static Map<String, Column> readColumns(SupportSQLiteDatabase db, String table) {
        return read(DatabaseTransaction.unwrap(db), table).columns;
    }

    public static Set<ForeignKey> readForeignKeys(SupportSQLiteDatabase db, String table) {
        return read(DatabaseTransaction.unwrap(db), table).foreignKeys;
    }

    public static Set<Index> readIndices(SupportSQLiteDatabase db, String table) {
        return read(DatabaseTransaction.unwrap(db), table).indices;
    }
}
