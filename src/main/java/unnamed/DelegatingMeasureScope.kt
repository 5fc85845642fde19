/*
 * Wraps a delegate scope and forwards most unit conversions to it, computing only d1 and l1 from
 * its density. u1 checks that the size fits in 24 bits and then builds a DelegatingMeasureResult;
 * that result's a() runs onPlace with the delegate's H value. V instead lets the delegate build
 * the result.
 */
package unnamed

internal class DelegatingMeasureScope(
    private val delegate: fa7,
    var layoutState: x80,
): w80, i38 by delegate {
    var lookaheadEnabled: Boolean = false

    override fun h0(): Boolean = false

    inner class DelegatingMeasureResult(
        override val width: Int,
        override val height: Int,
        val alignmentLines: Map<on, Int>,
        val placementBlock: ((lpa) -> Unit)?,
        private val onPlace: (ho9.a) -> Unit,
    ) : h38 {
        override fun a() {
            onPlace(this@DelegatingMeasureScope.delegate.H)
        }

        override fun n(): Map<on, Int> {
            return alignmentLines
        }

        override fun e(): ((lpa) -> Unit)? {
            return placementBlock
        }
    }

    override val density: Float
        get() = delegate.density

    override val layoutDirection: s97
        get() = delegate.L.W

    /**
     * Divides by the delegate's density, so 10f at density 2.5 gives 4f.
     */
    override fun d1(v: Float): Float {
        return v / density
    }

    override fun W(f: Float): Long {
        return delegate.W(f)
    }

    override fun N(l: Long): Float {
        return delegate.N(l)
    }

    /**
     * Inverse of d1: 4f at density 2.5 gives 10f.
     */
    override fun l1(f: Float): Float {
        return delegate.density * f
    }

    override fun c1(i: Int): Float {
        return delegate.c1(i)
    }

    override fun F(f: Long): Long {
        return delegate.F(f)
    }

    override fun B1(f: Long): Long {
        return delegate.B1(f)
    }

    override fun h1(): Float = delegate.h1()

    override fun r0(f: Float): Int {
        return delegate.r0(f)
    }

    override fun v0(f: Long): Float {
        return delegate.v0(f)
    }

    override fun q1(f: Long): Int {
        return delegate.q1(f)
    }

    override fun E(f: Float): Long {
        return delegate.E(f)
    }

    override fun u1(
        i: Int,
        i1: Int,
        map: Map<on, Int>,
        rulers: ((lpa) -> Unit)?,
        onPlace: (ho9.a) -> Unit
    ): h38 {
        // Masking out the low 24 bits leaves any higher bit set. So 16777216 (0x1000000) and every
        // negative value, such as -1, fail the check, while 0 through 16777215 pass.
        if (i and 0xFFFFFF.inv() != 0 || i1 and 0xFFFFFF.inv() != 0) {
            qe6.b(
                "Size(" +
                        i +
                        " x " +
                        i1 +
                        ") is out of range. Each dimension must be between 0 and " +
                        16777215 +
                        "."
            )
        }
        return DelegatingMeasureResult(i, i1, map, rulers, onPlace)
    }

    /**
     * Calls the delegate's u1, not this class's, so the result is built by the delegate and always
     * gets a null placement block.
     */
    override fun V(
        i: Int,
        i1: Int,
        map: Map<on, Int>,
        onPlace: (ho9.a) -> Unit
    ): h38 = delegate.u1(i, i1, map, null, onPlace)
}
