/*
 * Room database for the view_history table, exposing one DAO and the schema upkeep around it. The
 * migrations from version 1 to 2 and from 2 to 3 both rely on ViewHistoryTrimmer. It re-parses
 * each row's stored valid_item JSON, lets the migration fill derived columns from it, and deletes
 * rows that fail. An open callback reinstalls an insert trigger that keeps only the most recently
 * viewed rows, up to a configured count.
 */
package flipboard.history

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import flipboard.model.FeedItem
import flipboard.model.toValidItem
import unnamed.ConfigLoader
import unnamed.CrashReporter
import unnamed.FeedItemText
import unnamed.JsonHelper
import unnamed.PackageItemModel
import unnamed.ValidItemException
import unnamed.ServiceObjectProvider
import unnamed.ViewHistoryDao

abstract class ViewHistoryDatabase : RoomDatabase() {
    abstract fun viewHistoryDao(): ViewHistoryDao

    class ViewHistoryTrimmer {
        companion object {
            /**
             * Runs in one transaction. Each row whose valid_item JSON parses into a valid item
             * gets the columns set by applyValues, and its id is kept. Rows that throw while
             * parsing or updating are reported and left out. Afterwards every row whose id was not
             * kept is deleted, so the table holds only rewritten rows.
             */
            fun rewriteValidItems(db: SupportSQLiteDatabase, applyValues: (ContentValues, PackageItemModel<FeedItem>) -> Unit) {
                db.query(SELECT_ALL_QUERY).use { cursor ->

                    db.beginTransaction()
                    val parsedItemIds = mutableListOf<String>()
                    while (cursor.moveToNext()) {
                        try {
                            val itemId = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                            val validItemJSON = cursor.getString(cursor.getColumnIndexOrThrow("valid_item"))
                            val validItem = JsonHelper.fromJson(FeedItem::class.java, validItemJSON)
                                ?.toValidItem(false)
                                ?: throw ValidItemException("Failed to parse valid item from database")

                            ContentValues().let { values ->
                                applyValues(values, validItem)
                                db.update(
                                    "view_history", SQLiteDatabase.CONFLICT_NONE, values, "id = ?", arrayOf(
                                        itemId,
                                    )
                                )
                            }
                            parsedItemIds += itemId
                        } catch (e: Exception) {
                            CrashReporter.report(null, e)
                        }
                    }
                    // Builds one placeholder per kept id: for 3 ids, "?," repeated twice plus a
                    // final ? gives "?,?,?".
                    if (parsedItemIds.isNotEmpty()) {
                        db.delete(
                            "view_history",
                            "id NOT IN (${"?,".repeat(parsedItemIds.size - 1)}?)",
                            parsedItemIds.toTypedArray(),
                        )
                    } else {
                        // If all rows were invalid, we can just delete everything
                        db.execSQL("DELETE FROM view_history")
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                }
            }
        }
    }

    companion object {
        /**
         * Built once, on first access, by ServiceObjectProvider and cast to this type.
         */
        val instance by lazy { ServiceObjectProvider(4).invoke() as ViewHistoryDatabase }

        @JvmField
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Start a transaction so that the table alterations are atomic
                db.beginTransaction()

                db.execSQL("ALTER TABLE view_history ADD COLUMN title TEXT DEFAULT(null)")
                db.execSQL("ALTER TABLE view_history ADD COLUMN publisher_name TEXT DEFAULT(null)")
                db.execSQL("ALTER TABLE view_history ADD COLUMN domain_name TEXT DEFAULT(null)")
                // Because item_type is NOT NULL, existing rows start with an empty string until
                // the rewrite below sets each item's type.
                db.execSQL("ALTER TABLE view_history ADD COLUMN item_type TEXT NOT NULL DEFAULT ''")
                db.execSQL("CREATE INDEX type_index ON view_history(item_type)")
                db.setTransactionSuccessful()
                db.endTransaction()

                // Runs after the schema transaction has committed, in its own transaction, so the
                // new columns exist before they are filled.
                ViewHistoryTrimmer.rewriteValidItems(db) { values, validItem ->
                    values.put("title", validItem.data.item.title)
                    values.put("domain_name", validItem.data.sourceDomain)
                    values.putNull("publisher_name") // We don't have publisher info on existing items on this migration
                    values.put("item_type", validItem.type)
                }
            }
        }

        @JvmField
        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Adds no columns; the same columns are refilled, now with publisher_name taken
                // from the item's source name.
                ViewHistoryTrimmer.rewriteValidItems(db) { values, validItem ->
                    values.put("publisher_name", FeedItemText.getSourceName(validItem.data.item))
                    values.put(
                        "title", when {
                            // A post takes its title from its section link, and the title is null
                            // when there is no link.
                            validItem.type == "post" -> validItem.data.sectionLink?.title
                            else -> validItem.data.item.title
                        }
                    )
                    values.put("domain_name", validItem.data.sourceDomain)
                    values.put("item_type", validItem.type)
                }
            }
        }

        /**
         * Recreates the trim trigger so that it uses the currently configured limit.
         */
        @JvmField
        val DROP_TRIGGER_CALLBACK = object : RoomDatabase.Callback() {
            override fun onOpen(db: SupportSQLiteDatabase) {
                // The create statement uses IF NOT EXISTS, so the drop comes first to replace an
                // existing trigger instead of keeping it.
                db.execSQL("DROP TRIGGER IF EXISTS trim_view_history_table")
                // The limit is put into the SQL text when TRIM_TRIGGER_SQL is initialized. With a
                // limit of 100, each insert keeps the 100 rows with the latest time_viewed and
                // deletes the rest.
                db.execSQL(TRIM_TRIGGER_SQL)
            }
        }

        /**
         * Trigger on insert that automatically trims the table to the max allowed by configuration
         */
        private val TRIM_TRIGGER_SQL = """
            CREATE TRIGGER IF NOT EXISTS trim_view_history_table AFTER INSERT ON view_history
            BEGIN
            DELETE FROM view_history WHERE id NOT IN (SELECT id FROM view_history ORDER BY time_viewed DESC LIMIT ${ConfigLoader.getConfig().HistoryMaxItemCount});
            END;
        """.trimIndent()

        /**
         * Used by rewriteValidItems to read every row, including its id and valid_item columns.
         */
        private val SELECT_ALL_QUERY = SimpleSQLiteQuery("SELECT * FROM view_history")
    }
}
