package app.core;

import android.database.Cursor;

import java.util.List;

/** A {@link PagedDataSource} whose rows are read by {@link #toList(Cursor)}. */
public abstract class CursorListQuery<T> extends PagedDataSource<T> {
    protected CursorListQuery(AppDatabase database, SqlQuery query, String... tables) {
        super(database, query, tables);
    }

    @Override
    protected final List<T> convertRows(Cursor cursor) {
        return toList(cursor);
    }

    public abstract List<T> toList(Cursor cursor);
}
