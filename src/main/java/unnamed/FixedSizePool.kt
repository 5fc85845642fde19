/*
 * Pools TrieIteratorPath objects for trie iteration, passing 8 to ObjectPool.
 */
package unnamed

class FixedSizePool : ObjectPool<TrieIteratorPath<*, *, Any?>>(8)
