/*
 * Represents a three-part version packed into one integer that drives ordering, equality and
 * hashing.
 */
package unnamed

class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<SemanticVersion> {
    val versionCode: Int

    init {
        // Each part must lie from 0 to 255 so it fits its own byte; otherwise
        // IllegalArgumentException is thrown.
        require(!(major < 0 || major >= 256 || minor < 0 || minor >= 256 || patch < 0 || patch >= 256)) { "Version components are out of range: $major.$minor.$patch" }
        // For 2.3.10 this gives 131072 + 768 + 10 = 131850, and the range check keeps the
        // subtraction in compareTo from overflowing.
        versionCode = (major shl 16) + (minor shl 8) + patch
    }

    override fun compareTo(other: SemanticVersion): Int {
        return versionCode - other.versionCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemanticVersion) return false
        return versionCode == other.versionCode
    }

    override fun hashCode(): Int {
        return versionCode
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val CURRENT: SemanticVersion = SemanticVersion(2, 3, 10)
    }
}
