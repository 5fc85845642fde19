/*
 * Accepts only SectionChangedEvent items and rejects every other object.
 */
package unnamed

object IsSectionEventFilter : ItemFilter<Any> {
    override fun test(item: Any): Boolean {
        return item is SectionChangedEvent
    }
}
