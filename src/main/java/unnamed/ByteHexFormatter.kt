/*
 * Function object whose mode picks its behavior: mode 0 formats a number as a two-digit lowercase
 * hex byte, and any other mode describes a scroll capture candidate's target.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ByteHexFormatter(arity: Int, val mode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            // Example: 255 becomes byte -1 and formats as "ff"; 10 formats as "0a".
            0 -> String.format("%02x", (p1 as Number).toByte())
            else -> (p1 as ScrollCaptureCandidate).target.describe()
        }
    }

    companion object {
        @JvmField
        val HEX_BYTE = ByteHexFormatter(1, 0)

        @JvmField
        val CHANNEL = ByteHexFormatter(1, 1)
    }
}
