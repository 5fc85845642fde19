/*
 * A sealed size that is either an exact pixel count or Undefined. Pixels instances are equal when
 * their px match, and Undefined is a single object with a fixed hash code.
 */
package unnamed

sealed interface DimensionSize {
    class Pixels(val px: Int) : DimensionSize {
        override fun equals(other: Any?): Boolean {
            // Equality is by value, so two Pixels(4) compare equal.
            if (other is Pixels && px == other.px) {
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            return Integer.hashCode(px)
        }

        override fun toString(): String {
            return "Pixels(px=$px)"
        }
    }

    object Undefined : DimensionSize {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Undefined) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = -2093724603

        override fun toString(): String = "Undefined"
    }
}
