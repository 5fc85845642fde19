/*
 * a() returns the module-derived type when both lookups are non-null, or else a
 * NOT_FOUND_UNSIGNED_TYPE result for ULong; toString appends .toULong() to the number.
 */
package unnamed

class UnsignedLongValue(value: Long) : i0d<Long>(value) {
    override fun a(module: xj8): x67 {
        val stdlibModule = ku4.a(module, ssb.a.V)
        if (stdlibModule != null) {
            val type = stdlibModule.r()
            if (type != null) {
                return type
            }
        }
        return fe4.c(de4.NOT_FOUND_UNSIGNED_TYPE, "ULong")
    }

    override fun toString() = "${(a as Number).toLong()}.toULong()"
}
