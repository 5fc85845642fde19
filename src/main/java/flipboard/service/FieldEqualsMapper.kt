package flipboard.service

import unnamed.Function3

internal class FieldEqualsMapper(private val expected: String) : Function3<Section.SectionEvent, Boolean> {
    override fun apply(e: Section.SectionEvent): Boolean {
        // Callers must pass only loaded events, which the filter above guarantees, or the cast
        // throws.
        return (e as Section.SectionEvent.SectionEventLoaded).sectionId == expected
    }
}
