/*
 * Stores each reported content size on the PopupLayout before asking it to update its position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.PopupLayout

internal class PopupSizeLambda(val intPopupSize: PopupLayout) : Function1<IntSize, Unit> {
    override fun invoke(p1: IntSize) { intPopupSize.popupContentSize = p1; intPopupSize.updatePosition() }
}
