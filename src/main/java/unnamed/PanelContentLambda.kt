/*
 * Holds the arguments of a composable panel call, so invoking it with a Composer repeats that call
 * with the same arguments.
 */
package unnamed

import androidx.compose.runtime.Composer

/**
 * Recomposes the panel content with the captured arguments.
 */
class PanelContentLambda(
    val enabled: Boolean,
    val viewState: lj8,
    val onToggle: pb4,
    val onSelect: rg4,
    val title: String,
    val modifier: u42,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed value is ORed with 1 before it goes through mg1.f. The changedFlags
        // argument is not used.
        h10.b(enabled, viewState, onToggle, onSelect, title, modifier, composer, mg1.f(changed or 1))
    }
}
