package unnamed

import flipboard.service.Section

object SectionItemFilter : ItemFilter<Section.Change> {
    /**
     * Passes only Begin, Items, Reset and End changes; other change kinds are dropped.
     */
    override fun test(change: Section.Change): Boolean {
        return change is Section.Change.End || change is Section.Change.Reset ||
            change is Section.Change.Items || change is Section.Change.Begin
    }
}
