/*
 * Passes only SectionFollowEvent objects and filters out every other event type.
 */
package unnamed

object SectionUpdateFilter : ItemFilter<Any> {
    override fun test(attachedTocItem: Any): Boolean {
        return (attachedTocItem is SectionFollowEvent)
    }
}
