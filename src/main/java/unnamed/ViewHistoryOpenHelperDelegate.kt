package unnamed

import flipboard.history.ViewHistoryDatabase_Impl

/**
 * Open helper for schema version 3. identityHash must stay equal to the value onCreate writes into
 * room_master_table.
 */
internal class ViewHistoryOpenHelperDelegate(val database: ViewHistoryDatabase_Impl) : OpenHelperDelegate(
    version = 3,
    identityHash = "a7210a0e52e32f0d1ae6091ae1b117c2",
    legacyHash = "a5547ce7c51a8b759c490c0c1b14841f"
) {

    override fun onCreate(db: SqlConnection) {
        // Each column's name, type, nullability and primary key here must match onValidateSchema
        // exactly, or validation fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `view_history` (`id` TEXT NOT NULL, `time_viewed` INTEGER NOT NULL, `valid_item` TEXT NOT NULL, `title` TEXT, `publisher_name` TEXT, `domain_name` TEXT, `item_type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `date_index` ON `view_history` (`time_viewed`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `type_index` ON `view_history` (`item_type`)")
        // The master table keeps one row under the fixed id 42, and INSERT OR REPLACE overwrites
        // that row instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7210a0e52e32f0d1ae6091ae1b117c2')")
    }

    override fun onDestroy(db: SqlConnection) {
        db.execSQL("DROP TABLE IF EXISTS `view_history`")
    }

    override fun onPreMigrate(db: SqlConnection) {

    }

    /**
     * Invalidation tracking is set up only after migrations finish, so it sees the migrated
     * schema.
     */
    override fun onPostMigrate(db: SqlConnection) {
        database.internalInitInvalidationTracker(db)
    }

    override fun onOpen(db: SqlConnection) {

    }

    /**
     * Runs before onCreate, so sync triggers are removed before any table exists.
     */
    override fun onPreCreate(db: SqlConnection) {
        AppHelpers.dropSyncTriggers(db)
    }

    /**
     * Columns, both indices and the empty foreign-key set must all equal what TableSchema.read
     * returns for view_history.
     */
    override fun onValidateSchema(db: SqlConnection): OpenHelperDelegate.ValidationResult {
        val _columns = LinkedHashMap<String, TableSchema.Column>()
        _columns.put(
            "id",
            TableSchema.Column(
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
            TableSchema.Column(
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
            TableSchema.Column(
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
            TableSchema.Column(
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
            TableSchema.Column(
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
            TableSchema.Column(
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
            TableSchema.Column(
                name = "item_type",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = 1
            )
        )
        val _foreignKeys = LinkedHashSet<TableSchema.ForeignKey>()
        val _indices = LinkedHashSet<TableSchema.Index>()
        _indices.add(
            TableSchema.Index(
                name = "date_index",
                unique = false,
                columns = listOf("time_viewed"),
                orders = listOf("ASC")
            )
        )
        _indices.add(
            TableSchema.Index(
                name = "type_index",
                unique = false,
                columns = listOf("item_type"),
                orders = listOf("ASC")
            )
        )
        val _infoExpected = TableSchema("view_history", _columns, _foreignKeys, _indices)
        val _existing = TableSchema.read(db, "view_history")
        // A mismatch returns false with both the expected and found schemas in the message, rather
        // than throwing.
        return if (!_infoExpected.equals(_existing)) {
            OpenHelperDelegate.ValidationResult(false, "view_history(flipboard.history.ViewHistoryEntity).\n Expected:\n" + _infoExpected + "\n Found:\n" + _existing)
        } else {
            OpenHelperDelegate.ValidationResult(true, null)
        }
    }
}
