/*
 * Wraps an int code, with equality and hash based on the code alone; toString names code 1
 * "Touch", 2 "Keyboard" and any other "Error".
 */
package unnamed

class InputSource(val code: Int) {
    override fun equals(
        other: Any?
    ): Boolean {
        if (other is InputSource)
            return code == other.code
        return false
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return when (code) {
            1 -> {
                "Touch"
            }
            2 -> {
                "Keyboard"
            }
            else -> {
                "Error"
            }
        }
    }
}
