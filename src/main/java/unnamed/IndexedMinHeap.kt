/*
 * Min-heap of long keys that gives each inserted key a stable slot number. heapToSlot and
 * slotToHeap map heap positions and slots both ways, and the free entries of slotToHeap chain a
 * free list from freeSlot. All three arrays must be assigned before insert.
 */
package unnamed

class IndexedMinHeap {
  var size = 0

  lateinit var keys: LongArray
  lateinit var heapToSlot: IntArray
  lateinit var slotToHeap: IntArray
  var freeSlot = 0

  fun insert(key: Long): Int {
    val heapPos = size++
    if (size > keys.size) {
      // grow two parallel arrays
      val resizedKeys = LongArray(keys.size * 2)
      val resizedHeapToSlot = IntArray(keys.size * 2)
      System.arraycopy(keys, 0, resizedKeys, 0, keys.size)
      System.arraycopy(heapToSlot, 0, resizedHeapToSlot, 0, heapToSlot.size)
      keys = resizedKeys
      heapToSlot = resizedHeapToSlot
    }

    if (freeSlot >= slotToHeap.size) {
      // grow free list
      val resized = IntArray(slotToHeap.size * 2) { it + 1 }
      System.arraycopy(slotToHeap, 0, resized, 0, slotToHeap.size)
      slotToHeap = resized
    }
    val slot = freeSlot
    freeSlot = slotToHeap[slot]

    // add at heap-position to queue
    keys[heapPos] = key
    heapToSlot[heapPos] = slot
    slotToHeap[slot] = heapPos
    // percolate
    percolate_up(heapPos)
    return slot
  }

  fun swap(pos1: Int, pos2: Int) {
    val tmpk = keys[pos1]
    keys[pos1] = keys[pos2]
    keys[pos2] = tmpk

    val tmps = heapToSlot[pos1]
    heapToSlot[pos1] = heapToSlot[pos2]
    heapToSlot[pos2] = tmps

    slotToHeap[heapToSlot[pos1]] = pos1
    slotToHeap[heapToSlot[pos2]] = pos2
  }

  private fun percolate_up(slot: Int) {
    var heap_idx = slot
    while (heap_idx > 0) {
      // Parent of position i; for 5 or 6 this gives 2.
      val parent_idx = ((heap_idx + 1) shr 1) - 1
      val parent_key = keys[parent_idx]
      // Equal keys stop the climb.
      if (parent_key <= keys[heap_idx]) {
        break
      }

      swap(parent_idx, heap_idx)
      heap_idx = parent_idx
    }
  }
}
