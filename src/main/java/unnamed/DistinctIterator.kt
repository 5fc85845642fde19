package unnamed

class DistinctIterator<T, K>(val source: Iterator<T>, keySelector: (T) -> K) :
    AbstractIterator<T>() {

    /**
     * Holds every element returned so far, so memory grows with the number of distinct elements.
     */
    val seen = HashSet<K>()

    public override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            // The selector is not applied; each element serves as its own key.
            if (seen.add(next as K)) {
                setNext(next)
                return
            }
        }
        done()
    }
}
