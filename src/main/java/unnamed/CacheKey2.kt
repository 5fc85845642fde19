/*
 * Builds string cache keys from two string parts, either joined with a colon or run together with
 * no separator. Each subclass compares and hashes by its two parts, and toString always returns
 * keyString.
 */
package unnamed

sealed class CacheKey2 {
    abstract fun keyString(): String

    /**
     * This is final, so no subclass can make toString differ from keyString.
     */
    final override fun toString(): String {
        return this.keyString()
    }

    class ColonKey(first: String, second: String) : CacheKey2() {

        @JvmField
        val first: String

        @JvmField
        val second: String

        init {
            this.first = first
            this.second = second
        }

        override fun keyString(): String {
            return "$first:$second"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Equality goes by the parts, not by the key string: ColonKey("a:b", "c") and
            // ColonKey("a", "b:c") both render "a:b:c" but are unequal.
            if (other !is CacheKey2.ColonKey) {
                return false
            }
            if (this.first != other.first) {
                return false
            }
            if (this.second != other.second) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // This uses the same formula as ConcatKey, so keys of both kinds with equal parts
            // share a hash and only equals tells them apart.
            return second.hashCode() + first.hashCode() * 31
        }
    }

    class ConcatKey(first: String, second: String) : CacheKey2() {

        @JvmField
        val first: String

        @JvmField
        val second: String

        init {
            this.first = first
            this.second = second
        }

        override fun keyString(): String {
            // With no separator, ConcatKey("ab", "c") and ConcatKey("a", "bc") both produce "abc"
            // while comparing unequal.
            return "$first$second"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CacheKey2.ConcatKey) {
                return false
            }
            if (this.first != other.first) {
                return false
            }
            if (this.second != other.second) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return second.hashCode() + first.hashCode() * 31
        }
    }
}
