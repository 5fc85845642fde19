package unnamed

object ScoreComparator : Comparator<ScrollNode> {

    /**
     * Orders by right edge descending, then top ascending, then bottom ascending, then left
     * descending. Equal bounds compare as 0.
     */
    override fun compare(node1: ScrollNode, node2: ScrollNode): Int {
        val info1 = node1.bounds()
        val info2 = node2.bounds()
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
