/*
 * Applies five style fields to the target, the first via target.l1.
 */
package unnamed

class SpanStyleApplier(val style: jfb) : Function1<pm5, Unit> {
    override fun invoke(target: pm5) {
        target.o(target.l1(style.a))
        target.j1(style.b)
        target.j(style.c)
        target.g(style.d)
        target.k(style.e)
    }
}
