/*
 * Schema migration for the events table that adds one text column and two blob columns; existing
 * rows get null in each new column.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class EventsTableMigration implements EventStoreSchema.Migration {
  @Override
  public final void migrate(SQLiteDatabase database) {
    database.execSQL("ALTER TABLE events ADD COLUMN pseudonymous_id TEXT");
    database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_clear_blob BLOB");
    database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_encrypted_blob BLOB");
  }
}
