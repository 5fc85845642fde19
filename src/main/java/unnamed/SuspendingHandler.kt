package unnamed

import androidx.compose.ui.unit.Density

/**
 * Also a Density, so implementers must provide Density's members too.
 */
interface SuspendingHandler : Density {
    fun handle(context: HandlerContext): Any?
}
