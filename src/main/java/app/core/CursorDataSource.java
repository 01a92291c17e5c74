package app.core;

import android.database.Cursor;

import java.util.List;

/** A {@link PageSource} whose rows are read by {@link #convert(Cursor)}. */
public abstract class CursorDataSource<T> extends PageSource<T> {
    protected CursorDataSource(AppDatabase database, SqlQuery query, String... tables) {
        super(database, query, tables);
    }

    @Override
    protected final List<T> convertRows(Cursor cursor) {
        return convert(cursor);
    }

    public abstract List<T> convert(Cursor cursor);
}
