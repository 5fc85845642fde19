/*
 * List iterator over a tree of arrays, with one node per level kept in path, from the root in
 * path[0] down to a leaf in path[depth-1]. The low five bits of the counter a select the slot
 * inside the leaf. After a step, alignPath rebuilds only the levels below the point where qh2.h
 * stops matching. reachedEnd marks the position past the last element, where path stays on the
 * last leaf so that previous can read it directly.
 */
package unnamed

public class VectorPathIterator<E>(root: Array<Any?>, index: Int, size: Int, depth: Int) : s2<E>(index, size) {
    public var depth: Int

    public var path: Array<Any?>

    public var reachedEnd: Boolean

    init {
        this.depth = depth
        path = arrayOfNulls<Any?>(depth)
        // Starting at index == size means starting past the end. The path is then built for index
        // - 1, so the last leaf is already loaded.
        reachedEnd = index == size
        // The root fills level 0, and fillPath fills levels 1 through depth-1 below it.
        path[0] = root
        fillPath(index = index - (if (reachedEnd) 1 else 0), level = 1)
    }

    @Suppress("UNCHECKED_CAST")
    public fun currentElement(): E {
        // a and 31 keeps the low five bits; for example, 70 gives slot 6 in the current leaf.
        val position = a and 31
        return (path[depth - 1] as Array<Any?>)[position] as E
    }

    // Walks down from [level] to the leaf, following the segments of [index]
    public fun fillPath(index: Int, level: Int) {
        var current: Int = level
        // With depth 3 and level 1, the first shift is 10 and the next is 5. Each level below uses
        // five fewer bits than the one above it.
        var shift: Int = (depth - level) * 5
        while (current < depth) {
            path[current] = (path[current - 1] as Array<Any?>)[qh2.h(index, shift)]
            shift -= 5
            current++
        }
    }

    public fun alignPath(bitCount: Int) {
        var shift: Int = 0
        // shift grows by 5 for as long as qh2.h(a, shift) equals bitCount. next passes 0 and
        // previous passes 31.
        while (qh2.h(a, shift) == bitCount) {
            shift += 5
        }
        // If the loop stops at shift 0, the step stayed within the same leaf and no reload is
        // needed. If it stops at shift 10 with depth 3, level is 0 and fillPath rebuilds levels 1
        // and 2.
        if (shift > 0) {
            val level: Int = depth - 1 - (shift / 5)
            fillPath(index = a, level = level + 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun next(): E {
        if (hasNext()) {
            val temp = currentElement()
            a += 1
            // Reaching b leaves path on the last leaf instead of advancing it, which matches the
            // layout the constructor builds for an end position.
            if (a == b) {
                reachedEnd = true
                return temp
            }
            alignPath(bitCount = 0)
            return temp
        } else {
            h50.b()
            return null as E
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun previous(): E {
        if (hasPrevious()) {
            a -= 1
            // Coming back from the end, path already points at the last leaf, so clearing the flag
            // and reading is enough.
            return if (reachedEnd) {
                reachedEnd = false
                currentElement()
            } else {
                // Otherwise the decrement may have crossed into an earlier leaf, and 31 is the
                // digit pattern that alignPath checks for that case.
                alignPath(bitCount = 31)
                currentElement()
            }
        } else {
            h50.b()
            return null as E
        }
    }
}
