/*
 * Implements a mutable set on two parallel arrays, where hashes[i] holds the hash of elements[i]
 * and only the first count slots are live. Lookups go through findIndex, which gives a slot index
 * when the element is present and the bitwise complement of its insertion point when absent; add
 * and removeAt shift both arrays to keep entries at those positions. Each mutator snapshots count
 * first and calls throwConcurrentModification if count changed before it commits.
 */
package unnamed

/**
 * A positive initialSize pre-allocates both arrays; zero or less keeps the shared empty arrays, so
 * the first add allocates 4 slots.
 */
class HashArraySet<E>(initialSize: Int) : MutableSet<E> {
    @JvmField
    var hashes: IntArray = EmptyArrays.EMPTY_INTS
    @JvmField
    var elements: Array<Any?> = EmptyArrays.EMPTY_OBJECTS
    /**
     * Number of live entries; slots from count up to the array length are spare capacity.
     */
    @JvmField
    var count = 0

    init {
        if (initialSize > 0) {
            hashes = IntArray(initialSize)
            elements = arrayOfNulls(initialSize)
        }
    }

    /**
     * Removes the entry at index and returns it; when capacity exceeds 8 and fewer than a third of
     * the slots were used, it copies into smaller arrays instead of shifting in place.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeAt(index: Int): E? {
        val oldSize = count
        val oldElements = elements
        val result = oldElements[index]

        if (oldSize <= 1) {
            clear()
        } else {
            val newSize = oldSize - 1

            val oldHashes = hashes
            if (oldHashes.size <= 8 || oldSize >= (oldHashes.size / 3)) {
                if (index < newSize) {
                    oldHashes.copyInto(oldHashes, index, index + 1, oldSize)
                    oldElements.copyInto(oldElements, index, index + 1, oldSize)
                }
                // Nulls the vacated last slot so the removed object is no longer referenced.
                oldElements[newSize] = null
            } else {
                // New capacity is 1.5 times the old count with a floor of 8, e.g. capacity 40
                // holding 12 shrinks to 18.
                val n = if (oldSize > 8) {
                    oldSize + (oldSize shr 1)
                } else {
                    8
                }

                val newHashes = IntArray(n)
                val newElements = arrayOfNulls<Any?>(n)
                hashes = newHashes
                elements = newElements

                // note: index points to our removed element.

                // copy first portion of arrays.
                if (index > 0) {
                    oldHashes.copyInto(newHashes, 0, 0, index)
                    oldElements.copyInto(newElements, 0, 0, index)
                }

                // copy the tail portion of arrays.
                if (index < newSize) {
                    oldHashes.copyInto(newHashes, index, index + 1, oldSize)
                    oldElements.copyInto(newElements, index, index + 1, oldSize)
                }
            }
            // count is committed only if nothing else changed it during the removal.
            if (oldSize == count) {
                count = newSize
            } else {
                IteratorErrors.throwConcurrentModification()
                return null
            }
        }
        return result as E
    }


    override fun add(element: E): Boolean {
        val oldSize = count
        val key = element.hashCode()
        val index = findIndex(this, element, key)
        if (index >= 0) {
            return false
        }
        // Turns the complement back into the insertion point, e.g. -3 becomes 2.
        val insertIndex = index.inv()

        val oldHashes = hashes
        if (oldSize >= oldHashes.size) {
            // Growth steps: fewer than 4 entries grow to 4, 4 to 7 grow to 8, and 8 or more grow
            // by half, e.g. a full array of 8 becomes 12.
            val newSize = if (oldSize >= 8) {
                oldSize + (oldSize shr 1)
            } else if (oldSize < 4) {
                4
            } else {
                8
            }

            val oldElements = elements
            val newHashes = IntArray(newSize)
            val newElements = arrayOfNulls<Any?>(newSize)
            hashes = newHashes
            elements = newElements

            if (oldSize != count) {
                IteratorErrors.throwConcurrentModification()
                return false
            }

            if (!newHashes.isEmpty()) {
                oldHashes.copyInto(newHashes, 0, 0, oldHashes.size)
                oldElements.copyInto(newElements, 0, 0, oldElements.size)
            }
        }

        // Shifts the tail right by one to open the insertion slot; after growth this works on the
        // new arrays.
        if (insertIndex < oldSize) {
            hashes.copyInto(hashes, insertIndex + 1, insertIndex, oldSize)
            elements.copyInto(elements, insertIndex + 1, insertIndex, oldSize)
        }

        when {
            oldSize != count -> {
                IteratorErrors.throwConcurrentModification()
                return false
            }
            insertIndex < hashes.size -> {
                hashes[insertIndex] = key
                elements[insertIndex] = element
                count = oldSize + 1
                return true
            }
            else -> {
                IteratorErrors.throwConcurrentModification()
                return false
            }
        }
    }

    /**
     * Grows once to exactly count plus elements.size when capacity is short, then adds each
     * element through add, so duplicates are skipped and the result is true if any add changed the
     * set; e.g. 3 live entries in 4 slots plus 5 incoming gives 8 slots.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        var changed = false
        val originalSize = count
        val definiteSize = originalSize + elements.size

        val oldCount = count
        val oldHashes = hashes
        if (oldHashes.size < definiteSize) {
            val oldElements = this.elements
            val newHashes = IntArray(definiteSize)
            val newElements = arrayOfNulls<Any?>(definiteSize)
            hashes = newHashes
            this.elements = newElements

            if (oldCount > 0) {
                oldHashes.copyInto(newHashes, 0, 0, oldCount)
                oldElements.copyInto(this.elements, 0, 0, count)
            }
        }

        if (oldCount == count) {
            elements.forEach { element -> changed = changed or add(element) }
        } else {
            IteratorErrors.throwConcurrentModification()
            return false
        }
        return changed
    }

    /**
     * Does nothing on an empty set; otherwise drops the arrays rather than nulling each slot.
     */
    override fun clear() {
        if (count != 0) {
            hashes = EmptyArrays.EMPTY_INTS
            elements = EmptyArrays.EMPTY_OBJECTS
            count = 0
        }
        if (count != 0) {
            IteratorErrors.throwConcurrentModification()
        }
    }

