/*
 * Compiles an insert adapter and an update adapter for the KapuInvite table against the given
 * AppDatabase, both in the constructor. Each binds its placeholders by position in the column
 * order of its own SQL: id, membership_id, then invite_status.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class KapuInviteDaoImpl {
  private final AppDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfKapuInvite;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfKapuInvite;

  public KapuInviteDaoImpl(final AppDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKapuInvite = new EntityInsertionAdapter<Object>(__db) {
      @Override
      public final String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `KapuInvite`(`id`,`membership_id`,`invite_status`) VALUES (?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // id and membership_id are always bound as null
        statement.bindNull(1);
        statement.bindNull(2);
        // name() on a null enum throws a NullPointerException
        final String _tmp = ((Enum) null).name();
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__updateAdapterOfKapuInvite = new EntityDeletionOrUpdateAdapter<Object>(__db) {
      @Override
      public final String createQuery() {
        // Sets all three columns of the row whose id matches the fourth placeholder, which is
        // bound after the three SET values.
        return "UPDATE OR ABORT `KapuInvite` SET `id` = ?,`membership_id` = ?,`invite_status` = ? WHERE `id` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // id and membership_id are always bound as null
        statement.bindNull(1);
        statement.bindNull(2);
        // name() on a null enum throws a NullPointerException
        final String _tmp = ((Enum) null).name();
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindNull(4);
      }
    };
  }
}
