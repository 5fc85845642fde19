/*
 * Gives T values as a Flow; load takes a suspending transform and returns T.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface DataSource<T> {
    suspend fun load(transform: suspend (T) -> T): T
    val data: Flow<T>
}
