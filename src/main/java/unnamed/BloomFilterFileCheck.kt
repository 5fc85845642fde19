/*
 * Makes every Bloom filter sync answer depend on one file, "1000-hashed-binary.filter", in the
 * api's directory. syncFilters copies that file from the app assets into the directory. Until the
 * copy succeeds, compareResponses returns true, both status calls return PARTIAL and
 * loadFilterData returns an empty list. Once the file exists, compareResponses returns false, both
 * statuses become FULL and loadFilterData returns one fixed record that points at the file. Deal
 * ids always come back as the single fixed id "11111".
 */
package unnamed

import com.liveramp.ats.model.BloomFilterData
import com.liveramp.ats.model.BloomFilterSyncStatus
import com.liveramp.ats.model.DealIDStatus
import java.io.File
import java.io.InputStream

class BloomFilterFileCheck(
    api: BloomFilterApi?,
    storage: DataSource?,
    fileConfig: CacheConfig?
) : BloomFilterSync(api, storage, fileConfig) {

    /**
     * localDealIds is ignored; the result is true only while the filter file is missing.
     */
    suspend override fun compareResponses(localDealIds: MutableList<out Any?>?): Boolean {
        return !filterFileExists()
    }

    // Copies the bundled filter from the assets into the filter directory.
    suspend override fun syncFilters() {
        var `in`: InputStream? = null
        try {
            `in` = fileConfig?.context?.assets?.open("1000-hashed-binary.filter")
            val storageApi = api
            // The file is built before the null check, so a null api gives a parent of null and a
            // path relative to the working directory.
            val filterFile = File(
                storageApi?.directory,
                "1000-hashed-binary.filter"
            )
            if (storageApi != null) {
                val rootDirectory = storageApi.directory
                if (!rootDirectory.exists()) {
                    // mkdir creates only the last directory level, not missing parents.
                    rootDirectory.mkdir()
                }
            }
            FileUtils.writeStream(filterFile, `in`)
        } catch (ex: Exception) {
            AppLogger.logFine(this, "Error while reading file in test mode: " + ex.message)
        } finally {
            // The stream is null here if opening the asset threw.
            `in`?.close()
        }
    }

    suspend override fun fetchValidDealIds(): MutableList<Any?> {
        return mutableListOf("11111")
    }

    suspend override fun loadFilterData(): List<Any?> {
        // The path is built by string concatenation, so a null api gives "null/...";
        // filterFileExists builds the same path, so the two checks agree.
        val filterFile = File(api?.directory.toString() + File.separator + "1000-hashed-binary.filter")
        return if (filterFile.exists()) {
            listOf(
                BloomFilterData(
                    "11111", filterFile.path, "1000-hashed-binary.filter",
                    "active", 1, 3726935034000L,
                    "110cced9-926f-4368-b298-824d10bb6277", 1000, 780,
                    1675712634000L, 0.95, "LiveRamp"
                )
            )
        } else {
            emptyList()
        }
    }

    suspend override fun fetchSyncStatus(continuePlacements: Boolean): BloomFilterSyncStatus {
        // Status follows only the file's presence; continuePlacements is ignored.
        return if (filterFileExists()) BloomFilterSyncStatus.FULL else BloomFilterSyncStatus.PARTIAL
    }

    suspend override fun fetchDealIdStatus(continuePlacements: Boolean): DealIDStatus {
        return if (filterFileExists()) DealIDStatus.FULL else DealIDStatus.PARTIAL
    }

    fun filterFileExists(): Boolean {
        return File(api?.directory.toString() + File.separator + "1000-hashed-binary.filter").exists()
    }
}
