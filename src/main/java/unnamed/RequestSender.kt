/*
 * Suspending request operations by domain or id, plus a batch send returning Long.
 */
package unnamed

interface RequestSender {
    suspend fun sendRequest(domain: String): List<WebdomainHistoryEntity>
    suspend fun sendRequestById(id: Int): List<WebdomainHistoryEntity>
    suspend fun sendBatch(batch : WebdomainHistoryEntity): Long
}
