/*
 * Transforms source elements lazily, one per next call, over a fresh source iterator.
 */
package unnamed

class MappingIterator<out T, out R>(
    private val owner: MappingSequence<T, R>
) : Iterator<R> {
    val sourceIterator: Iterator<T> = owner.source.iterator()

    override fun next(): R {
        return owner.transform(sourceIterator.next())
    }

    override fun hasNext(): Boolean {
        return sourceIterator.hasNext()
    }
}
