/*
 * Deletes all identifier rows through the SDK database's DAO. The work runs on the IO dispatcher
 * and is skipped if the database wrapper or the DAO is null.
 */
package unnamed

import com.liveramp.ats.LiveRampSdk
import com.liveramp.ats.database.LRAtsManagerDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAllIdentifiersJob {

    suspend fun deleteAllIdentifiers() {
        withContext(Dispatchers.IO) {
            val databaseWrapper = LiveRampSdk.databaseWrapper
            if (databaseWrapper != null) {
                // The cast tolerates null but throws if the database is some other type.
                val db = databaseWrapper.database as LRAtsManagerDatabase?
                val identifierDao: IdentifierDao? = db?.y()
                identifierDao?.deleteAll()
            }
        }
    }

}
