/*
 * Begins a section and ends it at once, leaving a zero-length trace marker with the label.
 */
package unnamed

import androidx.tracing.Trace

/** Marks a point in the system trace. */
object Tracing {
    @JvmStatic
    fun trace(label: String) {
        Trace.beginSection(label)
        Trace.endSection()
    }
}
