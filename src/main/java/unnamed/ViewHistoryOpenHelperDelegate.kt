/*
 * Tells Room how to create, drop, open, migrate and validate schema version 3 of the view history
 * database, whose only entity table is view_history. createAllTables builds the table, its two
 * indices and room_master_table. onValidateSchema then checks the live table against an expected
 * TableInfo. The identityHash passed to the constructor is the same string that createAllTables
 * writes into room_master_table, so the two must change together whenever the schema changes.
 */
package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import flipboard.history.ViewHistoryDatabase_Impl

internal class ViewHistoryOpenHelperDelegate(val database: ViewHistoryDatabase_Impl) : RoomOpenDelegate(
    version = 3,
    identityHash = "a7210a0e52e32f0d1ae6091ae1b117c2",
    legacyIdentityHash = "a5547ce7c51a8b759c490c0c1b14841f"
) {

    override fun createAllTables(db: SQLiteConnection) {
        // id is the single primary key column, and title, publisher_name and domain_name are the
        // only nullable columns. IF NOT EXISTS lets the statement run on a database that already
        // has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `view_history` (`id` TEXT NOT NULL, `time_viewed` INTEGER NOT NULL, `valid_item` TEXT NOT NULL, `title` TEXT, `publisher_name` TEXT, `domain_name` TEXT, `item_type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Index names, columns and ordering are repeated in onValidateSchema, so a change here
        // needs the same change there.
        db.execSQL("CREATE INDEX IF NOT EXISTS `date_index` ON `view_history` (`time_viewed`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `type_index` ON `view_history` (`item_type`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps room_master_table at one row under a fixed id, overwriting the
        // stored hash instead of failing on a second run.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7210a0e52e32f0d1ae6091ae1b117c2')")
    }

    override fun dropAllTables(db: SQLiteConnection) {
        // Only view_history is dropped; room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `view_history`")
    }

    /**
     * Left empty: nothing is inserted when the database is first created.
     */
    override fun onCreate(db: SQLiteConnection) {

    }

    /**
     * Invalidation tracking is set up on every open, after any migrations, so it sees the migrated
     * schema.
     */
    override fun onOpen(db: SQLiteConnection) {
        database.initialize(db)
    }

    /**
     * Left empty: no work follows a completed migration.
     */
    override fun onPostMigrate(db: SQLiteConnection) {

    }

    /**
     * Runs before migrations, so sync triggers are removed before any table changes.
     */
    override fun onPreMigrate(db: SQLiteConnection) {
        dropFtsSyncTriggers(db)
    }

    /**
     * Columns, both indices and the empty foreign-key set must all equal what TableInfo.read
     * returns for view_history.
     */
    override fun onValidateSchema(db: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each column entry mirrors the CREATE TABLE statement in type, notNull and
        // primaryKeyPosition: id alone has position 1, and every other column has 0.
        val _columns = LinkedHashMap<String, TableInfo.Column>()
        _columns.put(
            "id",
            TableInfo.Column(
                name = "id",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = 1
            )
        )
        _columns.put(
            "time_viewed",
            TableInfo.Column(
                name = "time_viewed",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = 1
            )
        )
        _columns.put(
            "valid_item",
            TableInfo.Column(
                name = "valid_item",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = 1
            )
        )
        _columns.put(
            "title",
            TableInfo.Column(
                name = "title",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = 1
            )
        )
        _columns.put(
            "publisher_name",
            TableInfo.Column(
                name = "publisher_name",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = 1
            )
        )
        _columns.put(
            "domain_name",
            TableInfo.Column(
                name = "domain_name",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = 1
            )
        )
        _columns.put(
            "item_type",
            TableInfo.Column(
                name = "item_type",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = 1
            )
        )
        // Left empty because view_history declares no foreign keys.
        val _foreignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val _indices = LinkedHashSet<TableInfo.Index>()
        // ASC matches SQLite's default order for an index column declared without a direction.
        _indices.add(
            TableInfo.Index(
                name = "date_index",
                unique = false,
                columns = listOf("time_viewed"),
                orders = listOf("ASC")
            )
        )
        _indices.add(
            TableInfo.Index(
                name = "type_index",
                unique = false,
                columns = listOf("item_type"),
                orders = listOf("ASC")
            )
        )
        val _infoExpected = TableInfo("view_history", _columns, _foreignKeys, _indices)
        // Reads the columns, foreign keys and indices that view_history currently has on this
        // connection.
        val _existing = TableInfo.read(db, "view_history")
        return if (!_infoExpected.equals(_existing)) {
            // The message prints both descriptions so the differing column or index can be found.
            RoomOpenDelegate.ValidationResult(false, "view_history(flipboard.history.ViewHistoryEntity).\n Expected:\n" + _infoExpected + "\n Found:\n" + _existing)
        } else {
            RoomOpenDelegate.ValidationResult(true, null)
        }
    }
}
