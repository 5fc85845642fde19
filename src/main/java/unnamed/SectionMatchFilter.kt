package unnamed

import flipboard.service.Section

class SectionMatchFilter(private val section: Section) : Predicate<Any> {
    override fun test(o: Any): Boolean {
        val event = o as Section.SectionEvent
        // Passes only change events whose source matches this section.
        return event is Section.SectionEvent.Changed && event.source.matches(section)
    }
}
