/*
 * List entries, each with a mutable position: a creator slot printed as "CREATOR", or a section
 * with optional remote info, printed as its title and remote id.
 */
package flipboard.gui.board

import flipboard.service.Section
import unnamed.BoardInfo

abstract class BoardListItem(
        var position: Int
) {
    class CreatorItem(position: Int) : BoardListItem(position) {
        override fun toString(): String = "CREATOR"
    }

    class SectionItem(position: Int, val section: Section) : BoardListItem(position) {
        @JvmField var remoteInfo: BoardInfo? = null
        override fun toString(): String {
            return "${section.title} : ${section.tocSection.remoteid}"
        }
    }
}
