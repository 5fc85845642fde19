package unnamed

/**
 * Decides whether an item matches.
 */
interface ItemFilter2 {
    /**
     * Returns true when the item matches.
     */
    fun matches(item: MatchableItem): Boolean
}
