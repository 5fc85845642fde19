package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to ItemSequence.iterator taking one argument, usable wherever a function from
 * sequence to iterator is expected.
 */
object IteratorAccessor : FunctionReferenceImpl(1, ItemSequence::class.java, "iterator", "iterator()Ljava/util/Iterator;", 0), Function1<ItemSequence<*>, Iterator<*>> {
    override fun invoke(p1: ItemSequence<*>): Iterator<*> = p1.iterator()
}
