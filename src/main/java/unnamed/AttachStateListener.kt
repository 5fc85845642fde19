/*
 * Ties the owner's component callbacks to the view's window attachment: they are registered on the
 * application context on attach and unregistered on detach.
 */
package unnamed

import android.content.Context
import android.view.View

class AttachStateListener(
  val owner: AttachStateOwner
) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {
    val context: Context = v.context
    // The owner's flag stops repeated attach or detach events from registering or unregistering
    // twice.
    if (!owner.isRegistered) {
      context.applicationContext.registerComponentCallbacks(owner.componentCallbacks)
      owner.isRegistered = true
    }
  }

  override fun onViewDetachedFromWindow(v: View) {
    val context: Context = v.context
    if (owner.isRegistered) {
      context.applicationContext.unregisterComponentCallbacks(owner.componentCallbacks)
      owner.isRegistered = false
    }
  }
}
