/*
 * The interface fixes only the two calls; all Info must offer is a way to be cleared.
 */
package unnamed

/**
 * Fills an Info for a configured action and tells whether a key and value match it.
 */
interface ActionCallback {
    fun populate(configValue: Info)

    fun matches(key: Any?, o: Any?): Boolean

    interface Info {
        fun clear()
    }
}
