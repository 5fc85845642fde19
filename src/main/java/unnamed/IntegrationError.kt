/*
 * An Error subclass built with both a message and a cause.
 */
package unnamed

class IntegrationError(s: String, e: Throwable) : Error(s, e)
