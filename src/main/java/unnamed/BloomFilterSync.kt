/*
 * Keeps locally stored bloom filters for deals in step with the filter list that the downloader
 * reports, and tests user identifiers against a downloaded filter file. The open instance methods
 * hand off to companion functions that take the instance as a parameter, so a subclass that
 * overrides compareResponses or loadFilterData changes what those functions see. A sync compares
 * the reported versions with the stored rows. It then replaces rows and starts downloads through
 * callbacks. Status queries and removeExpired read the same stored rows through loadFilterData.
 */
package unnamed

import com.liveramp.ats.model.BloomFilterData
import com.liveramp.ats.model.BloomFilterResponse
import com.liveramp.ats.model.BloomFilterSyncStatus
import com.liveramp.ats.model.DealIDStatus
import com.liveramp.ats.model.Identifier
import com.liveramp.ats.model.IdentifierDeal
import java.io.File
import java.util.BitSet
import java.util.Calendar
import kotlin.math.ln

open class BloomFilterSync(
    val api: BloomFilterDownloader?,
    val storage: DataSource,
    val fileConfig: CacheConfig?
) {

    companion object {
        /**
         * Returns null when there are no responses, true as soon as any reported deal is unknown
         * or has a different version, and false otherwise, including for an empty list. Stored
         * deals that no response mentions are not counted as a change.
         */
        suspend fun hasChangedDeals(sync: BloomFilterSync, responses: List<BloomFilterResponse?>?): Boolean? {
            if (responses == null) return null
            val stored = sync.loadFilterData()
            for (resp in responses) {
                val existing = stored?.find { it.dealId == resp?.dealId }
                if (existing == null || existing.version != resp?.version) {
                    return true
                }
            }
            return false
        }

        suspend fun syncResponses(sync: BloomFilterSync) {
            val responses = sync.api?.bloomFilters ?: return
            // Returns unless a change was found, so unchanged or missing responses start no
            // downloads.
            if (sync.compareResponses(responses) != true) return
            val stored = sync.storage.repository?.getAllIdentifiers()
            for (resp in responses) {
                val existing = sync.loadFilterData()?.find { it.dealId == resp?.dealId }
                if (existing == null) {
                    // The row is stored before its download starts, with a null second field, and
                    // the callback gets the identifiers read above.
                    sync.storage.insertFilter(resp.toBloomFilterData())
                    sync.api?.downloadBloomFilter(
                        "https://api-prod.launch.liveramp.com/bloom-filters-mobile/bloom-filter-binary/"
                            + resp?.dealName,
                        BloomFilterDownloadCallback(sync, resp, stored)
                    )
                } else if (existing.version != resp?.version) {
                    // An outdated deal loses its row and, only when fileConfig is set, its file,
                    // before the new version is stored and fetched.
                    sync.storage.deleteFilter(existing.dealId)
                    if (sync.fileConfig != null) {
                        existing.filePath?.let { File(it).delete() }
                    }
                    sync.storage.insertFilter(resp.toBloomFilterData())
                    sync.api?.downloadBloomFilter(
                        "https://api-prod.launch.liveramp.com/bloom-filters-mobile/bloom-filter-binary/"
                            + resp?.dealName,
                        RetryBloomFilterDownloadCallback(sync, resp, stored)
                    )
                }
            }
        }

        suspend fun getValidDealIds(sync: BloomFilterSync): List<String>? {
            val filters = sync.api?.getActiveDeals() ?: return null
            // The filter leaves only non-blank ids, so the !! in map always sees a value.
            return filters.filter { !it?.dealId.isNullOrBlank() }.map { it?.dealId!! }
        }

        suspend fun getSyncStatus(sync: BloomFilterSync, isError: Boolean): BloomFilterSyncStatus {
            val responses = sync.api?.bloomFilters
            val changed = sync.compareResponses(responses)
            val dataList = sync.loadFilterData()
            val storedIds = sync.getDealIds()
            val responseIds = sync.api?.bloomFilters?.map { it?.dealId }
            // ERROR comes from isError, from a null comparison, or from a change with nothing
            // stored. Example: stored ids a and b with unchanged responses for a only gives
            // PARTIAL, because hasChangedDeals ignores b but containsAll does not.
            if (!isError && changed != null && ((dataList != null && dataList.isNotEmpty()) || !changed)) {
                if (changed) {
                    return BloomFilterSyncStatus.PARTIAL
                } else if (responseIds != null && !responseIds.containsAll(storedIds)) {
                    return BloomFilterSyncStatus.PARTIAL
                } else {
                    return BloomFilterSyncStatus.FULL
                }
            }
            return BloomFilterSyncStatus.ERROR
        }

        suspend fun getDealIdStatus(sync: BloomFilterSync, isOffline: Boolean): DealIDStatus {
            val responses = sync.api?.bloomFilters
            val changed = sync.compareResponses(responses)
            val dataList = sync.loadFilterData()
            // OFFLINE is checked only after the comparison and the load have already run.
            if (isOffline) {
                return DealIDStatus.OFFLINE
            }
            if (changed != null && ((dataList != null && dataList.isNotEmpty()) || !changed)) {
                if (!changed) {
                    return DealIDStatus.FULL
                }
                return DealIDStatus.PARTIAL
            }
            return DealIDStatus.ERROR
        }

        /**
         * A missing dealId becomes an empty string. The expiry and creation times are multiplied
         * by 1000, which puts expiryDate on the millisecond scale that removeExpired compares it
         * against.
         */
        private fun BloomFilterResponse?.toBloomFilterData(): BloomFilterData {
            return BloomFilterData(
                this?.dealId ?: "", null, this?.dealName, this?.status, this?.version,
                this?.expiryDate?.let { it * 1000 }, this?.salt, this?.inputSize, this?.sizeInBytes,
                this?.dateCreated?.let { it * 1000 }, this?.accuracy, this?.creator
            )
        }
    }

    open suspend fun compareResponses(responses: List<BloomFilterResponse?>?): Boolean? {
        return hasChangedDeals(this, responses)
    }

    open suspend fun syncFilters() {
        syncResponses(this)
    }

    open suspend fun fetchValidDealIds(): List<String>? {
        return getValidDealIds(this)
    }

    open suspend fun loadFilterData(): List<BloomFilterData>? {
        return storage.repository?.database?.w()?.loadAllFilters()
    }

    suspend fun getDealIds(): List<String?> {
        val result = mutableListOf<String?>()
        loadFilterData()?.forEach { result.add(it.dealId) }
        return result
    }

    open suspend fun fetchSyncStatus(isError: Boolean): BloomFilterSyncStatus {
        return getSyncStatus(this, isError)
    }

    open suspend fun fetchDealIdStatus(isOffline: Boolean): DealIDStatus {
        return getDealIdStatus(this, isOffline)
    }

    /**
     * A filter is removed only when it has an expiry time and the current time in milliseconds is
     * past it. Its file is deleted only when fileConfig is set.
     */
    suspend fun removeExpired() {
        val now = Calendar.getInstance().timeInMillis
        val dataList = loadFilterData()
        if (dataList == null) return
        for (data in dataList) {
            val expiry = data.expiryDate
            if (expiry != null && now > expiry) {
                storage.deleteFilter(data.dealId)
                if (fileConfig != null) {
                    data.filePath?.let { File(it).delete() }
                }
            }
        }
    }

    suspend fun matchIdentifiers(sync: BloomFilterSync, identifiers: List<Identifier>?, dealId: String?, path: String?) {
        // Returns with no writes when identifiers, deal id, filter file or a positive inputSize
        // are missing.
        if (identifiers == null || identifiers.isEmpty() || dealId == null || dealId.isBlank()) return
        val file = if (path != null) File(path) else null
        if (file == null || !file.exists()) return
        val repository = sync.storage.repository
        val filterData = repository?.database?.w()?.getFilterByName(dealId)
        val filterBytes = file.readBytes()
        val salt = filterData?.salt ?: ""
        val inputSize = filterData?.inputSize ?: 0
        if (inputSize <= 0) return
        val accuracy = filterData?.accuracy ?: 0.0

        // Filter size in bits, rounded up to whole bytes, and the number of hashes (at least one)
        val numBits = -(inputSize * ln(1 - accuracy)) / (ln(2.0) * ln(2.0))
        // Example: inputSize 1000 and accuracy 0.99 give numBits about 9585.4. Since 9585 % 8 is
        // 1, m is 9592. The integer division m / inputSize gives 9, and k is 9 × ln 2 ≈ 6.2, so 6
        // hashes.
        val m = numBits.toInt() + 8 - (numBits.toInt() % 8)
        val bitsPerInput = (m / inputSize).toDouble()
        var k = (bitsPerInput * ln(2.0)).toInt()
        if (k <= 0) k = 1

        val filterBits = BitSet(m)
        for ((byteIndex, byteVal) in filterBytes.withIndex()) {
            val intVal = byteVal.toInt()
            val bitOffset = byteIndex * 8
            for (bit in 0..7) {
                // Shifting left by bit brings bit (7 − bit) into the 128 position, so each byte's
                // most significant bit lands first. For byte 2, the bits go to indexes 16 to 23.
                filterBits.set(bitOffset + bit, ((intVal shl bit) and 128) != 0)
            }
        }

        for (identifier in identifiers) {
            val md5Hash = identifier.md5
            if (md5Hash != null) {
                var allHashesPresent = true
                // Each char of the md5 string becomes one byte from its code, and the
                // salt-plus-counter seed is converted the same way.
                val md5Bytes = md5Hash.toCharArray().map { it.code.toByte() }.toByteArray()
                for (i in 0 until k) {
                    // Each index: md5 of (sha256 of (identifier + salt + i)) + salt + i
                    val seed = salt + i
                    val seedBytes = seed.toCharArray().map { it.code.toByte() }.toByteArray()
                    val input1 = md5Bytes + seedBytes
                    val sha256Result = Illuminants.hash("sha256", input1)
                    val md5Result = Illuminants.hash("md5", sha256Result + seedBytes)
                    var hashValue = 0
                    for (b in md5Result) {
                        // Shifting a 32-bit Int by 8 per byte pushes earlier bytes out, so mostly
                        // the last four bytes decide the value. Signed bytes from −128 to 127 are
                        // added as they are.
                        hashValue = (hashValue shl 8) + b.toInt()
                    }
                    // abs of the remainder keeps the index between 0 and m − 1, which fits the
                    // BitSet.
                    val index = Math.abs(hashValue % m)
                    // One clear bit is enough to rule the identifier out, so the remaining hashes
                    // are skipped.
                    if (index >= m || !filterBits.get(index)) {
                        allHashesPresent = false
                        break
                    }
                }
                if (allHashesPresent) {
                    // An identifier whose k bits are all set is stored through insertDeal.
                    // continue skips the insertIdentifierDeal call below.
                    sync.storage.repository?.insertDeal(IdentifierDeal(identifier.userId, dealId))
                    continue
                }
            }
            // Reached when the identifier has no md5 or a bit was clear.
            sync.storage.repository?.database?.z()?.insertIdentifierDeal(identifier.userId, dealId)
        }
    }
}
