/*
 * Keeps a Long in snapshot records of the nested type a, reading and writing them through onb
 * helpers. f stores the record given to it and h returns it; g reads the value through onb.t. l
 * writes only when the value changes: under a lock on onb.c it sets c on the record returned by
 * onb.o, then calls onb.n with that snapshot outside the lock.
 */
package unnamed

open class MutableLongState : cub(), bq8, snb<Long> {
    lateinit var b: a

    override fun a(): unb<Long> = ni2.c

    override fun f(dub1: dub) {
        b = dub1 as a
    }

    override fun g(): Long = onb.t(b, this).c

    override fun h(): dub = b

    override fun i(dub1: dub, dub2: dub, dub3: dub): dub? {
        val a1 = dub2 as a
        val a2 = dub3 as a
        // Only equal values merge, e.g. 5 and 5 return dub2, while 5 and 6 return null.
        if (a1.c == a2.c) {
            return dub2
        }
        return null
    }

    override fun l(c: Long) {
        val a1 = onb.h(this.b)
        if (a1.c != c) {
            val b = this.b
            val inb1 = synchronized(onb.c) {
                val snapshot = onb.j()
                (onb.o(b, this, snapshot, a1) as a).c = c
                snapshot
            }
            onb.n(inb1, this)
        }
    }

    override fun toString(): String = "MutableLongState(value=${onb.h(b).c})@${hashCode()}"

    /**
     * Snapshot record that holds a single [Long] value.
     */
    class a(l: Long, var c: Long) : dub(l) {
        override fun a(dub1: dub) {
            this.c = (dub1 as a).c
        }

        override fun b(): dub = c(onb.j().g())

        override fun c(l: Long): dub = MutableLongState.a(l, c)
    }
}
