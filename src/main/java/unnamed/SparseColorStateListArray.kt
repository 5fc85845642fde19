/*
 * Maps int keys to values in two parallel arrays kept sorted by key, with size counting used
 * slots. Lookups binary-search the keys; put appends when the key exceeds the last one and
 * otherwise defers to putValue, which overwrites, reuses a DELETED slot or shifts to insert.
 */
package unnamed

import android.content.res.ColorStateList

class SparseColorStateListArray<E> : Cloneable {
    var keys: IntArray
    var values: Array<Any?>
    var size: Int

    constructor() : this(0)

    // initialCapacity is not used; the arrays always start at the same size.
    constructor(initialCapacity: Int) {
        // Finds the smallest 2^n - 12 not below 40: 4 and 20 fall short, 52 fits, giving 52 / 4 =
        // 13 slots.
        var minCap = 40
        for (n in 4 until 32) {
            val res: Int = 1.shl(n) - 12
            if (minCap <= res) {
                minCap = res
                break
            }
        }
        keys = IntArray(minCap / 4)
        values = arrayOfNulls(minCap / 4)
        size = 0
    }

    fun put(key: Int, value: ColorStateList?) {
        val i = size
        // A key not above the last one needs a sorted insert or overwrite; a larger key can append
        // and keep the order.
        if (i != 0 && key <= keys[i - 1]) {
            @Suppress("UNCHECKED_CAST")
            putValue(key, value as E)
            return
        }
        if (i >= keys.size) {
            // E.g. 13 full slots: (13 + 1) * 4 = 56, rounded up to 116, so 29 slots.
            var newSize = (i + 1) * 4
            for (n in 4 until 32) {
                val res: Int = 1.shl(n) - 12
                if (newSize <= res) {
                    newSize = res
                    break
                }
            }
            keys = keys.copyOf(newSize / 4)
            values = values.copyOf(newSize / 4)
        }
        keys[i] = key
        values[i] = value
        size = i + 1
    }

    public override fun clone(): SparseColorStateListArray<E> {
        @Suppress("UNCHECKED_CAST")
        val clone = super.clone() as SparseColorStateListArray<E>
        // super.clone copies only the array references, so the copy gets its own arrays; stored
        // values remain shared.
        clone.keys = keys.clone()
        clone.values = values.clone()
        return clone
    }

    fun containsKey(key: Int): Boolean = EmptyArrays.binarySearch(keys, size, key) >= 0

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: Int): E? {
        val i: Int = EmptyArrays.binarySearch(keys, size, key)
        // A slot holding the DELETED sentinel reads as absent.
        return if (i < 0 || values[i] === SparseArraySentinel.DELETED) null else values[i] as E?
    }

    fun putValue(key: Int, value: E?) {
        val i: Int = EmptyArrays.binarySearch(keys, size, key)
        if (i >= 0) {
            values[i] = value
        } else {
            // A negative search result is the bitwise inverse of the insertion point, e.g. -3
            // means index 2.
            val index = i.inv()
            // A DELETED slot exactly at the insertion point is reused without shifting anything.
            if (index < size && values[index] === SparseArraySentinel.DELETED) {
                keys[index] = key
                values[index] = value
            } else {
                if (size >= keys.size) {
                    var newSize = (size + 1) * 4
                    for (n in 4 until 32) {
                        val res: Int = 1.shl(n) - 12
                        if (newSize <= res) {
                            newSize = res
                            break
                        }
                    }
                    keys = keys.copyOf(newSize / 4)
                    values = values.copyOf(newSize / 4)
                }
                // Shifts entries from index onward one slot right to open the gap.
                if (size - index != 0) {
                    keys.copyInto(
                        destination = keys,
                        destinationOffset = index + 1,
                        startIndex = index,
                        endIndex = size
                    )
                    values.copyInto(
                        destination = values,
                        destinationOffset = index + 1,
                        startIndex = index,
                        endIndex = size,
                    )
                }
                keys[index] = key
                values[index] = value
                size++
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun valueAt(index: Int): E? {
        if (index >= values.size) {
            throw ArrayIndexOutOfBoundsException()
        }
        // Returns the raw slot, without the DELETED check that get makes.
        return values[index] as E?
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        val maxPos = size
        for (i in 0 until maxPos) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = keys[i]
            buffer.append(key)
            buffer.append('=')
            val value = valueAt(i)
            // Printing itself would recurse, so a self-reference shows as "(this Map)".
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
