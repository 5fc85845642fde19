/*
 * Wraps one Long. As a plain class, two instances compare by identity, not by value.
 */
package unnamed

class PackedOffset(@JvmField val value: Long)
