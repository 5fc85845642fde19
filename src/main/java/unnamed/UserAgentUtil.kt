/*
 * Keeps only printable ASCII, space through tilde, so "Café\tX" becomes "CafX"; also saves bitmaps
 * as JPEG.
 */
package unnamed

object UserAgentUtil {
    /** The user agent with every character that an HTTP header can't carry left out. */
    @JvmStatic
    fun sanitize(userAgent: String): String = userAgent.filter { it in ' '..'~' }

    /** Writes [bitmap] to [file] as a JPEG. */
    @JvmStatic
    fun saveBitmap(bitmap: android.graphics.Bitmap, file: java.io.File) {
        // Quality is 90 of 100; use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
