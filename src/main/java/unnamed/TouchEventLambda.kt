/*
 * Forwards each MotionEvent to the PointerInteropFilter's onTouchEvent handler, read afresh on
 * every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerInteropFilter

internal class TouchEventLambda(val owner: PointerInteropFilter) : Function1<MotionEvent, Unit> {
    override fun invoke(p1: MotionEvent) { owner.onTouchEvent.invoke(p1) }
}
