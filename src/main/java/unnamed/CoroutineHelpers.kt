package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

object CoroutineHelpers {

    /**
     * Contrast ratio between [contentColor] and [color] drawn at [alpha] over [background],
     * computed from their luminances.
     */
    @JvmStatic
    fun contrastRatio(color: Long, contentColor: Long, background: Long, alpha: Float): Float {
        // Example: luminances 1 and 0 give 1.05 / 0.05 = 21. Taking max over min keeps the ratio
        // at 1 or above whatever the order.
        val composite = ColorPacker.compositeOver(Colors.withAlpha(color, alpha), background)
        val lum1 = ColorPacker.luminance(ColorPacker.compositeOver(contentColor, composite)) + 0.05f
        val lum2 = ColorPacker.luminance(composite) + 0.05f
        return Math.max(lum1, lum2) / Math.min(lum1, lum2)
    }

    /** Resumes [completion] with the failure, unwrapping a [DispatchException], and rethrows it. */
    @JvmStatic
    fun resumeWithException(completion: Continuation<*>, exception: Throwable): Nothing {
        // The unwrapped failure both completes the continuation and is thrown to the caller.
        val failure = if (exception is DispatchException) exception.wrapped else exception
        completion.resumeWith(Result.failure(failure))
        throw failure
    }

    /** Starts [source] through its interceptor; a failure is reported to [mediator]. */
    @JvmStatic
    fun startCoroutineCatching(source: Continuation<Unit>, mediator: CompletionCoroutine) {
        try {
            source.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            // The failure reaches mediator and is then rethrown from here.
            resumeWithException(mediator, e)
        }
    }
}
