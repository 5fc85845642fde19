package unnamed

class DistinctIterator<T, K>(val source: Iterator<T>, private val keySelector: (T) -> K) :
    AbstractIterator<T>() {

    /**
     * Holds the key of every element returned so far, so memory grows with the number of distinct keys.
     */
    val seen = HashSet<K>()

    public override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            // Each element is compared by the key the selector yields.
            if (seen.add(keySelector(next))) {
                setNext(next)
                return
            }
        }
        done()
    }
}
