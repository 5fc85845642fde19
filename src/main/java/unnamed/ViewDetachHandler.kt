package unnamed

import android.view.View
import android.view.ViewParent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.customview.poolingcontainer.R

/**
 * Releases the [host] when the view detaches from the window, unless one of the
 * host's ancestors is tagged as a reused view.
 */
class ViewDetachHandler(
    val host: AbstractComposeView,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {
        // Walks the parent chain from the host's parent up to the root, where parent becomes null.
        val isReusedView = generateSequence<ViewParent>(host.parent) { it.parent }
            .any { it is View && (it.getTag(R.id.is_pooling_container_tag) as? Boolean ?: false) }
        if (!isReusedView) {
            // Release only when no ancestor is reused, since a reused ancestor may attach this
            // host again.
            host.disposeComposition()
        }
    }
}
