/*
 * Pairs a callback with an optional owner. Equality and hashing are by value over both fields.
 */
package unnamed

class OnBackPressedCallbackInfo(
    val owner: hj7?,
    val callback: x79
) : fnd(10) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBackPressedCallbackInfo) return false

        if (callback != other.callback) return false
        if (owner != other.owner) return false

        return true
    }

    override fun hashCode(): Int {
        var result = callback.hashCode()
        // A null owner hashes as 0. Two instances with equal callbacks and both owners null are
        // therefore equal and hash alike.
        result = 31 * result + (owner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
    }
}
