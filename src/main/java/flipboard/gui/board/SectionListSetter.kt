/*
 * Writes the favorites from each result into the shared holder, replacing the previous list, so
 * code outside the stream can read them.
 */
package flipboard.gui.board

import flipboard.service.Section
import unnamed.FavoritesResult
import unnamed.MutableHolder
import unnamed.CheckedConsumer

class SectionListSetter(val sections: MutableHolder<List<Section>>) : CheckedConsumer<FavoritesResult> {
    override fun accept(favoritesResult: FavoritesResult) {
        sections.value = favoritesResult.favorites
    }
}
