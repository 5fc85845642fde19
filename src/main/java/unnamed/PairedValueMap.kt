/*
 * Trie iterator over a HashTrieNode and cursor path; adds nothing to its base.
 */
package unnamed

class PairedValueMap<Key, Value>(node: HashTrieNode, path: Array<TrieNodeCursor>) :
    TrieIteratorBase<Key, Value, Value>(node, path)
