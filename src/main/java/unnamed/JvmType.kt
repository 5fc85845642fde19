/*
 * A small type tree with three shapes, each keeping its content in a field named i: a holds
 * another JvmType, b holds a String and c holds a c07 value. The companion fields a to h are c
 * instances for eight c07 constants.
 */
package unnamed

abstract class JvmType {

    final override fun toString(): String {
        // toString is final here, so every subclass prints through m07.b.
        return m07.b(this)
    }

    class a(@JvmField val i: JvmType) : JvmType()

    class b(@JvmField val i: String) : JvmType()

    class c(@JvmField val i: c07) : JvmType()

    companion object {
        /**
         * The companion holds one shared c instance for each primitive kind listed.
         */
        @JvmField
        val a = c(c07.BOOLEAN)

        @JvmField
        val b = c(c07.CHAR)

        @JvmField
        val c = c(c07.BYTE)

        @JvmField
        val d = c(c07.SHORT)

        @JvmField
        val e = c(c07.INT)

        @JvmField
        val f = c(c07.FLOAT)

        @JvmField
        val g = c(c07.LONG)

        @JvmField
        val h = c(c07.DOUBLE)
    }
}
