package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import androidx.compose.ui.text.Placeholder

/**
 * Helpers related to Async layout.
 */
object AsyncTextLayoutHelper {

    /**
     * Defaults to null, so prefetching stays off unless an executor is provided.
     */
    val executorLocal: ProvidableCompositionLocal<Executor?> =
        staticCompositionLocalOf { null }

    /**
     * Null until the first shouldPrefetchAsync call reaches the processor check. The result is
     * then reused instead of querying the runtime again.
     */
    var multiCoreCache: Boolean? = null

    fun shouldPrefetchAsync(textLength: Int): Boolean {
        // Requires API 28+, a length from 8 up to 999, and at least 4 processors. Lengths 7 and
        // 1000 both return false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                textLength >= 8 &&
                textLength < 1000 &&
                (multiCoreCache ?: (Runtime.getRuntime().availableProcessors() >= 4)
                    .also { multiCoreCache = it })
    }

    /**
     * This function will pre-fetch and cache the TextLayout object on a background thread.
     *
     * It does nothing if no executor is provided, the text is outside the supported length, or
     * the executor rejects the task.
     */
    @Composable
    fun prefetchTextLayout(
        annotatedText: AnnotatedString,
        textStyle: TextStyle,
        fontFamilyResolver: FontFamily.Resolver,
        placeholders: List<AnnotatedString.Range<Placeholder>>,
    ) {
        val executor = executorLocal.current ?: return
        if (!shouldPrefetchAsync(annotatedText.text.length)) {
            return
        }

        // Read layout direction and density from locals, available in Composition
        val layoutDirection = LocalLayoutDirection.current
        val density = LocalDensity.current

        // The task is rebuilt only when one of these inputs changes. It is still submitted again
        // on every composition that reaches here.
        val task = remember(textStyle, layoutDirection, placeholders, annotatedText, density, fontFamilyResolver) {
            TextPrefetchTask(
                textStyle,
                layoutDirection,
                placeholders,
                annotatedText,
                density,
                fontFamilyResolver
            )
        }
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            // Pre-fetching is a performance optimization, if cannot be pre-fetched execution
            // should continue as it would have been without pre-fetching.
        }
    }
}
