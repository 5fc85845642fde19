/*
 * Two-argument function that renders the error content with the captured loading action, options
 * and holder; the first argument is the composer and the second is ignored.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ContentLambda5(
    val loading: () -> Unit,
    val error: DisplayOptions,
    val modifier: CoroutineScopeHolder,
    val changed: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // The lowest bit of the captured flags is set before they are converted.
        val flags = BitUtils.updateChangedFlags(changed or 1)
        ErrorContent.render(loading, error, modifier, composer, flags)
        return Unit
    }
}
