/*
 * Wraps a SettingsSource in a SettingsStore. The no-argument constructor uses EmptyAlignmentLines
 * as the source.
 */
package unnamed

import java.util.LinkedHashMap

class SettingsHolder(settings: SettingsSource) {
    val store: SettingsStore

    init {
        LinkedHashMap<Any, Any>()
        store = SettingsStore(settings)
    }

    constructor() : this(EmptyAlignmentLines)
}
