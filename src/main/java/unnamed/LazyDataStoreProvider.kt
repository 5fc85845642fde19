/*
 * Property delegate that builds a file-backed preference store the first time it is read from a
 * Context, then returns that same instance. Creation uses double-checked locking. The volatile
 * field is read without the lock, and only a null result enters the synchronized block. That block
 * checks again, so concurrent first readers still create a single store.
 */
package unnamed

import androidx.datastore.core.FileStorage
import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class LazyDataStoreProvider(
    val name: String,
    val serializer: StoreSerializer,
    val produceMigrations: (Context) -> List<StoreMigration<StoredPreferences>>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferenceStore> {

    @Volatile
    var store: PreferenceStore? = null
    val lock = Any()

    // Creates the store once, on first access, under the lock
    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore {
        val existing = store
        if (existing == null) {
            return synchronized(lock) {
                if (store == null) {
                    // Building from the application context keeps the store from holding on to the
                    // caller's Context, such as an activity.
                    val attached = thisRef.applicationContext
                    val migrationLists = produceMigrations(attached)
                    val factory = StoreFileProducer(attached, this)
                    val storage = FileStorage(
                        PreferencesFormat.DEFAULT,
                        StoreFileSystem.DEFAULT,
                        StorePathProducer(factory)
                    )
                    val initTasks = listOf(MigrationInitTask(migrationLists, null))
                    val core = FileBackedStore(storage, initTasks, serializer, scope)
                    val preferences = PreferenceStore(core)
                    store = PreferenceStore(preferences)
                }
                store!!
            }
        }
        return existing
    }
}
