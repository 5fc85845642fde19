/*
 * Opens, creates and checks a Room database at schema version 1 that holds one table,
 * webdomain_history. Creating writes the table and a master row holding the identity hash. Opening
 * hands the connection to the database's initialize. After migrations, FTS sync triggers are
 * dropped. Validation compares the table as declared with the table actually read from the
 * connection.
 */
package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.flipboard.customFeed.WebDomainHistoryDatabase_Impl

/**
 * Room passes the version, the identity hash and a legacy hash; the identity hash must equal the
 * one written into room_master_table below.
 */
internal class WebDomainHistoryOpenDelegate(
    val database: WebDomainHistoryDatabase_Impl
) : RoomOpenDelegate(
    1,
    "46f27b5ff7b017bf388913f5b2ac15b6",
    "a01cb1c406900ac3ea33bba9f24c5f9d"
) {
    override fun createAllTables(db: SQLiteConnection) {
        // domainSource is the text primary key and cannot be null; hit_count is a nullable
        // integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `webdomain_history` (`domainSource` TEXT NOT NULL, `hit_count` INTEGER, PRIMARY KEY(`domainSource`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row, even on
        // repeated creation.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46f27b5ff7b017bf388913f5b2ac15b6')")
    }

    /**
     * Only the entity table is dropped; room_master_table is left in place.
     */
    override fun dropAllTables(db: SQLiteConnection) {
        db.execSQL("DROP TABLE IF EXISTS `webdomain_history`")
    }

    override fun onCreate(db: SQLiteConnection) {
    }

    override fun onOpen(db: SQLiteConnection) {
        database.initialize(db)
    }

    override fun onPreMigrate(db: SQLiteConnection) {
    }

    override fun onPostMigrate(db: SQLiteConnection) {
        dropFtsSyncTriggers(db)
    }

    override fun onValidateSchema(db: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWebdomainHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Arguments are name, type, not-null, primary-key position, default and origin:
        // domainSource is not null at key position 1, while hit_count is nullable and outside the
        // key (0).
        _columnsWebdomainHistory.put("domainSource", TableInfo.Column("domainSource", "TEXT", true, 1, null, 1))
        _columnsWebdomainHistory.put("hit_count", TableInfo.Column("hit_count", "INTEGER", false, 0, null, 1))
        val _foreignKeysWebdomainHistory: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesWebdomainHistory: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoWebdomainHistory = TableInfo("webdomain_history", _columnsWebdomainHistory, _foreignKeysWebdomainHistory, _indicesWebdomainHistory)
        // Reads the live columns, foreign keys and indices so they can be compared with the
        // declared ones.
        val _existingWebdomainHistory = TableInfo.read(db, "webdomain_history")
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // shows both the expected and the found table.
        if (!_infoWebdomainHistory.equals(_existingWebdomainHistory)) {
            return RoomOpenDelegate.ValidationResult(false, "webdomain_history(com.flipboard.customFeed.WebdomainHistoryEntity).\n" +
                    " Expected:\n" + _infoWebdomainHistory + "\n" +
                    " Found:\n" + _existingWebdomainHistory)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
