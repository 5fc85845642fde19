/*
 * Extends DataSourceBase with the state list, settings and history that a source exposes.
 */
package unnamed

import java.util.ArrayList

interface StatefulDataSource : DataSourceBase {
    /**
     * Returns a raw-typed list, so callers must cast its elements themselves.
     */
    fun getState(): ArrayList<*>
    val settings: SourceSettings
    val history: StateHistory
}
