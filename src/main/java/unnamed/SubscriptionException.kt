/*
 * Unchecked exception with no message, cause or extra fields.
 */
package unnamed

class SubscriptionException : RuntimeException()
