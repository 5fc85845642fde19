/*
 * Resolves a data store's preferences file: the store name plus .preferences_pb, located through
 * DataStoreFiles with the context.
 */
package unnamed

import android.content.Context
import kotlin.jvm.internal.Lambda

internal class PreferencesDataStoreFactory(private val context: Context, private val dataStoreConfig: LazyDataStoreProvider) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "${dataStoreConfig.name}.preferences_pb".let { fileName ->
            DataStoreFiles.preferencesFile(context, fileName)  }
    }
}
