/*
 * Zero-argument callback that passes the holder's textLayoutResult and layoutState to applyLayout.
 * It throws if textLayoutResult is null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FocusRequestAction(val text: ScrollCoordinates) :  Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val textLayoutResult = this.text.textLayoutResult!!
        this.text.applyLayout(textLayoutResult, this.text.layoutState)
    }
}
