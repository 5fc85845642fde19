/*
 * Handles the server's reply to an ad report by logging it and, when a presigned URL came back and
 * a screenshot was requested, building an in-memory zip bundle and uploading it. accept casts the
 * reply to AdReportResponse, generateDataBundle writes the zip entries from the constructor's
 * view, item, report and source, and doUpload sends the bytes with a PUT on the IO scheduler.
 * Upload success is only logged and failure only sent to the crash reporter, so accept never
 * learns the upload's outcome.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import android.graphics.Bitmap
import android.view.View
import flipboard.core.R
import flipboard.model.AdReportingBody
import flipboard.model.FeedItem
import flipboard.model.ItemFromServer
import flipboard.model.flapresponse.AdReportResponse
import flipboard.service.FlipboardManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class AdReportConsumer<T>(
    val report: AdReportingBody,
    val includeScreenshot: Boolean,
    val view: View,
    val item: FeedItem,
    val source: ReportReason,
) : CheckedConsumer<T> {
    override fun accept(t: T) {
        // T is unconstrained, so any value other than an AdReportResponse fails this cast with a
        // ClassCastException.
        val response = t as AdReportResponse
        Logger.main.info("Successfully reported ad %s", report.toString())
        val presignedUrl = response.presignedUrl
        // Both a URL and the screenshot flag are required; a null bundle from a failed zip write
        // skips the upload.
        if (presignedUrl != null && includeScreenshot) {
            generateDataBundle(view, item, report, source)?.also { bundle ->
                doUpload(bundle, presignedUrl)
            }
        }
    }

    private fun doUpload(bundle: ByteArray, presignedUrl: String) {
        val mediaType = "application/zip".toMediaTypeOrNull()
        // The whole bundle becomes one request body typed as application/zip.
        val body = bundle.toRequestBody(mediaType)
        (
            FlipboardManager.instance
                .apiClient.getService().putFile(presignedUrl, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext {
                    Logger.main.info("Uploaded ad report bundle to %s", presignedUrl) }
                .doOnError { CrashReporter.report("Failed to upload ad report bundle", it) }
        ).subscribeQuietly()
    }

    /**
     * Zips a screenshot, the ad and report JSON and the ad script; returns null if writing fails.
     */
    private fun generateDataBundle(
        view: View,
        item: FeedItem,
        report: AdReportingBody,
        source: ReportReason,
    ): ByteArray? {
        val context = view.context
        // The ad script is read from the referenced item when there is one, otherwise from the
        // item itself.
        val refersTo: ItemFromServer = item.refersTo ?: item
        val output = ByteArrayOutputStream()
        try {
            // use closes the zip, which finishes the archive, so output.toByteArray must run after
            // this block or the bytes would be incomplete.
            ZipOutputStream(output).use { zip ->
                if (source != ReportReason.irrelevant) {
                    // Reports with the irrelevant reason get no screenshot; all other reasons
                    // capture the view on the theme's default background color.
                    val screenshot = ScreenshotPool.getInstance(
                        ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context),
                        context
                    ).capture(view)
                    zip.putNextEntry(
                        ZipEntry("screenshot.jpg")
                    )
                    // JPEG at quality 70 is written straight into the open screenshot.jpg entry.
                    screenshot.bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        70,
                        zip
                    )
                    zip.closeEntry()
                    // The pooled screenshot goes back only after its bitmap has been compressed.
                    ScreenshotPool.recycle(screenshot)
                }
                // The attached ad's JSON is preferred; with no ad holder, no ad, or a null result,
                // the whole feed item is serialized instead.
                val json = item.adHolder?.ad?.let(JsonHelper::toJson) ?: JsonHelper.toJson(item)
                // Entries whose serialization yields null are left out, so the archive may hold
                // fewer than four files.
                json?.let {
                    zip.putNextEntry(ZipEntry("ad.json"))
                    zip.write(it.toByteArray(Charsets.UTF_8))
                    zip.closeEntry()
                }
                JsonHelper.toJson(report)?.let {
                    zip.putNextEntry(ZipEntry("metadata.json"))
                    zip.write(it.toByteArray(Charsets.UTF_8))
                    zip.closeEntry()
                }
                (refersTo.script
                    ?.takeUnless(String::isBlank)
                    ?.let { script ->
                        zip.putNextEntry(ZipEntry("ad.html"))
                        // Only reached for a non-blank script; a null or blank script leaves out
                        // ad.html.
                        zip.write(script.toByteArray(Charsets.UTF_8))
                        zip.closeEntry()
                    })
            }
        } catch (ioe: IOException) {
            // Any write failure drops the partial archive and returns null, which makes accept
            // skip the upload.
            CrashReporter.report("Failed to build ad report bundle", ioe)
            return null
        }
        return output.toByteArray()
    }
}
