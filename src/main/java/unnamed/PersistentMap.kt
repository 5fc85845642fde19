/*
 * Immutable hash-trie map: every operation hashes the key, using 0 for a null key, and delegates
 * to the root node.
 */
package unnamed

open class PersistentMap<K, out V>(val root: TrieNode<K, V>, val size: Int) :
    MapBase<K, V>() {
    fun removeEntry(key: K, owner: OwnerToken): PersistentMap<K, V> {
        // When the trie returns null, this same map is returned unchanged, with the same size.
        val result = root.remove(key, key?.hashCode() ?: 0, 0, owner) ?: return this
        @Suppress("UNCHECKED_CAST")
        return PersistentMap(result.node as TrieNode<K, V>, size + result.sizeDelta)
    }

    override fun containsKey(key: K): Boolean {
        return root.containsKey(key?.hashCode() ?: 0, 0, key)
    }

    override fun get(key: K): V? {
        return root.get(key?.hashCode() ?: 0, 0, key)
    }

    companion object {
        @JvmField
        val EMPTY_MAP = PersistentMap(TrieNode.EMPTY, 0)
    }
}
