/*
 * Iterates the word source, creating a new RingBufferIterator on each iterator() call.
 */
package unnamed

class WordIterable(
    private val wordSource: WordSource
) : Iterable<String> {
    override fun iterator(): Iterator<String> {
        return RingBufferIterator(wordSource)
    }
}
