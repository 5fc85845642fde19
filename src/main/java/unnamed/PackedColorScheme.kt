/*
 * Holds eight packed colors, with equals and hashCode that agree: schemes that are equal field by
 * field always produce the same hash.
 */
package unnamed

/**
 * A set of eight colors, each stored as a packed [Long].
 */
class PackedColorScheme(
    val primary: Long,
    val onPrimary: Long,
    val secondary: Long,
    val onSecondary: Long,
    val surface: Long,
    val onSurface: Long,
    val background: Long,
    val onBackground: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // An exact class match is required, so a subclass instance never equals a PackedColorScheme.
        if (this::class != other::class) return false
        // The class check above guarantees that this cast succeeds.
        other as PackedColorScheme
        // All eight colors are compared with equalsColor in declaration order. The first mismatch
        // returns false.
        if (!equalsColor(this.primary, other.primary)) return false
        if (!equalsColor(this.onPrimary, other.onPrimary)) return false
        if (!equalsColor(this.secondary, other.secondary)) return false
        if (!equalsColor(this.onSecondary, other.onSecondary)) return false
        if (!equalsColor(this.surface, other.surface)) return false
        if (!equalsColor(this.onSurface, other.onSurface)) return false
        if (!equalsColor(this.background, other.background)) return false
        if (!equalsColor(this.onBackground, other.onBackground)) return false
        return true
    }

    override fun hashCode(): Int {
        // The eight Long hashes are combined with multiplier 31, in the same field order as
        // equals.
        var result = primary.hashCode()
        // For example, all fields 0 except onBackground 1 give 1, while only onPrimary 1 gives
        // 31^6 = 887503681. Larger products wrap on Int overflow.
        result = 31 * result + onPrimary.hashCode()
        result = 31 * result + secondary.hashCode()
        result = 31 * result + onSecondary.hashCode()
        result = 31 * result + surface.hashCode()
        result = 31 * result + onSurface.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + onBackground.hashCode()
        return result
    }
}

/**
 * Plain Long equality, so two colors match only when all 64 packed bits are the same.
 */
private fun equalsColor(a: Long, b: Long): Boolean = a == b
