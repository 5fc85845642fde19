package unnamed

import flipboard.service.Section

object SectionItemFilter : ItemFilter<Section.Update> {
    /**
     * Passes only the start, items, reset and end of an update; other update kinds are dropped.
     */
    override fun test(change: Section.Update): Boolean {
        return change is Section.Update.Finished || change is Section.Update.Cleared ||
            change is Section.Update.ItemAdded || change is Section.Update.Triggered
    }
}
