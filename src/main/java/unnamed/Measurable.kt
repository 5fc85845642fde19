/*
 * Declares a single method mapping a Long to a Placeable, on top of SpanProvider.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

interface Measurable : SpanProvider {
    fun valueAt(v: Long): Placeable

}
