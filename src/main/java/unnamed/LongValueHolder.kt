/*
 * Hands back the fixed Long given at construction.
 */
package unnamed

class LongValueHolder(private val value: Long) : LongValueProvider {
    override fun getValue(): Long = value
}
