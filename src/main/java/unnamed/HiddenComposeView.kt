package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.R
import java.util.ArrayList

/**
 * Invisible container that holds a pool of host views and is hidden from the layout inspector.
 */
class HiddenComposeView(context: Context) : ViewGroup(context) {
    val slots = 5
    val views = ArrayList<View>()
    val reusable = ArrayList<View>()
    val state = HostViewRegistry()
    var nextIndex : Int

    init {
        // The pooled host views may draw outside this zero-size container.
        clipChildren = false
        val owner = CanvasHostView(context)
        addView(owner)
        views += owner
        reusable += owner
        nextIndex = 1
        // Hides this container from the layout inspector.
        setTag(R.id.hide_in_inspector_tag, true)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // nothing to do
    }

    override fun requestLayout() {
        // do nothing
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always zero size, so the container takes up no space.
        setMeasuredDimension(0, 0)
    }
}
