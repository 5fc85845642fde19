/*
 * A single-method callback that receives the boolean a flag action produces.
 */
package unnamed

/**
 * Receives the flag that a SetFlagAction computes.
 */
interface FlagTarget {
    fun setFlag(flag: Boolean)
}
