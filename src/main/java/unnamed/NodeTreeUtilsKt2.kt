/*
 * Climbs a slot table's group hierarchy from a given group to the root. At each group it records
 * the key, object key, node and a position or anchor into a GroupInfoCollector; collectSlots does
 * this from a writer and collectChildNodes from a reader. findTrackedIndex searches groups in the
 * range [i, end), depth first, for a key-206 REFERENCE group whose first slot wraps a
 * ContextHolders.Reference bound to the given context. Group data lives in flat int arrays with
 * five ints per group.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

fun collectSlots(
    writer: SlotTableWriter,
    dataOffset: Int?,
    i: Int,
    parentGroup: Int?
): List<*> {
    // A closed or empty writer yields an empty list.
    if (writer.closed || writer.size() == 0) {
        return EmptyList.INSTANCE
    }
    val collector: GroupInfoCollector = WriterGroupInfoCollector()
    // The parent comes from parentGroup, else from currentParent, and falls back to parentOf(i)
    // when currentParent is negative.
    var v = if (parentGroup != null) {
        parentGroup
    } else {
        val v2 = writer.currentParent
        if (v2 < 0) writer.parentOf(i, writer.groups) else v2
    }
    var currentGroup: Any? = dataOffset
    // Without dataOffset, the position is currentSlot minus the data index of group i plus any
    // recorded source offset for i, or 0 if none. For example, 12 − 8 + 2 gives 6.
    if (dataOffset == null) {
        val i1 = writer.currentSlot
        val b1 = writer.groups
        val pRes = writer.dataIndex(writer.groupAddress(i), b1)
        val offsets: IntKeyMap? = writer.sourceOffsets
        val entry: OffsetHolder? = offsets?.get(i) as SourceOffsetEntry?
        val b2 = if (entry == null) 0 else entry.offset
        currentGroup = i1 - pRes + b2
    }
    var startIndex: Int = i
    var startExtentIndex: Int
    // Checks whether group i's five-int record lies inside the groups array. If so, the climb
    // starts at i; otherwise it starts at parent v and v moves one level up. startExtentIndex ends
    // up holding a group key either way.
    if (((writer.groupAddress(i) * 5).also { startExtentIndex = it }) < writer.groups.size) {
        startExtentIndex = writer.groupKey(i)
    } else {
        val newV = if (v >= 0) {
            writer.parentOf(v, writer.groups)
        } else {
            v
        }
        startExtentIndex = writer.groupKey(v)
        startIndex = v
        v = newV
    }
    while (startIndex >= 0) {
        val rIndex = writer.groupAddress(startIndex)
        // Bit 0x20000000 of the record's second int decides whether the group's object key is read
        // or EMPTY is used.
        val containsMark = (writer.groups[(rIndex * 5) + 1] and 0x20000000) != 0
        val objKey = if (containsMark) {
            writer.groupObjectKey(startIndex)
        } else {
            SlotDefaults.Holder.EMPTY
        }
        collector.add(startExtentIndex, objKey, writer.node(startIndex), currentGroup)
        val pNew = writer.anchor(startIndex)
        // Moves to v and sets v to its own parent. Once v is negative, startIndex becomes negative
        // and the loop ends after that group.
        if (v >= 0) {
            val nextV = writer.parentOf(v, writer.groups)
            val nextStartIndex: Int = writer.groupKey(v)
            startIndex = v
            v = nextV
            startExtentIndex = nextStartIndex
        } else {
            startIndex = v
        }
        // The first entry gets the computed position, and each later entry gets the anchor of the
        // group visited just before it.
        currentGroup = pNew
    }
    return collector.result
}

fun findTrackedIndex(reader: SlotTableReader, context: ParentContext, i: Int, end: Int): Int? {
    val groups = reader.groups
    var index = i
    while (true) {
        var reference: ContextHolders.Reference? = null
        if (index >= end) {
            return null
        }
        // The record's fourth int added to index gives the index just past this group, which
        // serves as the next sibling to test and as the bound for the nested search.
        val endIndex = groups[(index * 5) + 3] + index
        if ((reader.hasDataKey(index) && reader.groupKey(index) == 206) && Intrinsics.areEqual(
                reader.objectKey(index, groups),
                GroupKeys.REFERENCE
            )
        ) {
            val holder: RememberedHolder? = reader.groupGet(index, 0) as? RememberedHolder
            val wrapped: RememberedValue? = holder?.wrapped
            if (wrapped is ContextHolders.Reference) {
                reference = wrapped
            }
            if (reference != null && reference.context === context) {
                return index
            }
        }
        // Recurses into the group's children, from index+1 up to endIndex, only when containsMark
        // is true.
        if (reader.containsMark(index)) {
            val nested = findTrackedIndex(reader, context, index + 1, endIndex)
            if (nested != null) {
                return nested
            }
        }
        index = endIndex
    }
}

/**
 * Climbs from group i to the root with the reader. The first entry gets dataOffset, which may be
 * null, and each later entry gets the anchor of the child it was reached from.
 */
fun collectChildNodes(
    reader: SlotTableReader,
    i: Int,
    dataOffset: Int?
): ArrayList<*> {
    var current: Any? = dataOffset
    val collector: GroupInfoCollector = ReaderGroupInfoCollector(reader)
    var index = i
    var parentIndex = reader.parent(index)
    var anchor: GroupAnchor = reader.anchor(index)
    while (index >= 0) {
        val objectKey =
            if (reader.hasObjectKey(index)) reader.objectKey(index, reader.groups) else SlotDefaults.Holder.EMPTY
        collector.add(reader.groupKey(index), objectKey, reader.table.nodeAt(index), current)
        if (parentIndex >= 0) {
            val parentAnchor = reader.anchor(parentIndex)
            val grandParentIndex = reader.parent(parentIndex)
            val previousAnchor = anchor
            anchor = parentAnchor
            index = parentIndex
            parentIndex = grandParentIndex
            current = previousAnchor
            continue
        }
        // A negative parentIndex makes index negative, ending the climb after the root.
        index = parentIndex
        current = anchor
    }
    return collector.result
}
