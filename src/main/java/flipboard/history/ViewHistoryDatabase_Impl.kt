package flipboard.history

import kotlin.reflect.KClass
import unnamed.BlockingExecutor
import unnamed.ChangeTracker
import unnamed.ClearTablesTask
import unnamed.DatabaseOpenDelegate
import unnamed.Migration
import unnamed.ViewHistoryDao
import unnamed.ViewHistoryDaoFactory
import unnamed.ViewHistoryOpenDelegate

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class ViewHistoryDatabase_Impl : ViewHistoryDatabase() {
    /**
     * The DAO is created on first use and shared from then on.
     */
    private val daoHolder: Lazy<ViewHistoryDao> = lazy(ViewHistoryDaoFactory(this, 2))

    override fun createChangeTracker(): ChangeTracker = ChangeTracker(
        this,
        LinkedHashMap(),
        LinkedHashMap(),
        "view_history"
    )

    override fun clearAllTables() {
        val tableNames = arrayOf("view_history")

        // Clearing blocks, so it is rejected on the main thread and inside a suspending
        // transaction.
        this.assertNotMainThread()
        this.assertNotSuspendingTransaction()
        BlockingExecutor.execute(ClearTablesTask(this, tableNames, null))
    }

    /**
     * No automatic migrations; schema changes rely on the explicit Migration objects.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<*>, Any>): List<Migration> = mutableListOf<Migration>()

    override fun createOpenDelegate(): DatabaseOpenDelegate {
        return ViewHistoryOpenDelegate(this)
    }

    override fun getRequiredTypeConverters(): MutableMap<KClass<*>, List<KClass<*>>> {
        // The DAO requires no type converters.
        return mutableMapOf<KClass<*>, List<KClass<*>>>(ViewHistoryDao::class to listOf())
    }

    override fun getRequiredAutoMigrationSpecs(): MutableSet<KClass<*>> = mutableSetOf<KClass<*>>()

    override fun viewHistoryDao(): ViewHistoryDao {
        return daoHolder.value
    }
}
