/*
 * Contract for per-section maps keyed by Section, a preselect flag that implementations set
 * through markPreselectHandled, and a navigation source string.
 */
package unnamed

import flipboard.service.Section
import java.util.LinkedHashMap

interface ChangeTracker {
    /**
     * LinkedHashMap keeps the sections in insertion order.
     */
    fun savedPositions(): LinkedHashMap<Section, String?>

    fun usageTrackers(): LinkedHashMap<Section, SectionUsageTracker>

    fun pausedSections(): LinkedHashMap<Section, Boolean>

    fun isPreselectHandled(): Boolean

    fun markPreselectHandled()

    fun navFrom(): String
}
