/*
 * Iterates a trie map builder, failing fast when the map's modCount changes outside this iterator.
 * next records the key at the current path position before advancing. remove deletes that key
 * through the map; if entries remain, it rebuilds the path down to the key that was next, found by
 * its hash, so iteration continues there. After each removal of its own, expectedModCount is
 * resynchronised.
 */
package unnamed

open class PrefixTreeIterator<K, V, out T>(val map: TrieMapBuilder<K, V>, xpcs: Array<out TrieStep<K, V, T>>): TrieMapIterator<K, V, T>(map.root, xpcs) {
    var expectedModCount = map.modCount
    var canRemove = false
    var lastKey: K? = null

    final override fun next(): T {
        if (map.modCount != expectedModCount) {
            IteratorErrors.throwConcurrentModification()
        }
        if (!hasMore) {
            CollectionErrors.throwNoSuchElement()
        }
        // The key at the deepest path level's current index is read before super.next() moves on.
        lastKey = path[pathLastIndex].let {
            @Suppress("UNCHECKED_CAST")
            it.buffer[it.index] as K?
        }
        canRemove = true
        return super.next()
    }

    final override fun remove() {
        if (!canRemove) {
            StateErrors.throwIllegalState()
        }

        // The next key is read before removal, while the path still matches the map.
        if (hasMore) {
            val nextKey = path[pathLastIndex].let {
                @Suppress("UNCHECKED_CAST")
                it.buffer[it.index] as K
            }
            // A null key is looked up with hash 0.
            val keyHash = nextKey?.hashCode() ?: 0
            @Suppress("UNCHECKED_CAST")
            (map as MutableMap<K, V>).remove(lastKey as K)
            insertIntoNode(keyHash, map.root, nextKey, 0)
        } else {
            @Suppress("UNCHECKED_CAST")
            (map as MutableMap<K, V>).remove(lastKey as K)
        }
        lastKey = null
        canRemove = false
        expectedModCount = map.modCount
    }

    fun insertIntoNode(hash: Int, node: MapTrieNode<*, *>, key: K, shift: Int) {
        // Past depth 6 (shift·5 > 30), the node is treated as a collision node and the key is
        // found by a linear scan. Keys sit at even buffer slots, so the index steps by 2.
        if (shift * 5 > 30) {
            // collision node: scan its entries for the key
            path[shift].reset(node.buffer, node.buffer.size, 0)

            while (path[shift].buffer[path[shift].index] != key) {
                path[shift].index += 2
            }
            pathLastIndex = shift
            return
        }

        // mask is the bitmap bit for this depth's hash segment, which is taken at bit offset
        // shift·5.
        val mask = 1 shl TrieUtils.segmentIndex(hash, shift * 5)
        if (node.hasEntry(mask)) {
            // the key is an entry of this node
            path[shift].reset(node.buffer, 2 * Integer.bitCount(node.entryBitmap), node.entryIndex(mask))
            pathLastIndex = shift
        } else {
            // the key is in a child node, going deeper
            node.childIndex(mask).let { pos ->
                val child = node.childAt(pos)
                // This level records the child's position, and the search continues one level
                // deeper.
                path[shift].reset(node.buffer, 2 * Integer.bitCount(node.entryBitmap), pos)
                insertIntoNode(hash, child, key, shift + 1)
            }
        }
    }

}
