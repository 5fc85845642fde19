/*
 * Iterates a trie's map entries by delegating to a PrefixTreeIterator that is given eight
 * TrieIteratorPath objects built from this iterator.
 */
package unnamed

class MapEntryIterator<K, V>(root: TrieNode<K, V>) : MutableIterator<MutableMap.MutableEntry<K, V>> {
  val delegate = PrefixTreeIterator<K, V, MutableMap.MutableEntry<K, V>>(root, Array(8) { TrieIteratorPath(this) })

  override fun hasNext(): Boolean = delegate.hasNext()

  override fun next(): MutableMap.MutableEntry<K, V> {
    return delegate.next()
  }

  override fun remove() {
    delegate.remove()
  }
}
