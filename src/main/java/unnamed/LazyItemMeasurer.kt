/*
 * Measures one lazy-list item at a time, combining its placeables with the shared alignment,
 * layout direction, offsets and animator into a MeasuredItem.
 */
package unnamed

class LazyItemMeasurer(
    visibleItemsCount: Long,
    extraItemsInGroup: ItemContentProvider,
    val density: MeasureContext,
    val itemCount: Int,
    val spacing: Int,
    val alignment: AlignmentKt.CrossAxis,
    val startOffset: Int,
    val endOffset: Int,
    val maxOffset: Long,
    val itemProvider: LazyItemProvider) : ItemMeasurerBase(visibleItemsCount, extraItemsInGroup, density) {

    override fun measure(index: Int, key: Any, contentType: Any, measurables: List<ChildPlaceable>, constraints: Long): MeasuredItem {
        // The last item gets no trailing spacing: with 5 items, index 4 adds no gap after itself.
        val spacing = if (index == itemCount - 1) 0 else spacing
        return MeasuredItem(
            index, measurables,
            alignment,
            density.scope.layoutDirection, startOffset, endOffset, spacing, maxOffset,
            key, contentType, itemProvider.animator, constraints)

    }
}
