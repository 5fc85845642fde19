/*
 * Narrows page creation to ViewPager containers. The platform overload casts its container and
 * delegates, so subclasses implement only the ViewPager version.
 */
package unnamed

import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** A PagerAdapter whose pages are always created inside a ViewPager. */
abstract class BasePagerAdapter : PagerAdapter() {
    abstract fun instantiateItem(container: ViewPager, position: Int): Any

    override fun instantiateItem(container: ViewGroup, position: Int): Any = instantiateItem(container as ViewPager, position)
}
