package unnamed

import androidx.compose.ui.geometry.Rect

// Orders pairs by the top edge of their rectangle, then by the bottom edge.
object ByBoundsComparator : Comparator<Pair<Rect, *>> {
	/**
	 * Returns negative, zero or positive by top, then bottom; other fields of the pair never
	 * affect order.
	 */
	override fun compare(
	    left: Pair<Rect, *>,
	    right: Pair<Rect, *>
	): Int {
		val compare = left.first.top.compareTo(right.first.top)
		if (compare != 0) {
			return compare
		}
		return left.first.bottom.compareTo(right.first.bottom)
	}
}
