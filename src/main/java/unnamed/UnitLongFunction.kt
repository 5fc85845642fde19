/*
 * Casts its argument to Number and converts it to Long; a non-number throws.
 */
package unnamed

object UnitLongFunction : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        (p1 as Number).toLong()
    }
}
