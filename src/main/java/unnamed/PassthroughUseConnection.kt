package unnamed

/**
 * Runs the block directly with the given connection.
 */
object PassthroughUseConnection {
    /**
     * The connection is passed through as is; nothing is acquired or released here.
     */
    suspend fun <T> useConnection(block: suspend (ConnectionScope) -> T, connection: PassthroughConnection): T {
        return block(connection)
    }
}
