/*
 * Wraps an int as a key equal to any IntKey of the same value, hashing to the value itself.
 */
package unnamed

internal class IntKey(val value: Int) {
    override fun equals(other: Any?): Boolean {
        return if (other !is IntKey) {
            false
        } else {
            value == other.value
        }
    }

    override fun hashCode(): Int {
        return value
    }
}
