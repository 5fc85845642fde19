/*
 * Stores an immutable list of more than 32 elements as a trie of 32-slot arrays plus a tail array
 * holding the last 1 to 32 elements. shift gives the root's depth in steps of 5, with 0 meaning
 * the root is itself a single leaf; each level's slot comes from TrieIndex.indexSegment and a leaf
 * slot from the low 5 bits of the index. Every update copies only the arrays it changes and
 * returns a new PersistentVector sharing the rest, and tailOffset() divides trie indices from tail
 * indices.
 */
package unnamed

class PersistentVector<E>(
    val root: Array<Any?>,
    val tail: Array<Any?>,
    override val size: Int,
    val shift: Int
) : PersistentList<E>() {
    /**
     * Lists of 32 or fewer elements are held by SmallPersistentVector, which sliceTo returns when
     * a removal leaves exactly 32.
     */
    init {
      if (!(size > 32)) {
        ArgumentFailures.fail("Trie-based persistent vector should have at least 33 elements, got $size")
      }
    }

    override fun get(index: Int): E {
        ViewUtils.checkIndex(index, size)

        // Example: size 70 gives tailOffset 64, so index 65 reads tail[1] while index 40 walks the
        // trie down to a leaf.
        val leaf = if (tailOffset() <= index) {
            tail
        } else {
            var node = root

            for (level in shift downTo 1 step 5) {
                node = node[TrieIndex.indexSegment(index, level)] as Array<Any?>
            }

            node
        }

        return leaf[index and 0x1f] as E
    }

    override fun plusElementAt(index: Int, element: E): PersistentList<E> {
        ViewUtils.checkPositionIndex(index, size)

        if (index == size) {
            return plus(element)
        }

        val tailOffset = tailOffset()
        val root = root

        if (index >= tailOffset) {
            return insertIntoTail(element, root, index - tailOffset)
        }

        // assocNode moves every later trie element one place right and carries the element pushed
        // out of the last leaf in qw.delegate; that element then becomes the first tail entry.
        val qw = Continuation5(null)
        val newRoot = assocNode(root, shift, index, element, qw)

        @Suppress("UNCHECKED_CAST")
        return insertIntoTail(qw.delegate as E, newRoot, 0)
    }

    fun insertIntoTail(element: E, root: Array<Any?>, index: Int): PersistentVector<E> {
        val tailOffset = tailOffset()
        val size = size
        val tail = tail
        val newTail = tail.copyOf(32)

        // A tail with room takes the insert in place; a full tail spills its last element into a
        // fresh tail while its 32 shifted entries are pushed into the trie.
        if (size - tailOffset < 32) {
            ArrayUtils.copyObjects(tail, (index + 1), newTail, index, size - tailOffset)
            newTail[index] = element

            return PersistentVector(root, newTail, size + 1, shift)
        }

        val lastElement = tail[31]
        ArrayUtils.copyObjects(tail, (index + 1), newTail, index, size - tailOffset - 1)
        newTail[index] = element

        return pushRoot(root, newTail, arrayOfNulls<Any?>(32).apply {
            this[0] = lastElement
        })
    }

    override operator fun plus(element: E): PersistentList<E> {
        val tailOffset = tailOffset()
        val size = size
        val root = root
        val tail = tail

        if (size - tailOffset < 32) {
            val newTail = tail.copyOf(32)
            newTail[size - tailOffset] = element
            return PersistentVector(root, newTail, size + 1, shift)
        }

        return pushRoot(root, tail, arrayOfNulls<Any?>(32).apply {
            this[0] = element
        })
    }

    override fun removeAll(predicate: ElementPredicate): PersistentList<E> {
      return builder().apply { removeAllWithPredicate(predicate) }.build()
    }

    fun pushRoot(root: Array<Any?>, tail: Array<Any?>, tailElement: Array<Any?>): PersistentVector<E> {
        val size = size
        var shiftOnLevel = shift

        // The root has no free child slot at this shift. Example: shift 0 and size 64 give 64 shr
        // 5 = 2 > 1, so the old root becomes child 0 of a new root and shift grows to 5.
        val currentRoot = if (size shr 5 > 1 shl shiftOnLevel) {
            val newRoot = arrayOfNulls<Any?>(32)
            newRoot[0] = root
            shiftOnLevel += 5
            newPath(shiftOnLevel, newRoot, tail)
        } else {
            newPath(shiftOnLevel, root, tail)
        }

        return PersistentVector(currentRoot, tailElement, size + 1, shiftOnLevel)
    }

    /**
     * Copies or creates the nodes from level down along the path for index size - 1, the last
     * index the pushed tail covers, and stores leaf there; a null child becomes a fresh array.
     */
    fun newPath(level: Int, root: Array<Any?>?, leaf: Array<Any?>): Array<Any?> {
        val index = TrieIndex.indexSegment(this.size - 1, level)
        val newRoot = root?.copyOf(32) ?: arrayOfNulls(32)

        if (level == 5) {
            newRoot[index] = leaf
        } else {
            newRoot[index] = newPath(level - 5, newRoot[index] as Array<Any?>?, leaf)
        }

        return newRoot
    }

    override fun builder(): PersistentVectorBuilder<E> {
        return PersistentVectorBuilder(this, root, tail, shift)
    }

    override fun listIterator(index: Int): ListIterator<E> {
        ViewUtils.checkPositionIndex(index, size)

        // The last argument is the trie height in levels: shift 0 gives 1 and shift 5 gives 2.
        @Suppress("UNCHECKED_CAST")
        return PersistentVectorIterator(root, index, tail, size, shift / 5 + 1)
    }

    override fun removeItemAt(index: Int): PersistentList<E> {
        ViewUtils.checkIndex(index, size)
        val tailOffset = tailOffset()
        val shift = shift
        val root = root

        if (index >= tailOffset) {
            return sliceTo(root, tailOffset, shift, index - tailOffset)
        }

        // Removal inside the trie moves every later element one place left; tail[0] enters as the
        // carry that fills the freed last trie slot, and sliceTo then drops it from the tail.
        val newRoot = removeInTrie(root, shift, index, Continuation5(tail[0]))
        return sliceTo(newRoot, tailOffset, shift, 0)
    }

    override fun replaceItemAt(index: Int, newValue: E): PersistentList<E> {
        ViewUtils.checkIndex(index, size)
        val size = size
        val tailOffset = tailOffset()
        val root = root
        val tail = tail
        val shift = shift

        // Only the tail, or the path to one leaf through assocLeaf, is copied; size and shift stay
        // the same.
        if (tailOffset <= index) {
            val newTail = tail.copyOf(32)
            newTail[index and 0x1f] = newValue
            return PersistentVector(root, newTail, size, shift)
        }

        val newRoot = assocLeaf(root, shift, index, newValue)
        return PersistentVector(newRoot, tail, size, shift)
    }

    /**
     * The carry in qw.delegate enters slot 31 of each leaf, from the rightmost one in use back to
     * the target, and each leaf's first element becomes the next carry; the target leaf finally
     * puts the removed element into qw.delegate.
     */
    fun removeInTrie(root: Array<Any?>, shift: Int, index: Int,
                     qw: Continuation5): Array<Any?> {
      val bufferIndex = TrieIndex.indexSegment(index, shift)
      return if (shift == 0) {
        val newRoot = if (bufferIndex == 0) {
          arrayOfNulls<Any?>(32)
        } else {
          root.copyOf(32)
        }

        ArrayUtils.copyObjects(root, bufferIndex, newRoot, bufferIndex + 1, 32)
        newRoot[31] = qw.delegate
        qw.delegate = root[bufferIndex]

        newRoot
      } else {
        val newRoot = root.copyOf(32)
        // When the node is not full, its last used child is found from tailOffset() - 1, the last
        // trie index, so empty slots are never descended into.
        val lastIndex = if (newRoot[31] == null) TrieIndex.indexSegment(tailOffset() - 1, shift) else 31

        for (levelIndex in lastIndex downTo (bufferIndex + 1)) {
          newRoot[levelIndex] = removeInTrie(
              newRoot[levelIndex] as Array<Any?>, shift - 5, 0, qw)
        }

        newRoot[bufferIndex] = removeInTrie(
            newRoot[bufferIndex] as Array<Any?>, shift - 5, index, qw)

        newRoot
      }
    }

    fun sliceTo(root: Array<Any?>, tailOffset: Int, shift: Int,
                newSize: Int): PersistentList<E> {
        val size = size - tailOffset

        if (size == 1) {
            if (shift == 0) {
                val newRoot = if (root.size == 33) {
                    root.copyOf(32)
                } else {
                    root
                }

                @Suppress("UNCHECKED_CAST")
                return SmallPersistentVector(newRoot as Array<E>)
            }

            // Removing the only tail element empties the tail, so the trie's last leaf is popped
            // to become the new tail; if the popped root keeps a single child, that child becomes
            // the root and shift drops by 5.
            val qw = Continuation5(null)
            val newTailElem = popTail(root, shift, tailOffset - 1, qw)!!

            @Suppress("UNCHECKED_CAST")
            val newTail = qw.delegate as Array<Any?>
              val newShift: Int

              val newRoot = if (newTailElem[1] == null) {
                  newShift = shift - 5
                  newTailElem[0] as Array<Any?>
              } else {
                  newShift = shift
                  newTailElem
              }

              return PersistentVector(newRoot, newTail, tailOffset, newShift)
        }

        // Otherwise tail elements after newSize move one place left and the freed last slot is
        // cleared; for example, a 5-element tail with newSize 1 keeps entries 0, 2, 3 and 4.
        val newTail = tail.copyOf(32)
        val newTailSize = size - 1

        if (newSize < newTailSize) {
            ArrayUtils.copyObjects(tail, newSize, newTail, newSize + 1, size)
        }

        newTail[newTailSize] = null
        return PersistentVector(root, newTail, tailOffset + size - 1, shift)
    }

    // Number of elements kept in the trie; the rest live in the tail
    fun tailOffset() = (size - 1) and 0x1f.inv()

    companion object {
        // Walks to the last leaf by the last trie index, passed in as size, and stores that leaf
        // in qw.delegate; it returns null when a node is left with no children, so its parent
        // drops it too.
        @Suppress("UNCHECKED_CAST")
        fun popTail(root: Array<Any?>, shift: Int, size: Int, qw: Continuation5): Array<Any?>? {
            val index = TrieIndex.indexSegment(size, shift)
            val newChild = if (shift == 5) {
                qw.delegate = root[index]

                null
            } else {
                popTail(root[index] as Array<Any?>, shift - 5, size, qw)
            }

            if (newChild == null && index == 0) {
                return null
            }

            val newRoot = root.copyOf(32)
            newRoot[index] = newChild
            return newRoot
        }

        // At leaf level the element goes to slot i and the old slot 31 is carried out; at an
        // interior level, after inserting into child i, each later non-null child takes the carry
        // at index 0 in turn.
        @Suppress("UNCHECKED_CAST")
        fun assocNode(root: Array<Any?>, shift: Int, index: Int,
                      element: Any?, qw: Continuation5): Array<Any?> {
          val newRoot: Array<Any?>
          val i = TrieIndex.indexSegment(index, shift)

          if (shift == 0) {
            newRoot = if (i == 0) arrayOfNulls<Any?>(32) else root.copyOf(32)
            ArrayUtils.copyObjects(root, i + 1, newRoot, i, 31)
            qw.delegate = root[31]
            newRoot[i] = element
          } else {
            newRoot = root.copyOf(32)

            newRoot[i] = assocNode(root[i] as Array<Any?>, shift - 5, index, element, qw)

            for (newIndex in i + 1 until 32) {
              if (newRoot[newIndex] == null) break
              newRoot[newIndex] = assocNode(root[newIndex] as Array<Any?>, shift - 5, 0, qw.delegate, qw)
            }
          }

          return newRoot
        }

        @Suppress("UNCHECKED_CAST")
        fun assocLeaf(root: Array<Any?>, shift: Int, index: Int,
                      newValue: Any?): Array<Any?> {
          val i = TrieIndex.indexSegment(index, shift)
          val newRoot = root.copyOf(32)

          if (shift == 0) {
              newRoot[i] = newValue
          } else {
              newRoot[i] = assocLeaf(newRoot[i] as Array<Any?>, shift - 5, index, newValue)
          }

          return newRoot
        }
    }
}
