package unnamed

import androidx.compose.foundation.gestures.Orientation

interface ScrollableLayoutInfo {
    val firstVisibleIndex: Int

    val lastVisibleIndex: Int

    /**
     * Layouts without spacing, padding or a minimum distance can rely on these zero defaults.
     * Orientation defaults to vertical.
     */
    val minimumDistance: Long
        get() = 0

    val spacing: Int
        get() = 0

    /**
     * The list of the visible items.
     */
    val visibleItems: List<ListPositionInfo>

    /**
     * The orientation of this layout.
     */
    val orientation: Orientation
        get() = Orientation.Vertical

    val startPadding: Int
        get() = 0

    val endPadding: Int
        get() = 0

    val itemCount: Int
}
