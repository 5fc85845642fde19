/*
 * Slides the subsections bar with the list's vertical scroll and stores that offset on the owner.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import flipboard.space.TopicSpaceView

internal class HeaderScrollListener(@JvmField val owner: TopicSpaceView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = owner.translationOffset - dy.toFloat()

        owner.subsectionsBar.let { bar ->
            val clamp = offset.coerceIn(-bar.height.toFloat(), 0f)
            owner.translationOffset = clamp
            bar.translationY = clamp
        }
    }
}
