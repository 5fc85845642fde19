/*
 * Creates LastRememberedSession values, lists them per FeedEntry and checks names against an
 * entry.
 */
package unnamed

interface WidgetRegistry {

  fun create(description: WidgetDescription): LastRememberedSession

  fun getAll(feedEntry: FeedEntry): Collection<LastRememberedSession>

  fun isAllowed(feedEntry: FeedEntry, name: Name): Boolean
}
