/*
 * Subclasses draw a module by implementing bind, which bindItem calls after storing the section
 * and item, so bind can read both. Visibility changes go to setActive, which by default returns
 * its argument unchanged.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import flipboard.model.FeedItem
import flipboard.service.Section

/** Base view of a discovery module: holds the module item and its section, and binds them in [bind]. */
abstract class DiscoveryModuleView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Unset until the first bindItem, so reading feedItem or item before then throws.
     */
    lateinit var feedItem: FeedItem
    val item: FeedItem get() = feedItem
    var section: Section? = null
    private var tracker: SectionUsageTracker? = null
    val sectionViewUsageTracker: SectionUsageTracker? get() = tracker

    fun setSectionViewUsageTracker(tracker: SectionUsageTracker?) {
        this.tracker = tracker
    }

    fun bindItem(parent: Section?, section: Section, item: FeedItem) {
        this.section = section
        feedItem = item
        bind()
    }

    fun handleVisibilityChange(isVisible: Boolean): Boolean = setActive(isVisible)

    open fun setActive(active: Boolean): Boolean = active

    abstract fun bind()
}
