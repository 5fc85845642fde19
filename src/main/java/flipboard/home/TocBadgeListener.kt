package flipboard.home

import android.view.View
import unnamed.CheckedConsumer
import unnamed.SectionStateManager

/**
 * Consumer that updates the notifications badge on a [TabletTocAdapter].
 */
class TocBadgeListener<T>(val adapter: TabletTocAdapter) : CheckedConsumer<T> {
    /**
     * The event value is ignored; the badge shows only while the total unread count is above zero.
     */
    override fun accept(event: T) {
        adapter.notificationsBadge.visibility =
            if (SectionStateManager.instance.unreadTotal > 0) View.VISIBLE else View.GONE
    }
}
