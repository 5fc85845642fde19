package unnamed

/**
 * Each call suspends and returns an untyped result.
 */
interface RequestSender {
    suspend fun sendRequest(domain: String): Any?
    suspend fun sendRequestById(id: Int): Any?
    suspend fun sendBatch(batch : RequestBatch): Any?
}
