/*
 * Puts each received list into the switcher's adapter and redraws everything. T must really be a
 * list of FeedSection.
 */
package unnamed

import flipboard.gui.section.SectionSwitcher
import flipboard.model.FeedSection

class SectionListUpdater<T>(private val switcher: SectionSwitcher) : CheckedConsumer<T> {
    override fun accept(list: T) {
        val adapter = switcher.adapter
        adapter.items = list as List<FeedSection?>
        adapter.notifyDataSetChanged()
    }
}