    override fun contains(element: E): Boolean = findIndex(this, element, element.hashCode()) >= 0

    override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }

    /**
     * Equal to any Set of the same size that contains every live element; a NullPointerException
     * or ClassCastException from the other set's contains counts as unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else if (other is Set<*>) {
            if (count != other.size) {
                false
            } else {
                try {
                    val size = count
                    (0 until size).firstOrNull { !other.contains(elements[it]) } == null
                } catch (e: NullPointerException) {
                    false
                } catch (e: ClassCastException) {
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * Sums the stored hashes, matching the Set contract that a set's hash is the sum of its
     * elements' hashes.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        var result = 0
        for (i in 0 until count) {
            result += hashes[i]
        }
        return result
    }

    override fun isEmpty(): Boolean = count <= 0


    override fun iterator(): MutableIterator<E> {
        return ArraySetIterator()
    }

    override fun remove(element: E): Boolean {
        val byProperty = findIndex(this, element, element.hashCode())
        if (byProperty >= 0) {
            removeAt(byProperty)
            return true
        }

        return false
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        var changed = false
        elements.forEach { changed = changed or remove(it) }
        return changed
    }

    /**
     * Walks from the last index down so the shift done by removeAt only moves entries already
     * checked.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        var changed = false
        for (i in (count - 1) downTo 0) {
            if (!elements.contains(this.elements[i])) {
                removeAt(i)
                changed = true
            }
        }
        return changed
    }

    override val size: Int get() = count

    /**
     * A too-small array is replaced by a new one of the same component type sized to count; a
     * larger one gets null right after the last element, e.g. length 5 with 3 entries sets index
     * 3.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> toArray(array: Array<T>): Array<T> {
        var result = array
        if (result.size < count) {
            result = java.lang.reflect.Array.newInstance(array.javaClass.componentType, count) as Array<T>
        } else if (result.size > count) {
            result[count] = null as T
        }
        elements.copyInto(result as Array<Any?>, 0, 0, count)
        return result
    }

    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }

        val buffer = StringBuilder(count * 14)

        buffer.append('{')

        (0 until count).forEach { i ->
            if (i > 0) {
                buffer.append(", ")
            }

            val e = elements[i]
            // A set containing itself prints as "(this Set)" instead of recursing into its own
            // toString.
            if (e !== this) {
                buffer.append(e)
            } else {
                buffer.append("(this Set)")
            }
        }

        buffer.append('}')
        return buffer.toString()
    }

    fun toArray(): Array<Any?> = elements.copyOfRange(0, count)


    /**
     * Iterates by index up to the count passed at creation; removal goes through the outer
     * removeAt.
     */
    inner class ArraySetIterator : IndexedMutableIterator<E & Any>(count) {
        @Suppress("UNCHECKED_CAST")
        override fun elementAt(index: Int): E & Any {
            return elements[index] as (E & Any)
        }

        override fun removeAt(index: Int) {
            this@HashArraySet.removeAt(index)
        }
    }
}
