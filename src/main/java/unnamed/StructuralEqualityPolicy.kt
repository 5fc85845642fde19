/*
 * One class plays two roles. As a snapshot policy it compares values with ==. As a consumer it
 * publishes a section event's content guide editions to ContentGuideRepository. Mode only changes
 * toString.
 */
package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy
import flipboard.model.ConfigContentGuide

class StructuralEqualityPolicy<T>(val mode: Int) : CheckedConsumer<T?>, SnapshotMutationPolicy<T?> {

    override fun equivalent(a: T?, b: T?): Boolean {
        return a == b
    }

    override fun accept(o: T?) {
        // Throws if o is not a SectionEvent. An event whose value is null changes nothing.
        val event = o as SectionEvent<*>
        val configGuide = event.value as ConfigContentGuide?
        if (configGuide != null) {
            ContentGuideRepository.editions = configGuide.editions
            // The first edition flagged current, or null if none is flagged.
            ContentGuideRepository.currentEdition = configGuide.editions.firstOrNull { it.currentEdition }
            ContentGuideRepository.updates.subject.onNext(ContentGuideUpdate(configGuide))
        }
    }

    /**
     * Mode 1 prints the class name. Any other mode, such as 0, uses the default object string.
     */
    override fun toString(): String = when (mode) {
        1 -> "StructuralEqualityPolicy"
        else -> super.toString()
    }

    companion object {

        @JvmField
        val REFERENTIAL = StructuralEqualityPolicy<Any?>(0)
        @JvmField
        val STRUCTURAL = StructuralEqualityPolicy<Any?>(1)
    }
}
