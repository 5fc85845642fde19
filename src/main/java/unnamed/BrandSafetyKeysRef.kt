/*
 * Calling this bound reference asks the feed page's adapter where the next ad fits after the last
 * visible row. It flags the rows from there and merges their items' brand-safety data into sets,
 * so duplicates collapse. The first item alone supplies the single source URL and the clean flag.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Marks the rows where the next ad may go as its insertion range and gathers their brand-safety
 * targeting keys; null when there is no such row or no item in it.
 */
class BrandSafetyKeysRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): BrandSafetyTargetingKeys? {
        // The bound receiver must be a SectionFeedPage, or this cast throws.
        val feedPage = receiver as SectionFeedPage
        val adapter = feedPage.adapter
        val rows = adapter.items
        val adInsertionIndex = adapter.findAdInsertionIndex(feedPage.lastVisiblePosition, null)
        // -1 from the adapter means there is no insertion point.
        if (adInsertionIndex == -1) return null
        // The range starts at the row the ad would follow; e.g. index 5 and range 3 mark rows 4 to 6.
        val rangeRows = rows.subList(adInsertionIndex - 1, (adInsertionIndex - 1 + AdHelper.adInsertionRangeNgl).coerceAtMost(rows.size))
        // Rows are flagged before the item check below, so they stay flagged even when null is
        // returned.
        rangeRows.forEach { it.isInAdInsertionRange = true }
        val items = FeedRowSizes.toFeedItems(rangeRows)
        val first = items.firstOrNull() ?: return null
        return BrandSafetyTargetingKeys(
            items.flatMap { it.brandSafetyTags }.toSet(),
            items.flatMap { it.brandSafetyKeywords }.toSet(),
            items.flatMap { it.getBrandSafetyAdjacentTopics() }.toSet(),
            items.mapNotNull { it.sourceURL }.toSet(),
            first.sourceURL,
            if (first.brandSafetyTags.isEmpty()) null else first.brandSafetyTags.contains("b:clean")
        )
    }
}
