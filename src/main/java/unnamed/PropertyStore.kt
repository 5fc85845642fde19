/*
 * Declares three writes keyed alike; how and where they are stored is up to implementers.
 */
package unnamed

/**
 * Persists a session's token, custom properties and entries under the session key.
 */
interface PropertyStore {
    fun putToken(key: String, token: String)

    fun putProperties(key: String, properties: Map<*, *>, internal: Boolean)

    fun putEntries(key: String, entries: List<*>)
}
