/*
 * A feed row of the recommended-topics card type that carries a group section link.
 */
package unnamed

import flipboard.model.FeedItem
import java.util.ArrayList

class RecommendedTopicsCardItem(
    val groupLink: GroupSectionLink<FeedItem>,
    sectionItems: ArrayList<*>
) : FeedRow(RowViewType.RECOMMENDED_TOPICS_CARD, true, true, true)
