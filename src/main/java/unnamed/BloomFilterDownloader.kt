/*
 * Fetches the list of active bloom filters through the callback's API, and downloads bloom filter
 * files with the system DownloadManager, copying each finished file into directory.
 * downloadBloomFilter enqueues a request and then polls the download's row. On success it calls
 * copyDownloadedFile and then reports the copied file's path to the listener. Polling stops on a
 * final status, a missing row or an exception, and each of these is reported through
 * onDownloadFinished. fetchActiveDeals keeps its last successful result in bloomFilters.
 */
package unnamed

import com.liveramp.ats.LiveRampSdk
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.liveramp.ats.model.BloomFilterResponse
import com.liveramp.ats.model.LRAtsConfiguration
import kotlinx.coroutines.delay
import java.io.File
import java.io.IOException

class BloomFilterDownloader(val config: SyncSource2?, val atsConfiguration: LRAtsConfiguration?, val callback: DownloadCallback, val downloadManager: DownloadManager?, val contentResolver: ContentResolver?, val directory: File) {

    /**
     * Holds the data from the last successful fetchActiveDeals. It stays null until the first
     * success, and a failed fetch leaves the previous value in place.
     */
    var bloomFilters: List<BloomFilterResponse>? = null

    /**
     * Saves the downloaded file in [directory] and deletes it from the download provider.
     */
    @SuppressLint("Range")
    @Throws(IOException::class)
    fun copyDownloadedFile(cursor: Cursor, fileName: String) {
        // Does nothing unless the first row reports STATUS_SUCCESSFUL, so calling it for a running
        // or failed download leaves directory untouched.
        if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))

            if (!directory.exists()) {
                // mkdir creates only the final path component, so the parent of directory must
                // already exist.
                directory.mkdir()
            }
            // Copy file to the target directory.
            val file = File(directory, fileName)
            // The file name is the one downloadBloomFilter derived from the URL, which lets that
            // method rebuild the same path afterwards.
            FileUtils.copyStream(file, contentResolver?.openInputStream(uri))

            // Removing the provider's entry is best effort: a failure is only logged, and the copy
            // already made is kept.
            try {
                val rows = contentResolver?.delete(uri, null, null)
                AppLogger.logFine(this, "Rows deleted: $rows, $uri")
            } catch (e: Exception) {
                AppLogger.logWarning(this, "BF file delete failed. ${e.message}")
            }
        }
    }

    /**
     * Downloads a bloom filter file and reports the result to [listener].
     */
    @SuppressLint("Range")
    suspend fun downloadBloomFilter(downloadUrl: String, listener: DownloadListener) {
        AppLogger.logFine(this, "Download started for: $downloadUrl")
        // This is null when config or any link in the chain is null, and the request builder below
        // then treats both sync flags as false.
        val syncConfiguration = config?.configuration?.syncConfiguration

        // Takes the text after the last '/', so a/b/deals.bin gives deals.bin. A URL with no '/'
        // gives lastIndex -1 and keeps the whole string.
        val lastIndex = downloadUrl.lastIndexOf('/')
        val fileName = downloadUrl.substring(lastIndex + 1)
        AppLogger.logFine(this, "App in foreground: ${LiveRampSdk.initialized}")
        // Metered networks are allowed only when useMobileNetwork is true, and device idle is
        // required only when background sync is enabled. Roaming is always allowed, and the API
        // key and config ID are sent as headers.
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setTitle(fileName)
                .setDescription("Downloading")
                .setAllowedOverMetered(syncConfiguration?.useMobileNetwork == true)
                .setAllowedOverRoaming(true)
                .addRequestHeader("sdk-access-key", atsConfiguration?.apiKey)
                .addRequestHeader("sdkConfigId", atsConfiguration?.configID)
                .setRequiresDeviceIdle(syncConfiguration?.isBackgroundSyncEnabled == true)
                .setRequiresCharging(false)
        // A missing download manager yields id -1, whose query returns no row. The loop then
        // reports a failed download.
        val downloadId = downloadManager?.enqueue(request) ?: -1L
        // Last progress value seen, so a log line is written only when the percentage rises.
        var downloadedPercentage = 0

        // The loop ends only on failure, success, an exception, a missing row, or a second
        // pending or paused wait.
        var downloading = true
        // Set after the first pending or paused wait; a further wait ends the polling.
        var waitedBefore = false
        while (downloading) {
            // Check if file is downloaded
            val cursor = downloadManager?.query(DownloadManager.Query().setFilterById(downloadId))
            // The cursor is closed in finally on every pass, whichever branch runs.
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        DownloadManager.STATUS_FAILED -> {
                            AppLogger.logFine(this, "Download failed.")
                            downloading = false
                            listener.onDownloadFinished(null, false)
                        }
                        DownloadManager.STATUS_PAUSED -> {
                            AppLogger.logFine(this, "Download paused")
                            delay(500)
                            // Pending and paused share one flag, so at most about one second is
                            // spent waiting in those states before polling stops. The listener
                            // then gets a failed result.
                            if (waitedBefore) {
                                downloading = false
                                listener.onDownloadFinished(null, false)
                            }
                            waitedBefore = true
                        }
                        // Handled like paused and shares waitedBefore, so pending followed by
                        // paused also stops after the second wait.
                        DownloadManager.STATUS_PENDING -> {
                            AppLogger.logFine(this, "Download pending")
                            delay(500)
                            if (waitedBefore) {
                                downloading = false
                                listener.onDownloadFinished(null, false)
                            }
                            waitedBefore = true
                        }
                        DownloadManager.STATUS_RUNNING -> {
                            // Progress is computed only when the total is positive, which also
                            // avoids dividing by zero.
                            val totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                            if (totalBytes > 0) {
                                val downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                // Integer math truncates: 512 of 2048 bytes gives 25, and 2047 of
                                // 2048 gives 99. This branch has no delay, so the next query
                                // follows at once.
                                val percentage = (downloadedBytes * 100 / totalBytes).toInt()
                                if (downloadedPercentage < percentage) {
                                    AppLogger.logFine(this, "Downloaded: $percentage%")
                                    AppLogger.logFine(this, "File size: $totalBytes B")
                                }
                                downloadedPercentage = percentage
                            }
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            AppLogger.logFine(this, "Download finished for: $downloadUrl")
                            // Copies before reporting, so the path given to the listener points
                            // into directory. An IOException from the copy is caught below and
                            // reported as a failure.
                            copyDownloadedFile(cursor, fileName)
                            downloading = false
                            val targetFile = File(directory, fileName)
                            listener.onDownloadFinished(targetFile.path, true)
                        }
                    }
                } else {
                    // No row for the id counts as a failed download, and this includes id -1 when
                    // no download manager exists.
                    downloading = false
                    listener.onDownloadFinished(null, false)
                }
            } catch (e: Exception) {
                // delay throws CancellationException when the coroutine is cancelled. Because it
                // is an Exception, it is caught here too and reported as a failed download.
                downloading = false
                AppLogger.logWarning(this, "Bloom filter download failed. ${e.message}")
                listener.onDownloadFinished(null, false)
            } finally {
                cursor?.close()
            }
        }
    }

    suspend fun fetchActiveDeals(): List<BloomFilterResponse>? {
        AppLogger.logFine(this, "Active deals fetching started...")
        try {
            // A null activeDealsApi yields a null response and the warning branch. A null config
            // ID is sent as an empty string, while the API key is passed as is.
            val bloomFilterResponse = callback.activeDealsApi?.fetchActiveDeals(atsConfiguration?.apiKey, atsConfiguration?.configID
                    ?: "")
            // Success needs both a response and meta.success. Otherwise the meta message, if any,
            // is logged and null is returned.
            if (bloomFilterResponse != null && bloomFilterResponse.meta.success) {
                bloomFilters = bloomFilterResponse.data
                AppLogger.logFine(this, "Active deals fetched: $bloomFilters")
                return bloomFilters
            } else {
                AppLogger.logWarning(this, "Error while fetching active bloom filters. ${bloomFilterResponse?.meta?.message}")
            }
        } catch (e: Exception) {
            AppLogger.logWarning(this, "Error while fetching active bloom filters. ${e.message}")
        }
        return null
    }
}
