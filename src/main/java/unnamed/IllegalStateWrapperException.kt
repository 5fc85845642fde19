/*
 * An IllegalStateException subtype whose message and cause may both be null.
 */
package unnamed

class IllegalStateWrapperException(message: String?, cause: Throwable?) : IllegalStateException(message, cause)
