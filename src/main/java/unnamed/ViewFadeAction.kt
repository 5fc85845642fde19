/*
 * A function reference that fades the presenter's edit-home button as a numeric progress value
 * rises, and hides the button from 0.8 upward.
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class ViewFadeAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(p1: Any?) {
        // The argument must be a Number and the receiver a HomeCarouselPresenter; otherwise the
        // casts throw.
        val numberVal = (p1 as Number).toFloat()
        val view = (receiver as HomeCarouselPresenter).editHomeButton
        // The alpha is one minus inverseLerp of the value over the range 0 to 0.8.
        view.alpha = 1.0f - inverseLerp(numberVal, 0.0f, 0.8f)
        view.visibility = if (numberVal >= 0.8f) View.INVISIBLE else View.VISIBLE
    }
}
