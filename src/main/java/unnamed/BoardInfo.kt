/*
 * An immutable bundle of a board's core feed info, its id, version, ranking, subsections and
 * optional filter.
 */
package unnamed

import flipboard.model.BoardRanking

data class BoardInfo(
    val core: FeedInfoCore,
    val boardId: String,
    val version: Int,
    val ranking: BoardRanking,
    val subsections: ArrayList<*>,
    val filter: BoardFilter?,
)
