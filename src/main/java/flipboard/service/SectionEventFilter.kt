/*
 * Accepts only SectionLoaded events and rejects every other event kind.
 */
package flipboard.service

import unnamed.ItemFilter

object SectionEventFilter : ItemFilter<Section.SectionEvent> {
    override fun test(e: Section.SectionEvent): Boolean {
        return e is Section.SectionEvent.SectionLoaded
    }
}
