/*
 * Tells whether a section event's loaded section has the expected remote id; any other event kind
 * throws ClassCastException.
 */
package flipboard.service

import io.reactivex.rxjava3.functions.Function

internal class FieldEqualsMapper(private val expected: String) : Function<Section.SectionEvent, Boolean> {
    override fun apply(e: Section.SectionEvent): Boolean {
        return (e as Section.SectionEvent.SectionLoaded).section.remoteid == expected
    }
}
