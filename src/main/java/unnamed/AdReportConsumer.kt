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

/**
 * After a successful ad report, optionally uploads a zip bundle of the ad to the presigned URL in
 * the response.
 */
class AdReportConsumer<T>(
    val report: AdReportingBody,
    val includeScreenshot: Boolean,
    val view: View,
    val item: FeedItem,
    val source: ReportReason,
) : Consumer2<T> {
    override fun accept(t: T) {
        val response = t as AdReportResponse
        AdReporter.log.info("Successfully reported ad %s", report.toString())
        val presignedUrl = response.presignedUrl
        // The upload happens only with both a presigned URL and includeScreenshot; a null bundle
        // skips it.
        if (presignedUrl != null && includeScreenshot) {
            generateDataBundle(view, item, report, source)?.also { bundle ->
                doUpload(bundle, presignedUrl)
            }
        }
    }

    private fun doUpload(bundle: ByteArray, presignedUrl: String) {
        // An unparsable media type leaves it null instead of aborting the upload.
        val mediaType = try {
            ContentType.parse("application/zip")
        } catch (iae: IllegalArgumentException) {
            null
        }
        val body = MultipartFile.create(bundle.size, mediaType, bundle)
        // The upload and its callbacks run on the background scheduler; results go to
        // AdUploadResultConsumer and errors to AdReportErrorHandler.
        ObservableUtils.subscribe(
            FlipboardManager.instance
                .services().uploadApi.value.putFile(presignedUrl, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(
                    AdUploadResultConsumer(presignedUrl))
                .doOnError(AdReportErrorHandler.instance)
        )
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
        // The script comes from refersTo when present, otherwise from the item itself.
        val refersTo: ItemFromServer = item.refersTo ?: item
        val output = ByteArrayOutputStream()
        try {
            // use closes the zip even when writing fails.
            ZipOutputStream(output).use { zip ->
                if (source != ReportReason.irrelevant) {
                    val screenshot = ScreenshotPool.getInstance(
                        ThemeAttrs.resolveColor(R.attr.backgroundDefault, context),
                        context
                    ).capture(view)
                    zip.putNextEntry(
                        ZipEntry("screenshot.jpg")
                    )
                    // JPEG at quality 70 is written straight into the open zip entry.
                    screenshot.bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        70,
                        zip
                    )
                    zip.closeEntry()
                    // The screenshot is returned to the pool only after compression has finished.
                    ScreenshotPool.recycle(screenshot)
                }
                // The ad's JSON is preferred, with the whole item as fallback; a null result
                // leaves out ad.json.
                val json = item.adHolder?.ad?.let(JsonConverter::toJson) ?: JsonConverter.toJson(item)
                json?.let {
                    zip.putNextEntry(ZipEntry("ad.json"))
                    zip.write(it.toByteArray(Encodings.charset))
                    zip.closeEntry()
                }
                JsonConverter.toJson(report)?.let {
                    zip.putNextEntry(ZipEntry("metadata.json"))
                    zip.write(it.toByteArray(Encodings.charset))
                    zip.closeEntry()
                }
                (refersTo.script
                    ?.takeUnless(String::isBlank)
                    ?.let { script ->
                        zip.putNextEntry(ZipEntry("ad.html"))
                        zip.write(script.toByteArray(Encodings.charset))
                        zip.closeEntry()
                    })
            }
        } catch (ioe: IOException) {
            // Any IOException drops the whole bundle, so nothing is uploaded.
            ErrorReporter3.report("Failed to build ad report bundle", ioe)
            return null
        }
        // Read after use has closed the zip, so the archive is complete.
        return output.toByteArray()
    }
}
