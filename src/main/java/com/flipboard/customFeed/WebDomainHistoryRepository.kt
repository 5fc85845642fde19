/*
 * Counts visits per web domain and answers domain lookups through the shared database's DAO.
 * incrementHitCount reads the domain's current row, then writes it back with the new count. Both
 * search methods fetch a limited list and reduce it to domain strings.
 */
package com.flipboard.customFeed

import unnamed.ConfigLoader
import unnamed.WebdomainHistoryEntity

class WebDomainHistoryRepository {

    private val database: WebDomainHistoryDatabase = WebDomainHistoryDatabase.get()

    suspend fun incrementHitCount(domain: String) {
        database.webDomainHistoryDao().run {
            // Only the first returned entry is used. With no entry, or a null hitCount, the new
            // count is 1, so 4 becomes 5 and null becomes 1.
            val currentHits = sendRequest(domain).firstOrNull()

            // Determine the new hit count
            val hitCount = (currentHits?.hitCount?.plus(1L)) ?: 1L

            // Prepare the updated entity
            val updatedEntity = WebdomainHistoryEntity(
                domainSource = domain,
                hitCount = hitCount)

            // Insert or update the entity in the database
            this.sendBatch(updatedEntity) // Uses the DAO to insert or update
        }
    }

    suspend fun findMatchingDomains(query: String, page: Int): ArrayList<String> {
        val list = database.webDomainHistoryDao().run {
            // Only the first 150 entries are fetched, so filtering never sees rows beyond them.
            this.sendRequestById(150)
        }.filter {
            // The match is a case-sensitive substring test. Domains in MuteImmuneDomainList are
            // then dropped, and page caps the count, so page 10 gives at most 10 results.
            it.domainSource.contains(query, ignoreCase = false)
        }.filterNot { it.domainSource in ConfigLoader.getConfig().MuteImmuneDomainList }.take(page)
        return ArrayList(list.map { it.domainSource })
    }

    suspend fun getTopDomains(page: Int): List<String> =
        database.webDomainHistoryDao().run {
            // page is passed straight through as the row limit.
            this.sendRequestById(page)
        }.map { it.domainSource }
}
