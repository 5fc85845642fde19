package unnamed

/**
 * Decides whether an item matches.
 */
interface MatchableItemFilter {
    /**
     * Returns true when the item matches.
     */
    fun matches(item: MatchableItem): Boolean
}
