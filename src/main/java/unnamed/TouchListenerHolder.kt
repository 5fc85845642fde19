/*
 * Touch listener that reports a click through ClickTracker on ACTION_UP, but only when both the
 * source and target views still exist. It forwards every event to the target's earlier touch
 * listener. The views are held weakly, so the listener does not keep them alive.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

private object TouchListenerHolder {
    private const val INITIAL_STATE = 0

    class ClickTrackingTouchListener(
        private val tracker: ItemEvent,
        sourceView: View, targetView: View
    ) : View.OnTouchListener {
        private val targetView: WeakReference<View> = WeakReference(targetView)
        private val sourceView: WeakReference<View> = WeakReference(sourceView)
        /**
         * The target's existing listener is read once here, when the listener is built.
         */
        private val delegate: View.OnTouchListener? =
            ViewListenerHelper.getTouchListener(targetView)
        private val enabled = true

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val source = sourceView.get()
            val target = targetView.get()

            if (source != null && target != null && event.action == MotionEvent.ACTION_UP) {
                ClickTracker.track(
                    tracker, source, target
                )
            }
            // With no earlier listener this returns false, so the event is not consumed.
            return delegate != null && delegate.onTouch(v, event)
        }
    }
}
