/*
 * Holds the arguments of one ScreenContent call and replays that call with them when invoked with
 * a composer.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class ScreenContentLambda2(
    private val viewModel: OffsetMeasurer,
    private val onAction: Function0<Unit>,
    private val config: ScreenConfig,
    private val content: CoroutineScopeHolder,
    private val changed: Int,
    private val defaultFlag: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The changed argument passed in is ignored; the captured flags, with bit 0 set, go
        // through BitUtils.updateChangedFlags.
        val updatedFlags = BitUtils.updateChangedFlags(this.changed or 1)
        val defaults = defaultFlag
        ScreenContent(
            viewModel = viewModel,
            onAction = onAction,
            config = config,
            content = content,
            composer = composer,
            changed = updatedFlags,
            defaultFlag = defaults
        )
    }
}
