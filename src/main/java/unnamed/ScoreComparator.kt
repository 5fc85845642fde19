package unnamed

import androidx.compose.ui.semantics.SemanticsNode

object ScoreComparator : Comparator<SemanticsNode> {

    /**
     * Orders by right edge descending, then top ascending, then bottom ascending, then left
     * descending. Equal bounds compare as 0.
     */
    override fun compare(node1: SemanticsNode, node2: SemanticsNode): Int {
        val info1 = node1.boundsInWindow
        val info2 = node2.boundsInWindow
        var result = info2.right.compareTo(info1.right)  // by right edge (descending)
        if (result != 0) {
            return result
        }
        result = info1.top.compareTo(info2.top)  // by top edge (ascending)
        if (result != 0) {
            return result
        }
        result = info1.bottom.compareTo(info2.bottom)  // by bottom edge (ascending)
        if (result != 0) {
            return result
        }
        return info2.left.compareTo(info1.left)  // by left edge (descending)
    }
}
