/*
 * instantiateItem builds the page view, adds it to the container and returns the view itself as
 * the page key. isViewFromObject matches that key by identity, and destroyItem removes it. The
 * count reads items.size live.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/** A pager with one page per entry of [items], a list the caller keeps; each page is made by [createView]. */
abstract class ListPagerAdapter<T>(private val items: List<T>) : BasePagerAdapter() {
    abstract fun createView(container: ViewPager, item: T): View

    override fun instantiateItem(container: ViewPager, position: Int): Any =
        createView(container, items[position]).also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
