/*
 * A closed set of two style holders, each with one field.
 */
package unnamed

sealed interface StyleSpec {
    class Pair(@JvmField val first: Any?) : StyleSpec

    class IntStyle(@JvmField val value: Int) : StyleSpec
}
