/*
 * Wraps one immutable Int, exposed to Java callers as a plain field.
 */
package unnamed

class SizeValueBox(@JvmField val value: Int)
