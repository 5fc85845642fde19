/*
 * Holds the arguments for EmbeddedViews.show and, when invoked with a Composer, ORs bit 1 into the
 * stored change bits, normalizes them and forwards the call, ignoring the second argument and
 * returning Unit.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ComposableLambdaWrapper(
    val content: (Context) -> Any?,
    val style: Modifier,
    val onChange: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit,
    val changedBits: Int
) : AbstractLambda(2), (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val flags = BitUtils.normalizeChangedFlags(changedBits or 1)
        EmbeddedViews.show(content, style, onChange, onDismiss, composer, flags)
        return Unit
    }
}
