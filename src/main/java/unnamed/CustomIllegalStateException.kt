/*
 * An IllegalStateException whose message comes from the overridden message property.
 */
package unnamed

class CustomIllegalStateException(override val message: String) : IllegalStateException()
