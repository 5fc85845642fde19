/*
 * Gathers stateless helpers for Compose padding, string checks, formatting, URL host extraction,
 * file size labels, recursive deletion and packed float math. It also acts as a request function
 * that unwraps the magazine from a create-magazine response. Helpers taking an Int treat its bits
 * as flags that zero the matching value before delegating to a plain padding call.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import flipboard.createMagazine.CreateMagazineResponse
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

object CommonUtils : RequestFunction<Any?, Any?> {
    @JvmStatic
    fun horizontalPadding(i: Int): PaddingValues {
        var f = 16f
        if (i and 1 != 0) {
            f = 0f
        }
        return PaddingValues(f.dp, 0.dp, f.dp, 0.dp)
    }

    @JvmStatic
    fun capitalize(text: String?): String? {
        // Null and empty text come back unchanged. Only the first char is uppercased, using the
        // default locale.
        if (text == null || text.length <= 0) {
            return text
        }

        return text.substring(0, 1).uppercase(Locale.getDefault()) + text.substring(1)
    }

    @JvmStatic
    fun clampFloat(value: Float, a: Float, b: Float): Float {
        val lower: Float
        val upper: Float
        if (a < b) {
            lower = a
            upper = b
        } else {
            lower = b
            upper = a
        }
        return max(lower, min(value, upper))
    }

    @JvmStatic
    fun clampInt(i: Int, i2: Int): Int {
        var lower = i2
        var upper = 0
        // Clamps i between 0 and i2 whatever the sign of i2. With i2 = -5 and i = 3 the range is
        // -5..0 and the result is 0, and with i2 = 0 the result is always 0.
        if (i2 > 0) {
            upper = i2
            lower = 0
        }
        return max(lower, min(i, upper))
    }

    @JvmStatic
    fun deleteRecursively(file: File?) {
        // Only the contents are removed. Children go depth first so each subdirectory is empty
        // before its own delete, while the directory passed in is kept and a plain file or missing
        // path is left alone.
        if (file != null && file.exists() && file.isDirectory) {
            for (file2 in file.listFiles()!!) {
                if (file2.isDirectory) {
                    deleteRecursively(file2)
                    file2.delete()
                } else {
                    file2.delete()
                }
            }
        }
    }

    @JvmStatic
    fun equalsIgnoringSpacesAndCase(first: String, second: String): Boolean {
        val lengthFirst = first.length
        val lengthSecond = second.length

        var posFirst = 0
        var posSecond = 0

        while (posFirst < lengthFirst && posSecond < lengthSecond) {
            var charFirst = first[posFirst++]
            var charSecond = second[posSecond++]

            // On a mismatch, a space on one side is skipped by stepping the other index back, so
            // "a b" matches "AB". A trailing space is never consumed once the shorter string ends,
            // so "ab " does not match "ab".
            if (charFirst != charSecond) {
                if (charFirst == ' ') {
                    --posSecond
                    continue
                }
                if (charSecond == ' ') {
                    --posFirst
                    continue
                }
                if (charFirst.lowercaseChar() != charSecond.lowercaseChar()) {
                    return false
                }
            }
        }

        return posFirst == lengthFirst && posSecond == lengthSecond
    }

    @JvmStatic
    fun urlEncode(value: String?): String? {
        return try {
            // Uses form encoding, so a space becomes '+'. Null stays null, and the raw value is
            // returned if the charset is rejected.
            if (value != null) URLEncoder.encode(value, "utf-8") else null
        } catch (e: UnsupportedEncodingException) {
            value
        }
    }

    @JvmStatic
    fun getBooleanOrDefault(key: String, map: Map<String, Boolean>, defaultValue: Boolean): Boolean {
        return if (map.containsKey(key)) map[key]!! else defaultValue
    }

    @JvmStatic
    fun extractHost(url: String?): String? {
        if (url == null) {
            return null
        }

        var i = url.indexOf("://")
        if (i < 0) {
            return null
        }

        val i2 = i + "://".length
        var i3 = url.indexOf('/', i2)
        if (i3 < 0) {
            i3 = url.length
        }

        if (url.lastIndexOf(':', i3) > i2) {
            i3 = url.lastIndexOf(':', i3)
        }

        if (url.startsWith("www")) {
            i += "://".length
        }

        return url.substring(i + "://".length, i3).lowercase(Locale.getDefault())
    }

    @JvmStatic
    fun prettyPrintJson(json: String): String {
        return try {
            // Indents with 6 spaces and turns the "\/" escapes that JSONObject writes back into
            // "/". Text that is not a JSON object, a top-level array included, is returned as is
            // after the stack trace is printed.
            JSONObject(json).toString(6).replace(Regex("\\\\/"), "/")
        } catch (e: JSONException) {
            e.printStackTrace()
            json
        }
    }

    @JvmStatic
    fun getStringOrNull(key: String, map: Map<String, String>): String? {
        return if (map.containsKey(key)) map[key] else null
    }

    @JvmStatic
    fun <T> listOf(vararg os: T): List<T> {
        // Empty and single-element calls get the immutable Collections lists. Larger ones get a
        // fixed-size view backed by the argument array.
        return when (os.size) {
            0 -> Collections.emptyList()
            1 -> Collections.singletonList(os[0])
            else -> os.asList()
        }
    }

    @JvmStatic
    fun isNullOrBlank(text: String?): Boolean {
        // Same trimming rule as java.lang.String.trim(): every char up to ' ' counts as blank
        return text == null || text.trim { it <= ' ' }.isEmpty()
    }

    @JvmStatic
    fun applyPaddingValues(base: Modifier, padding: PaddingValues): Modifier {
        return base.padding(padding)
    }

    @JvmStatic
    fun applyUniformPadding(base: Modifier, all: Float): Modifier {
        return base.padding(all.dp)
    }

    @JvmStatic
    fun applySymmetricPadding(base: Modifier, allHorizontal: Float, allVertical: Float): Modifier {
        return base.padding(allHorizontal.dp, allVertical.dp)
    }

    @JvmStatic
    fun applySymmetricPaddingWithDefaults(
        base: Modifier,
        horizontal: Float,
        vertical: Float,
        i: Int
    ): Modifier {
        return applySymmetricPadding(
            base,
            if (i and 1 != 0) 0f else horizontal,
            if (i and 2 != 0) 0f else vertical
        )
    }

    @JvmStatic
    fun applyPaddingLtrb(
        base: Modifier,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): Modifier {
        // Compose's padding order is start, top, end, bottom, so left and right swap sides in
        // right-to-left layouts.
        return base.padding(left.dp, top.dp, right.dp, bottom.dp)
    }

    @JvmStatic
    fun applyPaddingLtrbWithDefaults(
        base: Modifier,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        i: Int
    ): Modifier {
        // Bits 1, 2, 4 and 8 zero left, top, right and bottom, so i = 5 keeps only top and bottom.
        return applyPaddingLtrb(
            base,
            if (i and 1 != 0) 0f else left,
            if (i and 2 != 0) 0f else top,
            if (i and 4 != 0) 0f else right,
            if (i and 8 != 0) 0f else bottom
        )
    }

    @JvmStatic
    fun formatFileSize(l: Long): String {
        // Units are powers of 1024. At ten units or more the count is truncated to a whole number,
        // and from one to ten units one decimal is shown: 1536 gives "1.5KB" and 15728640 gives
        // "15MB". KB turns whole only at 102400, so 51200 gives "50.0KB", and below 1024 the bare
        // count is returned without a unit.
        if (l >= 10995116277760L) {
            return StringFormatter.format("%dTB", l / 1099511627776L)
        }
        if (l >= 1099511627776L) {
            return StringFormatter.format("%.1fTB", l.toFloat() / 1.0995116E12f)
        }
        if (l >= 10737418240L) {
            return StringFormatter.format("%dGB", l / 1073741824L)
        }
        if (l >= 1073741824L) {
            return StringFormatter.format("%.1fGB", l.toFloat() / 1.0737418E9f)
        }
        if (l >= 10485760L) {
            return StringFormatter.format("%dMB", l / 1048576L)
        }
        if (l >= 1048576L) {
            return StringFormatter.format("%.1fMB", l.toFloat() / 1.048576E6f)
        }
        if (l >= 102400L) {
            return StringFormatter.format("%dKB", l / 1024L)
        }
        if (l >= 1024L) {
            return StringFormatter.format("%.1fKB", l.toFloat() / 1024.0f)
        }
        if (l == 0L) {
            return "0"
        }
        return StringFormatter.format("%d", l)
    }

    @JvmStatic
    fun multiplyPacked(l: Long, l2: Long): Long {
        // Each Long holds two floats as raw bits, one in the high and one in the low 32 bits. The
        // halves are multiplied pairwise, so (2f, 3f) times (4f, 0.5f) gives (8f, 1.5f), and the
        // low product is masked so sign extension cannot touch the high half.
        val rightPrimary = java.lang.Float.intBitsToFloat((l shr 32).toInt())
        val leftPrimary = java.lang.Float.intBitsToFloat((l2 shr 32).toInt())
        val highBits = (rightPrimary * leftPrimary).toRawBits().toLong()
        val rightSecondary = java.lang.Float.intBitsToFloat((l and UInt.MAX_VALUE.toLong()).toInt())
        val leftSecondary = java.lang.Float.intBitsToFloat((l2 and UInt.MAX_VALUE.toLong()).toInt())
        return (highBits shl 32) or (4294967295L and (leftSecondary * rightSecondary).toRawBits()
            .toLong())
    }

    /**
     * Input must be a CreateMagazineResponse or the cast throws. A missing magazine is logged and
     * mapped to null.
     */
    override fun apply(input: Any?): Any? {
        val magazine = (input as CreateMagazineResponse).magazine
        return if (magazine != null) {
            magazine
        } else {
            Logger.main.error("Server sent a null magazine")
            null
        }
    }
}
