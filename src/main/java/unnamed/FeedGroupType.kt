/*
 * A constant set that group type strings are checked against by membership.
 */
package unnamed

/** Group types that are shown whole on one page instead of being split into franchise pages. */
object FeedGroupType {
    val singlePageTypes = setOf("recommendedTopics", "recommendedMagazines")
}
