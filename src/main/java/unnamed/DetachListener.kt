/*
 * Cancels the owner scope once the view detaches, and unregisters itself first so it fires once.
 */
package unnamed

import android.view.View

class DetachListener(val owner: ExceptionHandlingScope) : View.OnAttachStateChangeListener {

  override fun onViewAttachedToWindow(v: View) {
    // Do nothing
  }

  override fun onViewDetachedFromWindow(v: View) {
    v.removeOnAttachStateChangeListener(this)
    owner.cancel(null)
  }
}
