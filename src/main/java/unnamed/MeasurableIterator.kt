package unnamed

import androidx.compose.ui.layout.Measurable

/**
 * An iterator over [Measurable]s.
 */
abstract class MeasurableIterator : Iterator<Measurable> {
}
