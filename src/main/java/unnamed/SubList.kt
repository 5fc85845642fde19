/*
 * A mutable window onto a range of a StateList. Every read and write adds offset to the index and
 * goes to the root list, and size follows the edits made through this view. Each operation
 * compares the root's modification count with the count recorded at this view's last write, and
 * fails on a mismatch, so edits made to the root directly invalidate the view. Its iterators only
 * read and throw on any change. retainAll rebuilds the root's persistent list through the snapshot
 * system, retrying until the write is accepted.
 */
package unnamed

internal class SubList<T>(root: StateList<T>, offset: Int, end: Int) :
    MutableList<T> {
    private val root: StateList<T>

    private val offset: Int

    override var size: Int
        private set

    private var modCount: Int

    init {
        this.root = root
        this.offset = offset
        // The count is recorded at creation, and every write through this view refreshes it so the
        // view's own changes don't trip the check.
        this.modCount = StateListOps.modificationCount(root)
        // end is exclusive: SubList(root, 2, 5) covers root indices 2, 3 and 4, so size is 3.
        this.size = end - offset
    }

    private fun checkForComodification() {
        if (StateListOps.modificationCount(this.root) == this.modCount) {
            return
        }
        ConcurrentModification.fail()
    }

    override fun add(element: T): Boolean {
        this.checkForComodification()
        // Appending inserts at offset + size, just past the window's last element; for offset 2
        // and size 3 that is root index 5.
        this.root.add(this.offset + this.size, element)
        this.size++
        this.modCount = StateListOps.modificationCount(this.root)
        return true
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        this.checkForComodification()
        val addAll = this.root.addAll(index + this.offset, elements)
        if (addAll) {
            // Size grows by the full count of the elements only when the root reports a change.
            this.size = elements.size + this.size
            this.modCount = StateListOps.modificationCount(this.root)
        }
        return addAll
    }

    override fun clear() {
        // An empty window skips the comodification check, so clearing it never throws even after
        // the root has changed.
        if (this.size > 0) {
            this.checkForComodification()
            val d = this.size
            val b = this.offset
            // Removes root indices from offset up to offset + size, exclusive; with offset 2 and
            // size 3 that is 2 until 5.
            this.root.removeRange(b, d + b)
            this.size = 0
            this.modCount = StateListOps.modificationCount(this.root)
        }
    }

    override fun contains(element: T): Boolean {
        return this.indexOf(element) >= 0
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return elements.all { this.contains(it) }
    }

    override fun get(index: Int): T {
        this.checkForComodification()
        StateListOps.checkIndex(index, this.size)
        return this.root.get(this.offset + index)
    }

    override fun indexOf(element: T): Int {
        this.checkForComodification()
        val d = this.size
        val b = this.offset
        // Scans the root indices inside the window, then turns a hit back into a window index by
        // subtracting offset.
        for (nextInt in b until d + b) {
            if (element == this.root.get(nextInt)) {
                return nextInt - b
            }
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        return this.size == 0
    }

    override fun iterator(): MutableIterator<T> {
        return this.listIterator(0)
    }

    override fun lastIndexOf(element: T): Int {
        this.checkForComodification()
        val d = this.size
        val b = this.offset
        // Starts at the last root index of the window and walks down to offset, so the highest
        // matching position is returned.
        var index = d + b - 1
        while (index >= b) {
            if (element == this.root.get(index)) {
                return index - b
            }
            index--
        }
        return -1
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        this.checkForComodification()
        // current is the index of the element last returned, so starting at index - 1 puts the
        // cursor just before element index; for index 0 it is -1.
        var current = index - 1
        return object : MutableListIterator<T> {
            override fun add(element: T) {
                throw IllegalStateException("Cannot modify a state list through an iterator")
            }

            override fun hasNext(): Boolean {
                return current < this@SubList.size - 1
            }

            override fun hasPrevious(): Boolean {
                return current >= 0
            }

            override fun next(): T {
                val i = current + 1
                StateListOps.checkIndex(i, this@SubList.size)
                current = i
                return this@SubList.get(i)
            }

            override fun nextIndex(): Int {
                return current + 1
            }

            override fun previous(): T {
                // previous returns the element at current and then steps back, so a previous right
                // after next yields the same element again.
                val i = current
                StateListOps.checkIndex(i, this@SubList.size)
                current = i - 1
                return this@SubList.get(i)
            }

            override fun previousIndex(): Int {
                return current
            }

            override fun remove() {
                throw IllegalStateException("Cannot modify a state list through an iterator")
            }

            override fun set(element: T) {
                throw IllegalStateException("Cannot modify a state list through an iterator")
            }
        }
    }

    override fun removeAt(index: Int): T {
        this.checkForComodification()
        val element = this.root.removeAt(this.offset + index)
        this.size--
        this.modCount = StateListOps.modificationCount(this.root)
        return element
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        var z = false
        for (element in elements) {
            // Each argument removes only its first occurrence in the window. remove is evaluated
            // before the ||, so it runs even after z is already true.
            z = this.remove(element) || z
        }
        return z
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        this.checkForComodification()
        val stateList: StateList<T> = this.root
        val b = this.offset
        // end is the exclusive root index one past the window.
        val end = this.size + b
        // retainAll only removes elements, so the drop from this size to the size afterwards is
        // the number removed.
        val sizeBefore = stateList.size
        // retry until the state record accepts the updated list
        do {
            val modification: Int
            val currentList: PersistentListBase<T>
            synchronized(StateListOps.lock) {
                // The current record's list and modification stamp are read together under the
                // lock, so the later update can tell whether another write came in between.
                val record = Snapshots.current(stateList.firstRecord)
                modification = record.modification
                currentList = record.list
            }
            val builder = currentList.builder()
            // The window is filtered on a builder copy of the persistent list; the stored list
            // stays as it is until the update succeeds.
            builder.subList(b, end).retainAll(elements)
            val newList = builder.build()
            // If nothing was removed, the loop ends without writing a new record.
            if (newList == currentList) {
                break
            }
            val firstRecord = stateList.firstRecord
            val snapshot: SnapshotHandle
            val updated: Boolean
            synchronized(Snapshots.lock) {
                snapshot = Snapshots.currentSnapshot()
                // tryUpdate is given the modification stamp read above; when it reports failure,
                // the loop reads the record again and repeats the filtering.
                updated = StateListOps.tryUpdate(
                    Snapshots.writableRecord(firstRecord, stateList, snapshot),
                    modification,
                    newList,
                    true
                )
            }
            // Write observers are notified after every attempt, including attempts that are then
            // retried.
            Snapshots.notifyWrite(snapshot, stateList)
        } while (!updated)
        // For example, a root size of 10 before and 7 after gives removedCount 3, and the window
        // shrinks by 3.
        val removedCount = sizeBefore - stateList.size
        if (removedCount > 0) {
            this.modCount = StateListOps.modificationCount(this.root)
            this.size -= removedCount
        }
        return removedCount > 0
    }

    override fun set(index: Int, element: T): T {
        // Here the bound check runs before the comodification check, the reverse of the order in
        // get.
        StateListOps.checkIndex(index, this.size)
        this.checkForComodification()
        val o1 = this.root.set(index + this.offset, element)
        this.modCount = StateListOps.modificationCount(this.root)
        return o1
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        if (fromIndex < 0 || fromIndex > toIndex || toIndex > this.size) {
            // The bounds are relative to this window and must satisfy 0 <= fromIndex <= toIndex <=
            // size.
            Preconditions.throwIllegalArgument("fromIndex or toIndex are out of bounds")
        }
        this.checkForComodification()
        val b = this.offset
        // The child records the root's current count. A write through the child changes that
        // count, so this view fails its next check.
        return SubList(this.root, fromIndex + b, toIndex + b)
    }

    override fun listIterator(): MutableListIterator<T> {
        return this.listIterator(0)
    }

    override fun remove(element: T): Boolean {
        val indexOf = this.indexOf(element)
        if (indexOf >= 0) {
            this.removeAt(indexOf)
            return true
        }
        return false
    }

    override fun add(index: Int, element: T) {
        this.checkForComodification()
        this.root.add(this.offset + index, element)
        this.size++
        this.modCount = StateListOps.modificationCount(this.root)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return this.addAll(this.size, elements)
    }
}
