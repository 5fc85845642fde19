package unnamed

/**
 * Runs [block] with the connection held by [connectionHolder] and returns its result.
 */
suspend fun <T> useConnection(block: suspend Connection.() -> T, connectionHolder: MutableHolder<ConnectionHandle>): T {
    // The holder is read once, and the block keeps this value even if the holder changes later.
    val connection = connectionHolder.value
    return block.invoke(connection)
}
