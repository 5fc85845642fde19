/*
 * Runs a block at once when already on the view's handler thread, and otherwise posts it to that
 * handler.
 */
package unnamed

import android.os.Looper
import android.view.View

internal class MainThreadPoster(private val view: View) : ((() -> Unit) -> Unit) {
    override fun invoke(block: () -> Unit) {
        // With no handler, both sides are null only on a thread without a looper, where the block
        // runs directly; on any other thread the block is dropped.
        if (view.handler?.looper == Looper.myLooper()) {
            block()
        } else {
            view.handler?.post { block() }
        }
    }
}
