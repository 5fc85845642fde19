/*
 * Passes only Changed section events whose section has the same remoteid as the given section.
 */
package unnamed

import flipboard.service.Section
import io.reactivex.rxjava3.functions.Predicate

class SectionMatchFilter(private val section: Section) : Predicate<Any> {
    override fun test(o: Any): Boolean {
        val event = o as Section.SectionEvent
        return event is Section.SectionEvent.Changed && event.section.remoteid == section.remoteid
    }
}
