package unnamed

import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Type
import kotlinx.serialization.json.JsonObject

object ParseUtils {
    val unitScale = wo3(1f, 1f)

    fun createResult(
        response: qka,
        payloadType: Type,
        converter: tl2
    ): cw8 {
        // When response.a.M is true, the result is built from response.b; a null body with a Unit
        // payload type becomes Unit.
        if (response.a.M) {
            val content = response.b
            return if (content != null) {
                cw8.d(content, response)
            } else {
                if (payloadType == Unit::class.java) {
                    cw8.d(Unit, response)
                } else {
                    cw8.c(null, response)
                }
            }
        }
        // With no response.c, the result is cw8.c(null, response) and the converter is not run.
        val raw = response.c ?: return cw8.c(null, response)

        return try {
            val body = converter.a(raw)
            cw8.c(body, response)
        } catch (ex: Throwable) {
            // Any converter failure, errors included, is wrapped rather than thrown.
            cw8.e(ex, response)
        }
    }

    fun Throwable.mapException(
        payloadType: Type,
        converter: tl2,
    ): cw8 {
        return when (this) {
            is IOException -> cw8.b(this)
            is a36 -> {
                // An a36 with no response maps to cw8.c(null, null).
                val response = this.a ?: return cw8.c(null, null)
                createResult(response, payloadType, converter)
            }

            else -> cw8.e(this, null)
        }
    }

    /**
     * Widens ints, e.g. intArrayOf(1, 2) gives longArrayOf(1L, 2L); a LongArray is returned as is,
     * anything else gives null.
     */
    fun Serializable?.toLongArray() = when (this) {
        is IntArray -> LongArray(size) { this@toLongArray[it].toLong() }
        is LongArray -> this
        else -> null
    }

    fun decodeJson(json: wu6, key: String, element: JsonObject, strategy: et3): Any? =
        zx6(json, element, key, strategy.descriptor).e(strategy)

    /**
     * A null prefix is false and an empty prefix is true; e.g. [1, 2, 3] starts with [1, 2].
     */
    fun ByteArray.startsWith(prefix: ByteArray?): Boolean {
        if (prefix == null) {
            return false
        }
        if (size < prefix.size) {
            return false
        }
        for (i in prefix.indices) {
            if (this[i] != prefix[i]) {
                return false
            }
        }
        return true
    }
}
