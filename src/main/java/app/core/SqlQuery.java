package app.core;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Room's RoomSQLiteQuery as the DAOs use it: a query with its arguments held in arrays that the DAOs
 * fill directly. Slots are 1-based; binding types are Room's: 1 = NULL, 2 = long, 3 = double,
 * 4 = string, 5 = blob. The {@code …Args} fields are the same arrays under the other names the DAOs
 * use. Room pools these objects; this one does not, so {@link #release()} does nothing.
 */
public class SqlQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    public final String sql;
    public final int argCount;
    public final int[] bindingTypes;
    public final long[] longBindings;
    public final double[] doubleBindings;
    public final String[] stringBindings;
    public final byte[][] blobBindings;
    public final int[] argTypes;
    public final long[] longArgs;
    public final String[] stringArgs;

    SqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
        bindingTypes = argTypes = new int[argCount + 1];
        longBindings = longArgs = new long[argCount + 1];
        doubleBindings = new double[argCount + 1];
        stringBindings = stringArgs = new String[argCount + 1];
        blobBindings = new byte[argCount + 1][];
    }

    public static SqlQuery acquire(String sql, int argCount) {
        return new SqlQuery(sql, argCount);
    }

    public void release() {
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i <= argCount; i++) {
            switch (bindingTypes[i]) {
                case 2: program.bindLong(i, longBindings[i]); break;
                case 3: program.bindDouble(i, doubleBindings[i]); break;
                case 4: program.bindString(i, stringBindings[i]); break;
                case 5: program.bindBlob(i, blobBindings[i]); break;
                default: program.bindNull(i); break;
            }
        }
    }

    @Override public void bindNull(int index) { bindingTypes[index] = 1; }
    @Override public void bindLong(int index, long value) { bindingTypes[index] = 2; longBindings[index] = value; }
    @Override public void bindDouble(int index, double value) { bindingTypes[index] = 3; doubleBindings[index] = value; }
    @Override public void bindString(int index, String value) { bindingTypes[index] = 4; stringBindings[index] = value; }
    @Override public void bindBlob(int index, byte[] value) { bindingTypes[index] = 5; blobBindings[index] = value; }

    @Override
    public void clearBindings() {
        java.util.Arrays.fill(bindingTypes, 1);
    }

    @Override
    public void close() {
    }
}
