package flipboard.gui.board

import flipboard.service.Section
import unnamed.FavoritesResult
import unnamed.MutableHolder
import unnamed.Consumer2

/**
 * Copies the loaded favorite sections into the shared load state, which the board creator later
 * appends to the account's sections.
 */
class SectionListSetter(val sections: MutableHolder<List<Section>>) : Consumer2<FavoritesResult> {
    override fun accept(favoritesResult: FavoritesResult) {
        sections.value = favoritesResult.favorites
    }
}
