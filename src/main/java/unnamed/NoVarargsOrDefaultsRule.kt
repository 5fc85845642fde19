/*
 * b is true only when no element of symbol.j() passes vs3.a or has a non-null u0().
 */
package unnamed

object NoVarargsOrDefaultsRule : bl1 {

    override val description: String
        get() =
            "should not have varargs or parameters with default values"

    override fun b(symbol: us6): Boolean =
        symbol.j().none { vs3.a(it) || it.u0() != null }
}
