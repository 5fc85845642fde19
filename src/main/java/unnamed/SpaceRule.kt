/*
 * Passes 2 to e0d for ZERO and 1 otherwise, then 2 for SPACE and null otherwise. Equality and hash
 * depend only on kind.
 */
package unnamed

class SpaceRule(@JvmField val kind: tf9) : e0d<a5d>(b69.b_3, if (kind == tf9.ZERO) 2 else 1, if (kind == tf9.SPACE) 2 else null) {
    override fun equals(other: Any?) = other is SpaceRule && kind == other.kind
    override fun hashCode() = kind.hashCode()
}
