package unnamed

/**
 * A process's entry in a [KeyedStateStore]: its pid and the token it drew.
 */
data class RegistryEntry(val pid: Int, val token: String)
