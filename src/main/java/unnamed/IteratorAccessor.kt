package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to Sequence.iterator taking one argument, usable wherever a function from
 * sequence to iterator is expected.
 */
object IteratorAccessor : FunctionReferenceImpl(1, Sequence::class.java, "iterator", "iterator()Ljava/util/Iterator;", 0), Function1<Sequence<*>, Any?> {
    override fun invoke(p1: Sequence<*>): Iterator<*> = p1.iterator()
}
