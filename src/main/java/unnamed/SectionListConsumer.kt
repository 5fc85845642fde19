package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.gui.section.SectionSwitcher
import flipboard.model.FeedItem

/**
 * Hands each received list to the adapter of a [SectionSwitcher] and refreshes it.
 */
class SectionListConsumer<T: Any>(val section: SectionSwitcher) : Consumer<T> {

    override fun accept(t: T) {
        // The cast is unchecked: any list passes, and a non-list value throws ClassCastException.
        val items = t as List<FeedItem>
        val adapter = section.adapter
        adapter.items = items
        // The items are set first, so the refresh sees the new list.
        adapter.refresh()
    }

}
