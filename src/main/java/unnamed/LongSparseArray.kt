package unnamed

/**
 * Sorted long-keyed map over parallel arrays. keys[0 until size] stay ascending and unique. A
 * deleted entry keeps its key with TOMBSTONE as its value, and isGarbage marks that compaction may
 * be pending.
 */
class LongSparseArray<E>
@JvmOverloads
constructor(size: Int = 10) : Cloneable {

    var isGarbage: Boolean = false
    var keys: LongArray
    var values: Array<Any?>
    var size: Int = 0

    init {
        // Capacity 0 shares the empty arrays; the first put then grows them because size >=
        // keys.size.
        if (size == 0) {
            keys = EmptyArrays.EMPTY_LONGS
            values = EmptyArrays.EMPTY_OBJECTS
        } else {
            // Rounds the requested capacity up to an allocation-friendly size.
            var byteSize = size * 8
            // Example: size 10 gives 80 bytes. The first candidate not below that is 128 - 12 =
            // 116, so there are 14 slots. If no candidate fits, byteSize stays size * 8.
            for (shift in 4 until 32) {
                val candidate = (1 shl shift) - 12
                if (byteSize <= candidate) {
                    byteSize = candidate
                    break
                }
            }
            val exactSize: Int = byteSize / 8
            keys = LongArray(exactSize)
            values = arrayOfNulls(exactSize)
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // The arrays are copied so inserts and deletes on the clone leave this one unchanged; the
        // stored elements themselves are shared.
        val clone = super.clone() as LongSparseArray<*>
        clone.keys = this.keys.clone()
        clone.values = this.values.clone()
        return clone
    }

    /**
     * Gets the Object mapped from the specified key, or null
     * if no such mapping has been made.
     */
    fun get(key: Long): E? {
        // Searching without compaction still works because tombstoned keys keep the order; a
        // tombstone reads as null.
        val i = EmptyArrays.binarySearch(keys, size, key)

        if (i < 0 || values[i] === CollectionMarkers.TOMBSTONE) {
            return null
        } else {
            @Suppress("UNCHECKED_CAST")
            return values[i] as E
        }
    }

    /**
     * Returns the index of the specified key, or a negative number if it is not mapped.
     */
    fun indexOfKey(key: Long): Int {
        // Compacting first makes the returned index a position among live entries.
        if (isGarbage) {
            gc()
        }

        return EmptyArrays.binarySearch(keys, size, key)
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    fun delete(key: Long) {
        // Only marks the slot, deferring the shift to gc. A missing or already-deleted key changes
        // nothing.
        val i = EmptyArrays.binarySearch(keys, size, key)

        if (i >= 0) {
            if (values[i] !== CollectionMarkers.TOMBSTONE) {
                values[i] = CollectionMarkers.TOMBSTONE
                isGarbage = true
            }
        }
    }

    /**
     * Moves live entries down in order and nulls each vacated value slot so it holds no reference.
     * Keys past size are left as they were.
     */
    private fun gc() {
        val n = size
        var o = 0
        val keys = keys
        val values = values

        for (i in 0 until n) {
            val orValue = values[i]

            if (orValue !== CollectionMarkers.TOMBSTONE) {
                if (i != o) {
                    keys[o] = keys[i]
                    values[o] = orValue
                    values[i] = null
                }

                o++
            }
        }

        isGarbage = false
        size = o
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    fun put(key: Long, value: E) {
        val orKeyIndex = EmptyArrays.binarySearch(keys, size, key)
        // A tombstoned entry for the same key is found too, and this overwrite revives it.
        if (orKeyIndex >= 0) {
            values[orKeyIndex] = value
        } else {
            // A negative search result encodes the insertion point as its bitwise inverse.
            var index = orKeyIndex.inv()

            // Reusing a tombstone at the insertion point keeps the order, because key sorts below
            // keys[index] and above keys[index - 1].
            if (index < size &&
                values[index] === CollectionMarkers.TOMBSTONE
            ) {
                keys[index] = key
                values[index] = value
            } else {
                // Compacting only when the arrays are full and dirty can free room without
                // growing.
                if (isGarbage && size >= keys.size) {
                    val n = size
                    var o = 0
                    val oldKeys = keys

                    @Suppress("LocalVariableName")
                    var _values = values

                    var i = 0

                    while (i < n) {
                        val orValue = _values[i]

                        if (orValue !== CollectionMarkers.TOMBSTONE) {
                            if (i != o) {
                                oldKeys[o] = oldKeys[i]
                                _values[o] = orValue
                                _values[i] = null
                            }

                            o++
                        }
                        i++
                    }

                    isGarbage = false
                    size = o

                    // Search again because indices may have changed.
                    index = EmptyArrays.binarySearch(keys, size, key).inv()
                }

                // Example: full at 14 slots gives 15 * 8 = 120 bytes. The next candidate is 256 -
                // 12 = 244, so there are 30 slots.
                if (size >= keys.size) {
                    var byteSize = (size + 1) * 8
                    for (shift in 4 until 32) {
                        val candidate = (1 shl shift) - 12
                        if (byteSize <= candidate) {
                            byteSize = candidate
                            break
                        }
                    }
                    val newSize = byteSize / 8
                    keys = keys.copyOf(newSize)
                    values = values.copyOf(newSize)
                }

                // Moves the tail starting at index up one place to open the slot, keeping keys
                // sorted.
                if (size - index != 0) {
                    keys.copyInto(keys, index + 1, index, size)
                    values.copyInto(values, index + 1, index, size)
                }

                keys[index] = key
                values[index] = value
                size++
            }
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    fun size(): Int {
        // Compacts so the count excludes deleted entries.
        if (isGarbage) {
            gc()
        }

        return size
    }

    /**
     * Returns the key stored at the given index.
     */
    fun keyAt(index: Int): Long {
        if (index >= 0 && index < size) {
            if (isGarbage) {
                gc()
            }

            return keys[index]
        }

        throw IllegalArgumentException("Expected index to be within 0..size()-1, but was $index")
        return 0L
    }

    /**
     * Given an index in the range `0...size()-1`, returns
     * the value from the `index`th key-value mapping that this
     * SparseArray stores.
     *
     *
     * The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g.,
     * `valueAt(0)` will return the value associated with the
     * smallest key and `valueAt(size()-1)` will return the value
     * associated with the largest key.
     */
    fun valueAt(index: Int): E? {
        if (index >= 0 && index < size) {
            if (isGarbage) {
                gc()
            }

            @Suppress("UNCHECKED_CAST")
            return values[index] as E
        }

        throw IllegalArgumentException("Expected index to be within 0..size()-1, but was $index")
        return null
    }

    /**
     * Returns a string representation of this SparseArray. The string representation consists of
     * a list of key-value mappings in ascending order, with each key-value pair represented as
     * {key}={value} and separated by ", ". Both the key and the value are represented by their
     * String representation as defined by the Object.toString() method.
     *
     * @return A String with the contents of this SparseArray, or "{}" if this array is empty.
     */
    override fun toString(): String {
        if (this.size() <= 0) {
            return "{}"
        }

        // size() above already compacted, so the field now counts only live entries. 28 characters
        // per entry sizes the initial buffer.
        val buffer = StringBuilder(this.size * 28)
        buffer.append('{')

        var i = 0
        while (i < this.size) {
            if (i > 0) {
                buffer.append(", ")
            }

            val key = this.keyAt(i)
            buffer.append(key)
            buffer.append('=')

            val value = this.valueAt(i)

            if (value !== buffer) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
            i++
        }
        buffer.append('}')
        return buffer.toString()
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    fun clearValues() {
        // Only value slots are nulled, releasing their references; keys and capacity are kept.
        for (i in 0 until size) {
            values[i] = null
        }

        this.size = 0
        isGarbage = false
    }
}
