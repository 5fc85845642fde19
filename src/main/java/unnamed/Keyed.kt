package unnamed

/**
 * Contract for objects that expose a nullable string key and a readiness check.
 */
interface Keyed {
    fun getKey(): String?
    fun isReady(): Boolean
}
