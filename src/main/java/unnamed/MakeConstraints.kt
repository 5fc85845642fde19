@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.Constraints

/** Packs the bounds into the Long form of [Constraints] that the copied measure policies take. */
fun makeConstraints(
    minWidth: Int = 0,
    maxWidth: Int = Constraints.Infinity,
    minHeight: Int = 0,
    maxHeight: Int = Constraints.Infinity
): Long = Constraints(minWidth, maxWidth, minHeight, maxHeight).value
