package unnamed

/**
 * Returns null if any group yields null names; an empty input gives an empty set.
 */
fun unionOfSets(result: Iterable<FeedGroup>): HashSet<Name>? {
    return result.fold(HashSet<Name>()) { acc, groups ->
        // Any group without names makes the whole union unavailable
        val items = groups.collectNames() ?: return null
        acc.addAll(items)
        acc
    }
}
