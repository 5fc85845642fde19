/*
 * Concrete Room database for view_history, connecting the abstract database to its DAO, open
 * delegate and invalidation tracking. Only the view_history table is tracked and cleared, and no
 * auto migrations or auto-migration specs are declared.
 */
package flipboard.history

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import unnamed.ViewHistoryDao
import unnamed.ViewHistoryOpenHelperDelegate

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class ViewHistoryDatabase_Impl : ViewHistoryDatabase() {
    /**
     * Created on the first request and then reused, so viewHistoryDao returns one DAO per database
     * instance.
     */
    private val daoHolder: Lazy<ViewHistoryDao> = lazy { ViewHistoryDao(this) }

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        LinkedHashMap(),
        LinkedHashMap(),
        "view_history"
    )

    override fun clearAllTables() {
        performClear(false, "view_history")
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf<Migration>()

    override fun createOpenDelegate(): RoomOpenDelegate {
        return ViewHistoryOpenHelperDelegate(this)
    }

    /**
     * Starts invalidation tracking on the given connection through the base class.
     */
    fun initialize(db: SQLiteConnection) = internalInitInvalidationTracker(db)

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Lists the DAO with an empty list, so it requires no type converter classes.
        return mutableMapOf<KClass<*>, List<KClass<*>>>(ViewHistoryDao::class to listOf())
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun viewHistoryDao(): ViewHistoryDao {
        return daoHolder.value
    }
}
