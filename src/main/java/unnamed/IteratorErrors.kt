/*
 * Static helpers that always throw; their Nothing type lets callers use them as expressions.
 */
package unnamed

object IteratorErrors {
    @JvmStatic
    fun noSuchElement(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun noNextElement(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun throwConcurrentModification(): Nothing = throw ConcurrentModificationException()
}
