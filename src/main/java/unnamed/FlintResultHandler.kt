/*
 * Groups a result-checking consumer with unrelated static helpers. Two helpers read a charset
 * parameter from a content-type header or set one on it. Another runs a coroutine block while the
 * thread context is temporarily updated. The accept method casts each result to FlintObject and
 * logs an error when its ads fail isNotNullOrEmpty.
 */
package unnamed

import flipboard.model.FlintObject
import java.nio.charset.Charset
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object FlintResultHandler : CheckedConsumer<Any?> {
    @JvmStatic
    fun charsetOf(contentType: HeaderContentType): Charset? {
        // Returns null both when no charset parameter is present and when Charset.forName rejects
        // the name. Unsupported charsets also raise IllegalArgumentException subtypes, so they
        // return null too.
        val name = contentType.parameter("charset")
        if (name != null) {
            try {
                return Charset.forName(name)
            } catch (e: IllegalArgumentException) {
                return null
            }
        }
        return null
    }

    @JvmStatic
    fun withCharset(contentType: HeaderContentType, charset: Charset): HeaderContentType {
        // Only a top-level type of "text", compared without regard to case, gets the charset name;
        // any other type is returned unchanged.
        val type = contentType.contentType.lowercase(Locale.ROOT)
        if (type != "text") {
            return contentType
        }
        return contentType.withCharsetName(charset.name())
    }

    @JvmStatic
    fun withContextUndispatched(
        context: CoroutineContext,
        value: Any?,
        countOrElement: Any?,
        block: Function2<Any?, Continuation<Any?>, Any?>?,
        continuation: Continuation<Any?>,
    ): Any? {
        // The previous thread-context value is kept so that the finally block restores it, even
        // when the block throws.
        val oldValue = ThreadContextOps.update(context, countOrElement)
        val result: Any?
        try {
            val frame = UndispatchedFrameContinuation<Any?>(continuation, context)
            result = if (block == null) {
                CoroutineStarts.startWrapped(block, value, frame)
            } else {
                block.invoke(value, frame)
            }
        } finally {
            ThreadContextOps.restore(context, oldValue)
        }
        return result
    }

    override fun accept(t: Any?) {
        val it = t as FlintObject
        // Input that is not a FlintObject fails with ClassCastException. Missing ads only produce
        // a log entry and do not throw.
        if (!it.ads.isNotNullOrEmpty()) {
            Logger.main.error("No ads in result object")
        }
    }

    fun onReadyChanged(z: Boolean) {}

    fun isReady(): Boolean {
        throw NullPointerException()
    }

    fun setReady(z: Boolean) {
        throw NullPointerException()
    }
}
